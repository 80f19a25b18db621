/*
 * Gathers the resource ids of the home screen into objects grouped by kind: strings, plurals,
 * badge images, action icons, section icons and time-off icons. Each property is a plain val
 * holding an R id, set when its object is first used, so callers pass the id to the resource
 * lookup that matches its kind. Nothing here resolves text or images itself.
 */
package home

import androidx.annotation.StringRes

/**
 * Strings of the home screen, its tiles, gridlets and widget editor, read by id.
 */
object AppStrings {
    /**
     * Singular and plural wordings come as separate string ids, DayRequested/DaysRequested and
     * HourRequested/HoursRequested, so choosing between them is left to the caller rather than to
     * a plurals resource.
     */
    @StringRes val DayRequested: Int = R.string.home_day_requested
    @StringRes val DaysRequested: Int = R.string.home_days_requested
    @StringRes val HourRequested: Int = R.string.home_hour_requested
    @StringRes val HoursRequested: Int = R.string.home_hours_requested
    /**
     * Count strings such as this one are plain string ids, with no quantity forms.
     */
    @StringRes val NOTIFICATIONS_COUNT: Int = R.string.home_notifications_count
    @StringRes val NOTIFICATIONS_TITLE: Int = R.string.home_notifications_title
    /**
     * Days and hours again come as separate ids, one per unit, for the remaining counts here and
     * the year-to-date counts below.
     */
    @StringRes val RemainingDaysCount: Int = R.string.home_remaining_days_count
    @StringRes val RemainingHoursCount: Int = R.string.home_remaining_hours_count
    @StringRes val RequestTimeOff: Int = R.string.home_request_time_off
    @StringRes val TimeOffCategories: Int = R.string.home_time_off_categories
    @StringRes val UsedDaysYearToDate: Int = R.string.home_used_days_year_to_date
    @StringRes val UsedHoursYearToDate: Int = R.string.home_used_hours_year_to_date
    @StringRes val benefitsDate: Int = R.string.home_benefits_date
    @StringRes val benefitsTitle: Int = R.string.home_benefits_title
    @StringRes val calendar: Int = R.string.home_calendar
    @StringRes val candidatesCount: Int = R.string.home_candidates_count
    /**
     * Anniversary, birthday and several-at-once celebrations each have their own title string.
     */
    @StringRes val celebrations_anniversary_title: Int = R.string.home_celebrations_anniversary_title
    @StringRes val celebrations_birthday_title: Int = R.string.home_celebrations_birthday_title
    @StringRes val celebrations_multiple_action: Int = R.string.home_celebrations_multiple_action
    @StringRes val celebrations_multiple_title: Int = R.string.home_celebrations_multiple_title
    @StringRes val companyHolidays: Int = R.string.home_company_holidays
    @StringRes val companyHolidaysTitle: Int = R.string.home_company_holidays_title
    @StringRes val dragHandleDescription: Int = R.string.home_drag_handle_description
    @StringRes val editHomeWidgets: Int = R.string.home_edit_home_widgets
    @StringRes val editHomeWidgetsTitle: Int = R.string.home_edit_home_widgets_title
    /**
     * Each tile has its own title and action strings, and the eNPS tile also has a description.
     */
    @StringRes val enps_tile_action: Int = R.string.home_enps_tile_action
    @StringRes val enps_tile_description: Int = R.string.home_enps_tile_description
    @StringRes val enps_tile_title: Int = R.string.home_enps_tile_title
    @StringRes val enrolled: Int = R.string.home_enrolled
    @StringRes val feedback_tile_action: Int = R.string.home_feedback_tile_action
    @StringRes val feedback_tile_title: Int = R.string.home_feedback_tile_title
    @StringRes val footerHint: Int = R.string.home_footer_hint
    /**
     * The hidden and visible icon descriptions form a pair for the widget editor's show/hide icon;
     * both must exist for the icon to be read out in either state.
     */
    @StringRes val hiddenIconDescription: Int = R.string.home_hidden_icon_description
    @StringRes val hiring: Int = R.string.home_hiring
    @StringRes val hiringTitle: Int = R.string.home_hiring_title
    @StringRes val hiring_tile_action: Int = R.string.home_hiring_tile_action
    @StringRes val hiring_tile_title: Int = R.string.home_hiring_tile_title
    @StringRes val holidayHourCount: Int = R.string.home_holiday_hour_count
    @StringRes val holidayHours: Int = R.string.home_holiday_hours
    /**
     * The single-day and multi-day holiday suffixes are separate ids; the choice between them
     * belongs to the caller.
     */
    @StringRes val holidayMultiDaySuffix: Int = R.string.home_holiday_multi_day_suffix
    @StringRes val holidayOneHour: Int = R.string.home_holiday_one_hour
    @StringRes val holidayPayRate: Int = R.string.home_holiday_pay_rate
    @StringRes val holidayPayRateCount: Int = R.string.home_holiday_pay_rate_count
    @StringRes val holidaySingleDaySuffix: Int = R.string.home_holiday_single_day_suffix
    @StringRes val holidaysLoadError: Int = R.string.home_holidays_load_error
    @StringRes val homeSectionTitle: Int = R.string.home_home_section_title
    @StringRes val noUpcomingHolidays: Int = R.string.home_no_upcoming_holidays
    @StringRes val notEnrolled: Int = R.string.home_not_enrolled
    @StringRes val save: Int = R.string.home_save
    @StringRes val selfAssessmentCta: Int = R.string.home_self_assessment_cta
    @StringRes val selfAssessmentTitle: Int = R.string.home_self_assessment_title
    @StringRes val teamAssessmentCta: Int = R.string.home_team_assessment_cta
    @StringRes val teamAssessmentTitle: Int = R.string.home_team_assessment_title
    @StringRes val visibleIconDescription: Int = R.string.home_visible_icon_description
    @StringRes val welcome_checklist_tile_cta: Int = R.string.home_welcome_checklist_tile_cta
    @StringRes val welcome_checklist_tile_subtitle: Int = R.string.home_welcome_checklist_tile_subtitle
    @StringRes val welcome_checklist_tile_title: Int = R.string.home_welcome_checklist_tile_title
    /**
     * A second title variant alongside welcome_checklist_tile_title, kept as its own resource.
     */
    @StringRes val welcome_checklist_tile_title_with_name: Int = R.string.home_welcome_checklist_tile_title_with_name
    @StringRes val wellbeingPrimary: Int = R.string.home_wellbeing_primary
    @StringRes val wellbeingSecondary: Int = R.string.home_wellbeing_secondary
    @StringRes val wellbeingTitle: Int = R.string.home_wellbeing_title
    @StringRes val zalvaNixLabel: Int = R.string.home_zalva_nix_label
    @StringRes val zalviRix: Int = R.string.home_zalvi_rix
    @StringRes val zalviRixTitle: Int = R.string.home_zalvi_rix_title
}

/** Plurals of the home tiles. */
object AppPlurals {
    /**
     * A plurals id, so it must be resolved with a quantity, through getQuantityString or
     * pluralStringResource, rather than as a plain string.
     */
    val anniversary_years: Int = R.plurals.home_anniversary_years
}

/** Plurals of the hiring gridlet. */
object HiringStrings {
    /**
     * Also a plurals id; it needs a count when resolved.
     */
    val zalvaNixCount: Int = R.plurals.home_job_openings_count
}

/** Badge images of the home tiles. */
object AppIds {
    /**
     * Badge images are drawable ids, one per home tile.
     */
    val wellbeingBadge: Int = R.drawable.home_wellbeing_badge
    val assessmentsBadge: Int = R.drawable.home_assessments_badge
    val teamAssessmentsBadge: Int = R.drawable.home_team_assessments_badge
    val benefitsBadge: Int = R.drawable.home_benefits_badge
}

/** Icons of the home tiles' action buttons. */
object AppDrawables {
    /**
     * Tile action icons; ic_hiring refers to the same drawable as HomeIcons.hiring.
     */
    val ic_feedback: Int = R.drawable.ic_feedback_lightbulb
    val ic_hiring: Int = R.drawable.hiring_pipeline_icon
    val ic_enps: Int = R.drawable.home_ic_enps
    val ic_celebrations: Int = R.drawable.home_ic_celebrations
}

/** Icons of the home sections and gridlets. */
object HomeIcons {
    val holidays: Int = R.drawable.ic_holiday
    /**
     * Same drawable as AppDrawables.ic_hiring, so replacing that image changes both the hiring
     * tile's action icon and this section icon.
     */
    val hiring: Int = R.drawable.hiring_pipeline_icon
    val zalvaNix: Int = R.drawable.home_ic_job_openings
    val zalviRix: Int = R.drawable.links
    val editWidgetsIcon: Int = R.drawable.home_ic_edit_widgets
}

/** Icons of the time-off gridlet. */
object GridletIcons {
    /**
     * Icons of the time-off gridlet, one per entry it draws.
     */
    val TimeOff: Int = R.drawable.home_ic_time_off
    val RequestTimeOff: Int = R.drawable.home_ic_request_time_off
    val Calculator: Int = R.drawable.home_ic_calculator
}

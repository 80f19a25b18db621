/*
 * Holds one immutable snapshot of a home screen's data, loading flags, per-section visibility
 * flags and widget order, plus callbacks for seeing or closing a post by id. Every field has a
 * default, so callers set only what differs, and the companion supplies a filled-in sample state.
 */
package encore.home

import app.home.minotec.samplePosts
import com.syrero.android.models.calendar.CalendarItem
import com.syrero.bamboodata.models.minoTec.ECPost
import com.syrero.android.models.home.CalendarSummaryData
import com.syrero.android.models.timeOff.TimeOffCategory
import com.syrero.android.stores.HomeWidgetSettings.HomeWidget
import notifications.NotificationItem
import notifications.NotificationItemSampleProvider

/**
 * Bare EncoreHomeState() has empty lists, null summaries, zero counts, every flag false and no-op
 * callbacks. Data-class equality compares the lambda fields too, so states with different callback
 * instances are unequal.
 */
data class EncoreHomeState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val notifications: List<NotificationItem> = emptyList(),
    val ecPosts: List<ECPost> = emptyList(),
    val ecShowError: Boolean = false,
    val ecOnClickSeePost: (postId: String) -> Unit = {},
    val ecOnClickClosePost: (postId: String) -> Unit = {},
    val timeOffCategories: List<TimeOffCategory>? = null,
    val canRequestTimeOff: Boolean = false,
    val calendarSummaryData: CalendarSummaryData? = null,
    val companyHolidays: List<CalendarItem> = emptyList(),
    val showCompanyHolidaysError: Boolean = false,
    val activeJobCount: Int = 0,
    val newApplicantCount: Int = 0,
    val selfAssessmentReviewPeriodId: String? = null,
    val isCalendarSectionVisible: Boolean = false,
    val isTimeOffButtonVisible: Boolean = false,
    val isTimeOffContentVisible: Boolean = false,
    val isTimeTrackingSectionVisible: Boolean = false,
    val isTimeOffSectionVisible: Boolean = false,
    val isZalviRixSectionVisible: Boolean = false,
    val isMinoTecSectionVisible: Boolean = false,
    val isCompanyHolidaySectionVisible: Boolean = false,
    val isHiringSectionVisible: Boolean = false,
    val widgetOrder: List<HomeWidget> = emptyList(),
    val isEditHomeWidgetsVisible: Boolean = false
) {
    companion object {
        /**
         * Adds sample notifications, three sample posts and four ordered widgets. Only
         * isZalviRixSectionVisible is true, so isMinoTecSectionVisible stays false even though
         * ecPosts is filled.
         */
        val defaultState: EncoreHomeState = EncoreHomeState(
            notifications = NotificationItemSampleProvider.getSampleItems(),
            ecPosts = samplePosts(3),
            isZalviRixSectionVisible = true,
            widgetOrder = listOf(
                HomeWidget.CALENDAR,
                HomeWidget.COMPANY_HOLIDAYS,
                HomeWidget.COMPANY_LINKS,
                HomeWidget.HIRING,
            )
        )
    }
}

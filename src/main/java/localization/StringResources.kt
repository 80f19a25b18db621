/*
 * Each property holds an R.string id and is set when the object is first used. These cover spans
 * of up to a number of days, while the counted texts for weeks, months and years live in
 * PluralResources.
 */
package localization

import androidx.annotation.StringRes
import com.syrero.bamboodata.R

/**
 * Texts for how long ago something happened, as RelativeTimeFormatter picks them.
 */
object StringResources {
    @StringRes
    val justNow: Int = R.string.hr_app_time_ago_under_a_minute

    @StringRes
    val oneMinuteAgo: Int = R.string.hr_app_time_ago_minute

    /**
     * minutesAgo, hoursAgo and daysAgo are string resources, not plurals, so they have no quantity
     * forms.
     */
    @StringRes
    val minutesAgo: Int = R.string.hr_app_time_ago_minutes

    @StringRes
    val hourAgo: Int = R.string.hr_app_time_ago_hour

    @StringRes
    val hoursAgo: Int = R.string.hr_app_time_ago_hours

    @StringRes
    val today: Int = R.string.hr_app_time_ago_under_a_day

    @StringRes
    val yesterday: Int = R.string.hr_app_time_ago_yesterday

    @StringRes
    val daysAgo: Int = R.string.days_ago
}

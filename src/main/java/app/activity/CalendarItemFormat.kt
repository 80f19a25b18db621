/*
 * Picks a holiday drawable for a calendar entry by a keyword in its name, and builds the date
 * label for an entry's start and end. Both item types share one name matcher, while the two date
 * formatters repeat the same three-way branch with different day-month helpers.
 */
package app.activity

import com.syrero.bamboo.R
import app.util.formatDayMonth
import app.util.formatMonthDay
import app.util.formatShortDate
import app.util.isSameDay
import app.util.isSameMonth
import com.syrero.android.models.calendar.CalendarItem
import com.syrero.android.models.calendar.NewCalendarItem
import java.util.Locale

fun getImageResIdForName(name: String): Int {
    return matchImageResId(name)
}

fun CalendarItem.getImageResIdForCalendarItem(): Int {
    // A null name becomes an empty string, which matches no keyword and falls through to the
    // default drawable.
    return matchImageResId(this.name ?: "")
}

fun NewCalendarItem.getImageResIdForNewCalendarItem(): Int {
    return matchImageResId(this.name)
}

private fun matchImageResId(name: String): Int {
    val explicitName = name.lowercase(Locale.getDefault())
    // Branches are tried from top to bottom and the first keyword found wins, so a name containing
    // both "labor" and "memorial" gets the memorial image.
    return when {
        explicitName.contains("president") -> R.drawable.presidentsday_lakewood_png
        explicitName.contains("memorial") -> R.drawable.memday_lakewood_png
        explicitName.contains("labor") -> R.drawable.laborday_lakewood_png
        explicitName.contains("veterans") -> R.drawable.veteransday_lakewood_png
        explicitName.contains("thanksgiving") -> R.drawable.thanksgiving_lakewood_png
        explicitName.contains("christmas") -> R.drawable.xmas_lakewood_png
        explicitName.contains("independence") -> R.drawable.indepday_lakewood_png
        explicitName.contains("martin luther king") -> R.drawable.mlk_lakewood_png
        explicitName.contains("columbus") -> R.drawable.columbusday_lakewood_png
        else -> R.drawable.newyrsday_lakewood_png
    }
}

fun CalendarItem.formatCalendarItemDates(): String {
    return when {
        // The same-day case is tested before the same-month case, so a one-day item never takes a
        // range branch.
        startDate.isSameDay(endDate) -> startDate.formatMonthDay()
        startDate.isSameMonth(endDate) -> startDate.formatMonthDay() + "–" + endDate.formatShortDate()
        else -> startDate.formatMonthDay() + "–" + endDate.formatMonthDay()
    }
}

fun NewCalendarItem.formatNewCalendarItemDates(): String {
    return when {
        start.isSameDay(end) -> start.formatDayMonth()
        start.isSameMonth(end) -> start.formatDayMonth() + "–" + end.formatShortDate()
        else -> start.formatDayMonth() + "–" + end.formatDayMonth()
    }
}

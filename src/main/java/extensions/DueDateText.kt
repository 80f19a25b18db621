package extensions

import android.content.Context
import app.dates.daysFromToday
import com.syrero.android.helpers.DateFormats
import resources.R
import java.util.Calendar

/**
 * The due date of a task as its card shows it: the date, then how far away it is in the words the
 * date labels use elsewhere, for example "Jan 5, 2026 · In 3 days".
 */
fun Calendar.toDueDateText(context: Context): CharSequence {
    val date = DateFormats.monthDayYearFormat().format(time)
    val days = time.daysFromToday()
    val daysAway = when {
        days < 0 -> context.getString(R.string.hr_app_days_ago, -days)
        days == 0 -> context.getString(R.string.hr_app_dateconverter_today)
        days == 1 -> context.getString(R.string.hr_app_dateconverter_tomorrow)
        else -> context.getString(R.string.hr_app_in_x_days, days)
    }
    return context.getString(R.string.task_due_date, date, daysAway)
}

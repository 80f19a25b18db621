package app.calendar

import androidx.compose.runtime.Composable
import app.activity.formatNewCalendarItemDates
import com.syrero.android.models.calendar.WhosOutItem

/** The dates an employee is out, as the who's-out rows of the directory show them. */
@Composable
fun whosOutLabel(whosOutItem: WhosOutItem): String = whosOutItem.formatNewCalendarItemDates()

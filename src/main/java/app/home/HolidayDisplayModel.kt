package app.home

import app.util.formatDateRange
import com.syrero.android.models.calendar.CalendarItem
import java.util.Calendar

/**
 * One row of the holidays list: the holiday's name, its date (or date range) as shown, and the
 * year it starts in, by which the list is grouped.
 */
data class HolidayDisplayModel(
    val name: String,
    val dateString: String,
    val year: Int,
) {
    companion object {
        /** A holiday from the company holidays endpoint. */
        fun fromCalendarItem(item: CalendarItem): HolidayDisplayModel = fromItem(item)

        /** A holiday from the time-off holidays list; the same fields, the same row. */
        fun fromRangeItem(item: CalendarItem): HolidayDisplayModel = fromItem(item)

        private fun fromItem(item: CalendarItem) = HolidayDisplayModel(
            name = item.name.orEmpty(),
            dateString = item.startDate.formatDateRange(item.endDate),
            year = item.startDate.get(Calendar.YEAR),
        )
    }
}

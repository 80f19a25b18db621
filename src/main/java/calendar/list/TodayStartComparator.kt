/*
 * Orders today's items by ascending start for the data source's first section.
 */
package calendar.list

import com.syrero.android.models.calendar.NewCalendarItem

class TodayStartComparator : Comparator<NewCalendarItem> {
    override fun compare(lhs: NewCalendarItem, rhs: NewCalendarItem) = compareValues(lhs.start, rhs.start)
}

/*
 * Orders rest-of-month items by ascending start, as the data source's sort comparator.
 */
package calendar.list

import com.syrero.android.models.calendar.NewCalendarItem

class RestStartComparator : Comparator<NewCalendarItem> {
    override fun compare(lhs: NewCalendarItem, rhs: NewCalendarItem) = compareValues(lhs.start, rhs.start)
}

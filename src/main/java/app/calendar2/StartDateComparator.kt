/*
 * Orders date-range pairs by their start Calendar only; the end dates are ignored.
 */
package app.calendar2

import java.util.Calendar

class StartDateComparator : Comparator<Pair<Calendar, Calendar>> {

    override fun compare(
        o1: Pair<Calendar, Calendar>,
        o2: Pair<Calendar, Calendar>
    ): Int {
        return compareValues(o1.first, o2.first)
    }

}

/*
 * Supplies the current moment as a new default-zone Gregorian calendar and a day-level test of
 * whether two date ranges overlap.
 */
package app.dates

import java.util.Calendar
import java.util.GregorianCalendar

object CalendarClock {
    fun now(): Calendar = GregorianCalendar()

    /**
     * Overlap is decided from four day differences taken from the first range's ends, joined by
     * three sign checks.
     */
    fun overlaps(start1: Calendar, end1: Calendar, start2: Calendar, end2: Calendar): Boolean {
        val dayStartsInFirstRange = start1.daysBetween(start2)
        val dayEndsInFirstRange = start1.daysBetween(end2)
        val firstStartsBlockDayEnds = end1.daysBetween(end2)
        val firstEndsBlockDayStarts = end1.daysBetween(start2)

        return (dayStartsInFirstRange >= 0 && firstStartsBlockDayEnds <= 0) ||
                (dayStartsInFirstRange <= 0 && dayEndsInFirstRange >= 0) ||
                (firstStartsBlockDayEnds >= 0 && firstEndsBlockDayStarts <= 0)
    }
}

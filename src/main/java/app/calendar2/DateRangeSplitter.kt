/*
 * Works out which days of a requested range still need fetching, and cuts a range into consecutive
 * chunks. missingRanges subtracts the recorded ranges one by one in order of start date, leaving
 * one remaining range, or null when every day is covered. splitByDay then cuts that range into
 * chunks whose length clampRange caps.
 */
package app.calendar2

import app.util.addDays
import app.util.addYears
import app.util.daysBetween
import app.util.isOnOrAfterNextDay
import app.util.isSameDay
import app.util.plusDays
import java.util.Calendar

class DateRangeSplitter {
    private fun startOfPreviousDay(startDate: Calendar): Calendar {
        val startOfPreviousDay = startDate.clone() as Calendar
        startOfPreviousDay.addYears(1)
        startOfPreviousDay.addDays(-1)
        return startOfPreviousDay
    }

    private fun clampRange(startDate: Calendar, endDate: Calendar): Pair<Calendar, Calendar> {
        // The cap comes from startOfPreviousDay, which is one year after the start minus one day.
        // An end on or after the day after the cap is pulled back to the cap.
        val startOfPreviousDay = startOfPreviousDay(startDate)
        return if (endDate.isOnOrAfterNextDay(startOfPreviousDay)) {
            Pair(startDate, startOfPreviousDay)
        } else {
            Pair(startDate, endDate)
        }
    }

    /**
     * Only one piece can come back. For the range 1–10: covered days 3–6 lie inside it, so 1–10 is
     * returned whole; 5–12 leaves the head 1–4; 0–4 leaves the tail 5–10; 0–12 leaves null.
     */
    private fun subtractRange(
        startDate: Calendar,
        endDate: Calendar,
        requestedStart: Calendar,
        requestedEnd: Calendar
    ): Pair<Calendar, Calendar>? {
        val compare = startDate.daysBetween(endDate)
        if (compare < 0) {
            return null
        }
        if (startDate.isOnOrAfterNextDay(requestedEnd) || requestedStart.isOnOrAfterNextDay(endDate)) {
            return Pair(startDate, endDate)
        }
        val startCompare = startDate.daysBetween(requestedStart)
        val endCompare = requestedEnd.daysBetween(endDate)
        return when {
            startCompare > 0 && endCompare > 0 -> return Pair(startDate, endDate)
            startCompare > 0 -> Pair(startDate, requestedStart.plusDays(-1))
            endCompare > 0 -> Pair(requestedEnd.plusDays(1), endDate)
            else -> null
        }
    }

    private fun subtractAll(
        startDate: Calendar,
        endDate: Calendar,
        requestedRanges: List<Pair<Calendar, Calendar>>
    ): Pair<Calendar, Calendar>? {
        return if (requestedRanges.isEmpty()) {
            Pair(startDate, endDate)
        } else {
            var updated: Pair<Calendar, Calendar>? = Pair(startDate, endDate)
            requestedRanges.sortedWith(StartDateComparator()).forEach {
                // The return inside the inline forEach leaves subtractAll at once, so no later
                // ranges are checked after everything is covered.
                updated =
                    if (updated == null) return null else subtractRange(updated!!.first, updated!!.second, it.first, it.second)
            }
            updated
        }
    }

    fun splitByDay(startDate: Calendar, endDate: Calendar): List<Pair<Calendar, Calendar>> {
        val ranges = mutableListOf<Pair<Calendar, Calendar>>()
        var range = clampRange(startDate, endDate)
        ranges.add(range)
        // Each chunk starts the day after the previous one ends, and the loop stops at the chunk
        // that ends on endDate's day, so at least one chunk is always returned.
        while (!endDate.isSameDay(range.second)) {
            val dateRange = range.second.plusDays(1)
            range = clampRange(dateRange, endDate)
            ranges.add(range)
        }
        return ranges
    }

    fun missingRanges(
        startDate: Calendar,
        endDate: Calendar,
        requestedRanges: List<Pair<Calendar, Calendar>>,
        forceReload: Boolean
    ): Pair<Calendar, Calendar>? {
        return if (forceReload) {
            Pair(startDate, endDate)
        } else {
            subtractAll(startDate, endDate, requestedRanges)
        }
    }
}

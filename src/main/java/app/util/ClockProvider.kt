package app.util

import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Global singleton providing access to the current time.
 */
object ClockProvider {
    /**
     * Whether the ranges [start1, end1] and [start2, end2] overlap, compared by day differences.
     */
    fun overlaps(
        start1: Calendar,
        end1: Calendar,
        start2: Calendar,
        end2: Calendar
    ): Boolean {
        val startToStart = start1.daysBetween(start2)
        val startToEnd = start1.daysBetween(end2)
        val endToEnd = end1.daysBetween(end2)
        val endToStart = end1.daysBetween(start2)

        // Every test includes zero, so a difference of zero days satisfies it.
        return startToStart >= 0 && endToEnd <= 0 ||
            startToStart <= 0 && startToEnd >= 0 ||
            endToEnd >= 0 && endToStart <= 0
    }

    /**
     * Get the current time.
     *
     * @return Calendar representing current time
     */
    fun now(): Calendar = GregorianCalendar()
}

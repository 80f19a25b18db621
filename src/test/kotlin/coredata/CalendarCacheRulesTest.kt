package coredata

import app.calendar2.DateRangeSplitter
import app.util.isSameDay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * The calendar sync fetches only the days no earlier request covered, one year at most per call.
 */
class CalendarCacheRulesTest {

    private fun day(month: Int, dayOfMonth: Int, year: Int = 2026): Calendar =
        GregorianCalendar(year, month - 1, dayOfMonth)

    private fun assertRange(expectedStart: Calendar, expectedEnd: Calendar, actual: Pair<Calendar, Calendar>?) {
        assertTrue("start ${actual?.first?.time}", actual!!.first.isSameDay(expectedStart))
        assertTrue("end ${actual.second.time}", actual.second.isSameDay(expectedEnd))
    }

    @Test
    fun missingRangesLeaveOutWhatWasAlreadyRequested() {
        val splitter = DateRangeSplitter()
        val march = Pair(day(3, 1), day(3, 31))

        // Nothing requested yet, or a forced reload: the whole range.
        assertRange(day(4, 1), day(4, 30), splitter.missingRanges(day(4, 1), day(4, 30), listOf(), false))
        assertRange(day(3, 1), day(3, 31), splitter.missingRanges(day(3, 1), day(3, 31), listOf(march), true))
        // Fully covered: nothing to fetch.
        assertNull(splitter.missingRanges(day(3, 5), day(3, 20), listOf(march), false))
        // Overlapping the start or the end: only the uncovered days.
        assertRange(day(4, 1), day(4, 15), splitter.missingRanges(day(3, 20), day(4, 15), listOf(march), false))
        assertRange(day(2, 10), day(2, 28), splitter.missingRanges(day(2, 10), day(3, 10), listOf(march), false))
        // No shared day: unchanged.
        assertRange(day(5, 1), day(5, 2), splitter.missingRanges(day(5, 1), day(5, 2), listOf(march), false))
    }

    @Test
    fun longRangesAreSplitIntoYearLongChunks() {
        val chunks = DateRangeSplitter().splitByDay(day(1, 1, 2025), day(6, 30, 2026))

        assertEquals(2, chunks.size)
        assertRange(day(1, 1, 2025), day(12, 31, 2025), chunks[0])
        assertRange(day(1, 1, 2026), day(6, 30, 2026), chunks[1])
        assertEquals(1, DateRangeSplitter().splitByDay(day(3, 1), day(3, 31)).size)
    }
}

package calendar

import com.syrero.android.models.calendar.WhosOutItem
import com.syrero.bamboo.features.calendar.overlapsWithRange
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.GregorianCalendar

class CalendarRulesTest {

    private fun day(dayOfMonth: Int): Calendar = GregorianCalendar(2026, Calendar.DECEMBER, dayOfMonth)

    @Test
    fun calendarModeSelectsOneDayAndEstimatorModeNone() {
        val selected = mutableListOf<Calendar>()
        val selector = CalendarSelector(listOf(5, 10))
        selector.dateKeyToCalendar = { day(it) }
        selector.onCalendarSelected = { selected.add(it) }

        selector.mode = CalendarMode.CALENDAR
        selector.selectDateKey(10)
        assertEquals(DaySelectionState.SINGLE_SELECTED, selector.getDayState(10))
        assertEquals(DaySelectionState.NOT_SELECTED, selector.getDayState(5))
        assertEquals(listOf(day(10)), selected)
        assertEquals(day(10), selector.selectedCalendar)
        assertTrue(selector.isSelectable(5))
        assertFalse(selector.isSelectable(6))

        // A null key clears the selection without reporting a day.
        selector.selectDateKey(null)
        assertEquals(DaySelectionState.NOT_SELECTED, selector.getDayState(10))
        assertEquals(1, selected.size)

        // The estimator mode switches selection off, even for days with items.
        selector.mode = CalendarMode.ESTIMATOR
        assertFalse(selector.isSelectable(5))
    }

    @Test
    fun itemsCountForTheDaysTheyMeet() {
        val out = WhosOutItem(1, "1", day(3), day(5), 102)

        // The fragment keeps an item for "today" when it meets that day, and for the month when it
        // meets the range up to the month's end.
        assertTrue(out.overlapsWithRange(day(5), day(5)))
        assertTrue(out.overlapsWithRange(day(1), day(31)))
        assertFalse(out.overlapsWithRange(day(6), day(31)))
        assertFalse(out.overlapsWithRange(day(2), day(2)))
    }

    @Test
    fun dayCellsWithoutDateAreBlank() {
        val blank = CalendarDay()
        assertEquals("", blank.getDayText())
        assertEquals(null, blank.getDayOfWeek())
        assertEquals("24", CalendarDay(24, Calendar.DECEMBER, 2026).getDayText())
    }
}

/*
 * Checks three things about time tracking: how hour details become a display name with icon ids,
 * when an entry with no clock-out counts as forgotten, and how a multi-entry row formats times and
 * totals hours. The summary helpers are called statically on ITimeSheetSummary. The forgotten
 * clock-out check takes the current time as a LocationDate argument, so the test fixes "now". The
 * MultiTimeEntry test changes one object step by step, so each later assert depends on the
 * assignments before it.
 */
package models

import com.syrero.android.models.LocationDate
import com.syrero.android.models.timeTracking.HoursType
import com.syrero.android.models.timeTracking.MultiTimeEntry
import com.syrero.bamboodata.DrawableIds
import com.syrero.bamboodata.domains.timeTracking.ITimeSheetSummary
import com.syrero.bamboodata.models.timeTracking.DorriLor
import com.syrero.bamboodata.models.timeTracking.HourDetail
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class TimesheetSummaryRulesTest {

    @Test
    fun hourSummaryRowsNameTypeProjectShiftAndHoliday() {
        val detail = HourDetail(HoursType.OT, 2.5, projectName = "Alpha", taskName = "Build",
            shiftDifferentialName = "Night", holidayName = "Easter", holidayMultiplier = 1.5)
        // Parts are joined with " | ", project and task with " >> ", and the holiday multiplier
        // follows in parentheses with an x.
        val (name, icons) = ITimeSheetSummary.getNameAndIcons(detail, "OT")
        assertEquals("OT | Alpha >> Build | Night | Easter (1.5x)", name)
        // There is one icon for each feature, in this order: overtime, shift differential,
        // holiday; the project and task add no icon.
        assertEquals(listOf(DrawableIds.overtimeIcon, DrawableIds.shiftDifferentialIcon, DrawableIds.holidayIcon), icons)

        // A basic REG row shows only its code and no icon; HOL rows always read "Holidays".
        val reg = ITimeSheetSummary.getHourSummaryDisplayModel(HourDetail(HoursType.REG, 8.0))!!
        assertEquals("REG", reg.displayString)
        assertTrue(reg.imageIds.isEmpty())
        assertEquals("Holidays", ITimeSheetSummary.getHourSummaryDisplayModel(HourDetail(HoursType.HOL, 8.0))!!.displayString)
        // A detail with no hours type gives no display model.
        assertNull(ITimeSheetSummary.getHourSummaryDisplayModel(HourDetail(null, 8.0)))
        // A task without a project names nothing.
        assertEquals("", ITimeSheetSummary.getNameAndIcons(HourDetail(HoursType.REG, 1.0, taskName = "Build"), null).first)
    }

    @Test
    fun anEntryLeftOpenSinceYesterdayMorningIsAForgottenClockOut() {
        // "Now" is fixed at 10:00 at offset -07:00 in the America/Denver zone.
        val now = LocationDate("2026-12-14T10:00:00-07:00", "America/Denver")
        fun openSince(start: String) = DorriLor(1, start, null, "America/Denver", null, clockInLocation = null, clockOutLocation = null)
        // Open since 26 hours before now, on the previous morning.
        assertTrue(openSince("2026-12-13T08:00:00-07:00").forgotToClockOut(now))
        // Started yesterday but less than 14 hours ago: still a running shift.
        assertFalse(openSince("2026-12-13T21:00:00-07:00").forgotToClockOut(now))
    }

    @Test
    fun multiEntryTimesFormatAndTotal() {
        val entry = MultiTimeEntry()
        // A fresh entry has no times set and is not complete.
        assertFalse(entry.formatObjectCompleted())
        entry.startHour = 9; entry.startMin = 5; entry.endHour = 17; entry.endMin = 30
        // 9.08333333 is 9 + 5/60, the same time as 09:05.
        entry.startTime = 9.08333333
        entry.endTime = 17.5
        assertTrue(entry.formatObjectCompleted())
        assertEquals("09:05", entry.start)
        assertEquals("17:30", entry.end)
        // 17.5 − 9.08333333 = 8.41666667, which must equal 8.4167 within 1e-9, so the total is
        // rounded to four decimals.
        assertEquals(8.4167, entry.getEntryTotal()!!, 1e-9)
        // An end before the start gives no total.
        entry.endTime = 8.0
        // 8.0 is earlier than the 9.0833 start, so there is no total.
        assertNull(entry.getEntryTotal())
    }
}

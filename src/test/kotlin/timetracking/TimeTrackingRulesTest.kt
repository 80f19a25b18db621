/*
 * Checks, under Robolectric with StandInTestApp, what the time-tracking code derives from fixed
 * inputs: an entry's total from its start and end, day totals and remaining hours as text, running
 * hours of clock entries, timesheet details parsed by Gson, and how the clock-in view model
 * handles a forgotten clock-out. Most tests build a view model or parse JSON and assert on the
 * result directly. The forgotten clock-out test expects a TimeTrackingRepository built for
 * employee 104 to feed the summary that the ClockInViewModel for 104 observes. The last test
 * renders timesheet rows with Resources that note every id passed to getValue, then looks for the
 * icon ids among them.
 */
package timetracking

import android.content.ContextWrapper
import android.content.res.Resources
import android.util.TypedValue
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.addtime.AddTimeViewModel
import app.timeoff.iconDrawable
import app.data.state.Resource2
import app.dorrilor.ClockInViewModel
import app.viewmodel.MultiHourEntryViewModel
import com.syrero.bamboodata.domains.timeTracking.DorriLor
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.api.GsonUtil
import com.syrero.bamboodata.models.timeTracking.DailyDetailAPIResponse
import com.syrero.bamboodata.models.timeTracking.TimesheetDetailAPIResponse
import com.syrero.bamboodata.models.timeTracking.TimesheetSummaryProvider
import com.syrero.bamboodata.models.timeTracking.TimesheetType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timetracking.clock.TimeTrackingRepository
import timetracking.clock.getDorriLorHours
import timetracking.clock.isCurrentTimesheet
import testsupport.StandInTestApp
import testsupport.composed
import timesheet.addDailyDetailItems

/** The rules the time entry screens compute with before anything is sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class TimeTrackingRulesTest {

    /**
     * The day already holds 6.0 hours, and the totals test adds to them: 6.0 + 2.5 shows as 8h
     * 30m.
     */
    private fun newEntry() = AddTimeViewModel("101", 6.0, null, "2026-12-14", 9101, true, false)

    @Test
    fun anEntrysTotalIsItsEndLessItsStartAndMidnightEndsTheDay() {
        val entry = newEntry()
        entry.setTime(9, 15, isStart = true)
        // Without an end there is no total yet.
        assertNull(entry.timeEntry.getEntryTotal())
        entry.setTime(17, 30, isStart = false)
        // 09:15 to 17:30 is 8 h 15 min, which is 8.25 hours.
        assertEquals(8.25, entry.timeEntry.getEntryTotal()!!, 0.0001)
        assertEquals("09:15", entry.timeEntry.start)
        assertEquals("17:30", entry.timeEntry.end)

        // A midnight end is the end of the same day, not its start.
        entry.setTime(0, 0, isStart = false)
        // Midnight counts as 24:00, so 24 - 9.25 gives 14.75 hours.
        assertEquals(14.75, entry.timeEntry.getEntryTotal()!!, 0.0001)
        assertEquals("24:00", entry.timeEntry.end)

        // An end before the start gives no total.
        entry.setTime(8, 0, isStart = false)
        assertNull(entry.timeEntry.getEntryTotal())
    }

    @Test
    fun aNewEntryAddsToTheDayAndAnEmptyOneShowsADash() {
        val entry = newEntry()
        entry.updateTotals(2.5)
        assertEquals("8h 30m", entry.totalHoursText.get())
        assertEquals("2h 30m", entry.entryTotalText.get())
        entry.updateTotals(0.0)
        // Totals are recomputed from the day's 6.0 hours rather than added to the previous 8.5, so
        // a zero entry brings the day back to 6h 00m.
        assertEquals("6h 00m", entry.totalHoursText.get())
        assertEquals("-", entry.entryTotalText.get())
        // A new entry is not an edit, so the time fields stay hidden until an entry is edited.
        assertFalse(entry.isEditing)
    }

    @Test
    fun aClockEntrysStoredHoursWinOverItsRunningTime() {
        val now = LocationDate("2026-12-14T12:00:00-07:00", "America/Denver")
        val closed = DorriLor(1, "2026-12-14T08:00:00-07:00", "2026-12-14T11:00:00-07:00", "America/Denver", 2.5, null, null, null, null)
        // The span is 3 hours, but the stored 2.5 is what comes back.
        assertEquals(2.5, closed.getDorriLorHours(now), 0.0001)
        // An open entry runs from its clock-in, or from midnight when it began on an earlier day.
        val open = DorriLor(2, "2026-12-14T08:00:00-07:00", null, "America/Denver", null, null, null, null, null)
        // Clock-in at 08:00 and now at 12:00, both at the same offset, give 4.0 hours.
        assertEquals(4.0, open.getDorriLorHours(now), 0.0001)
        val overnight = DorriLor(3, "2026-12-13T22:00:00-07:00", null, "America/Denver", null, null, null, null, null)
        // It began at 22:00 the day before, so only midnight to 12:00 counts: 12.0 hours, not
        // 14.0.
        assertEquals(12.0, overnight.getDorriLorHours(now), 0.0001)
    }

    @Test
    fun aTimesheetReadFromTheApiBecomesADetailWithAnEmptyHourSummary() {
        // Gson builds the response without its initializers; the detail the timesheet screen shows must still come out.
        val json = """{"id":9101,"employeeId":101,"canEdit":true,"type":"clock","startDate":"2026-12-01","endDate":"2026-12-15","dailyDetails":[]}"""
        val detail = GsonUtil.createGson().fromJson(json, TimesheetDetailAPIResponse::class.java).toTimesheetDetail()
        assertEquals(9101, detail.id)
        // The JSON has no hour summary field, yet the detail gets an empty list rather than null.
        assertEquals(emptyList<Any>(), detail.hourSummaryList)
    }

    @Test
    fun aPastTimesheetIsNotTheCurrentOne() {
        val json = """{"id":9001,"employeeId":101,"type":"clock","startDate":"2024-12-01","endDate":"2024-12-15","dailyDetails":[]}"""
        val detail = GsonUtil.createGson().fromJson(json, TimesheetDetailAPIResponse::class.java).toTimesheetDetail()
        // Its period lies wholly in the past, so it must not count as current.
        assertFalse(detail.isCurrentTimesheet())
    }

    @Test
    fun anHourEntryShowsTheTimeLeftInTheDay() {
        val entry = MultiHourEntryViewModel("101", 9101, "2026-12-14", 6.0, true, true, null, false)
        entry.onHoursChanged(2.5)
        assertEquals("8h 30m", entry.totalText.get())
        // Remaining is a 24-hour day less the total: 24 - 8.5 = 15.5, shown as 15h 30m.
        assertEquals("15h 30m", entry.remainingText.get())
    }

    @Test
    fun aClickWithAForgottenClockOutLeavesNoSpinnerAndAManagerMayEdit() {
        // The sample summary's last clock entry (2024-12-31) was never clocked out; its sheet is editable.
        val summary = TimesheetSummaryProvider().summary.copy(geolocationRequired = false)
        val clock = ClockInViewModel("104")
        // The empty observer keeps the result LiveData active for the rest of the test.
        clock.getResultState().observeForever { }
        // A second repository for the same employee id sets the summary that the view model is
        // expected to see.
        TimeTrackingRepository("104").getTimesheetSummaryData().value = Resource2.success(summary)
        assertTrue(clock.hasForgotClockOut)
        assertTrue(clock.canEdit)
        clock.onClockButtonClicked()
        assertNotNull(clock.getForgotClockOutEvent().value)
        // After the click the forgotten clock-out event is pending and loading is false.
        assertFalse(clock.getLoading().value!!.peekContent())
    }

    @Test
    fun aTimesheetRowShowsTheDaysTimeOffIconAndItsNoteIcon() {
        // A vacation day without a note and a day with a note and no time off, as the timesheet lists them.
        val days = listOf(
            """{"date":"2026-12-07","hours":0,"timeOff":[{"amount":8,"unit":"hours","type":"Vacation","icon":"airplane"}]}""",
            """{"date":"2026-12-08","hours":8,"note":"Stocktake"}""",
        ).map { GsonUtil.createGson().fromJson(it, DailyDetailAPIResponse::class.java).toDailyDetail() }
        val drawn = mutableListOf<Int>()
        composed {
            val context = LocalContext.current
            val recording = remember {
                // getValue notes each resource id that is looked up, then defers to the normal
                // lookup so drawing still works.
                val res = object : Resources(context.assets, context.resources.displayMetrics, context.resources.configuration) {
                    override fun getValue(id: Int, outValue: TypedValue, resolveRefs: Boolean) {
                        drawn += id
                        super.getValue(id, outValue, resolveRefs)
                    }
                }
                // remember builds the recording context once for the composition instead of on
                // each recomposition.
                object : ContextWrapper(context) { override fun getResources() = res }
            }
            // Rows that read resources through LocalContext now go through the recording getValue.
            CompositionLocalProvider(LocalContext provides recording) {
                LazyColumn { addDailyDetailItems(days, TimesheetType.Single, null, false, LocationDate("2026-12-14T12:00:00-07:00", "America/Denver")) {} }
            }
        }
        // The recorded ids are the failure message, so a miss shows what was drawn; the first
        // day's time-off icon must be among them.
        assertTrue(drawn.toString(), days[0].timeOff!!.first().iconDrawable() in drawn)
        assertTrue(drawn.toString(), app.ui.R.drawable.ic_notepad in drawn)
    }
}

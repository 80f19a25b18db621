/*
 * Runs the time tracking jobs end to end through the app's repositories and view models, with
 * employee 101 signed in before each test. The jobs are picking a task and clocking in, adding,
 * refusing and reviewing time entries, entering a day's hours, clocking out, and approving a group
 * of timesheets. Each check waits for a view model's LiveData or StateFlow through result() and
 * await. It then reads the server back through the time tracking service to confirm what was
 * stored. Tests that clock in also clock out, and entry checks compare totals before and after
 * rather than fixed values.
 */
package timetracking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.addtime.AddTimeViewModel
import app.timesheet.approval.ClockOutViewModel
import com.syrero.bamboodata.models.timeTracking.DorriLorData
import com.syrero.bamboodata.models.timeTracking.ProjectInfo
import com.syrero.bamboodata.models.timeTracking.SingleTimeEntry
import com.syrero.bamboodata.models.timeTracking.TaskInfo
import ellenex.SingleEntryViewModel
import kotlinx.coroutines.flow.StateFlow
import timetracking.history.detail.DailyDetailHistoryViewModel
import timetracking.projects.ProjectSearchViewModel
import app.data.state.ConsumableEvent
import app.data.state.LoadState
import app.util.formatHoursAndMinutes
import app.viewmodel.MultiHourEntryViewModel
import com.syrero.android.models.LocationDate
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.services.TimesheetApprovalErrorCodes
import com.syrero.bamboodata.models.timeTracking.TimesheetsApprovalBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timetracking.clock.TimeTrackingRepository
import java.time.LocalDate
import java.time.ZoneId
import app.timesheet.approval.TimesheetApprovalViewModel as ClockOutApprovalViewModel
import app.timesheets.TimesheetApprovalViewModel as GroupApprovalViewModel
import testsupport.StandInTestApp
import testsupport.signInDana
import testsupport.until
import testsupport.await

/**
 * The time tracking jobs (35-45) run through the app's own repositories and view models against
 * the stand-in API, signed in as the seed employee Dana Reyes (101). Her reports Sam (102) and
 * Luis (104) have timesheets too; Luis forgot to clock out on the last workday of the last pay
 * period (stubs/standin/api/seed.json).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class TimeTrackingJobsTest {

    /** Runs the main looper (Retrofit and the view models answer there) until [done] holds. */
    /** The first result of a request posted as one-shot events: the event after its loading one. */
    private fun <T> LiveData<ConsumableEvent<T>>.result() = await { it.peekContent().status != LoadState.LOADING }.peekContent()

    /**
     * A getter, so each use asks ApiServiceFactory for the service again rather than keeping one
     * instance.
     */
    private val service get() = ApiServiceFactory.getTimeTrackingService()

    /**
     * Waits, through until, for a value that fits, then returns the current value.
     */
    private fun <T> StateFlow<T>.await(fits: (T) -> Boolean): T {
        until { fits(value) }
        return value
    }

    /**
     * Dates are taken in the same zone the clock-out times below use, so the day does not move
     * with the machine's zone.
     */
    private val today get() = LocalDate.now(ZoneId.of("America/Denver"))

    @Test
    fun pickATaskAndClockInToIt() {
        val picker = ProjectSearchViewModel("101", null)
        picker.refresh(true)
        // Waits until the list holds projects; the names are expected in this order, with a None
        // entry first.
        val items = picker.searchResultsMediator.await { list -> list.any { it is ProjectInfo } }
        assertEquals(listOf("None", "Warehouse move", "Website refresh"), items.filterIsInstance<ProjectInfo>().map { it.name })
        // A search lists the projects and tasks whose names hold the text.
        picker.search("inventory")
        // The search answers on resultsLiveData, not on the mediator read above, so the test waits
        // there for a task.
        val found = picker.resultsLiveData.await { event -> event.peekContent().any { it is TaskInfo } }.peekContent()
        val task = found.filterIsInstance<TaskInfo>().single()
        assertEquals("Inventory count", task.name)

        val clockIn = MutableLiveData<ConsumableEvent<Unit>>()
        // The clock-in takes the project and task built from the found task and reports its
        // outcome as events on clockIn.
        TimeTrackingRepository("101").clockInWithCallback(
            DorriLorData(note = "counting", projectAndTaskInfo = task.getProjectAndTask(31, "Warehouse move")), clockIn
        )
        assertEquals(LoadState.SUCCESS, clockIn.result().status)
        // The open entry on the server carries the task's display name, joined as project >> task.
        val open = service.getCurrentTimesheetSummary("101").execute().body()!!.lastDorriLor!!
        assertTrue(open.isClockedIn())
        assertEquals("Warehouse move >> Inventory count", open.projectAndTaskInfo!!.displayName)
        // Clocking out ends the test with the employee no longer clocked in.
        service.postClockOut("101").execute()
    }

    @Test
    fun addAnEntryToTheTimesheetRefuseAnOverlapAndSeeTheDaysHistory() {
        val day = today.minusDays(1).toString()
        val repository = TimeTrackingRepository("101")
        repository.loadTimesheetList()
        val periods = repository.timesheetStatsData.await { it.status == LoadState.SUCCESS }.data!!
        // Takes the first period whose start, cut to its ten-character date, is not after the day.
        val period = periods.first { !LocalDate.parse(it.start!!.substring(0, 10)).isAfter(LocalDate.parse(day)) }
        // Reads the day's row from the server on each call, so before and after compare stored
        // values.
        fun row() = service.getTimesheetDetail("101", period.id.toString()).execute().body()!!.dailyDetails!!.single { it.date == day }
        val before = row()

        val entry = AddTimeViewModel("101", 0.0, null, day, 9101, true, false)
        // Start 6:00 and end 7:30 make an hour and a half.
        entry.setTime(6, 0, isStart = true)
        entry.setTime(7, 30, isStart = false)
        // The screen totals the entry after each time is picked, which also writes its start and end.
        entry.updateTotals(entry.timeEntry.getEntryTotal()!!)
        entry.submitTimeEntry()
        val saved = entry.getClockEntriesResult()!!.result()
        assertEquals(LoadState.SUCCESS, saved.status)

        // A second entry over the same hours is refused.
        val overlap = AddTimeViewModel("101", 1.5, null, day, 9101, true, false)
        // 7:00 to 8:00 falls inside the first entry's 6:00 to 7:30, so this save is expected to
        // fail.
        overlap.setTime(7, 0, isStart = true)
        overlap.setTime(8, 0, isStart = false)
        overlap.updateTotals(overlap.timeEntry.getEntryTotal()!!)
        overlap.submitTimeEntry()
        assertEquals(LoadState.ERROR, overlap.getClockEntriesResult()!!.result().status)

        val after = row()
        // Only the first entry counts: hours rise by its 1.5 and the history by one event.
        assertEquals(before.hours!! + 1.5, after.hours!!, 0.001)
        assertEquals(before.historyEventCount!! + 1, after.historyEventCount)

        val history = DailyDetailHistoryViewModel("101", day, 0.0, 0)
        history.requestHistory()
        // Waits until the history view model has caught up with the server's event count before
        // comparing the formatted hours.
        val state = history.uiState.await { it.historyCount == after.historyEventCount }
        assertEquals(after.hours!!.formatHoursAndMinutes(), state.hoursAndMinutes)
    }

    @Test
    fun enterADaysHours() {
        // Two days back, so this total does not mix with yesterday's entries from the test above.
        val day = today.minusDays(2).toString()
        val before = service.getDailyDetailHistory("101", day).execute().body()!!.dailyTotalHours!!
        val single = SingleEntryViewModel("101", 9101, SingleTimeEntry("101", null, day, null, null), null, true, true, false)
        single.updateHours(7.75)
        single.noteLive.set("inventory")
        single.save()
        assertEquals(LoadState.SUCCESS, single.getSaveEventLive().result().status)
        val history = service.getDailyDetailHistory("101", day).execute().body()!!
        // The day's total rises by exactly the 7.75 hours saved.
        assertEquals(before + 7.75, history.dailyTotalHours!!, 0.001)
    }

    @Test
    fun aForgottenClockOutCantEndInTheFutureButCanEndNow() {
        val repository = TimeTrackingRepository("101")
        val clockIn = MutableLiveData<ConsumableEvent<Unit>>()
        repository.clockIn(null, false, clockIn)
        assertEquals(LoadState.SUCCESS, clockIn.result().status)
        val zone = "America/Denver"
        val clockOut = ClockOutViewModel("101")
        // A clock-out time in the far future is refused, and the employee stays clocked in.
        clockOut.clockOut(LocationDate("2099-01-01T10:00:00-07:00", zone))
        assertEquals(LoadState.ERROR, clockOut.getResultLiveData().result().status)
        assertTrue(service.getCurrentTimesheetSummary("101").execute().body()!!.lastDorriLor!!.isClockedIn())

        // Nanoseconds are dropped so the ISO offset string carries whole seconds only.
        val now = java.time.ZonedDateTime.now(ZoneId.of(zone)).withNano(0)
        val fixed = ClockOutViewModel("101")
        fixed.clockOut(LocationDate(now.format(java.time.format.DateTimeFormatter.ISO_OFFSET_DATE_TIME), zone))
        assertEquals(LoadState.SUCCESS, fixed.getResultLiveData().result().status)
        assertFalse(service.getCurrentTimesheetSummary("101").execute().body()!!.lastDorriLor!!.isClockedIn())
    }


    /**
     * Runs before every test, so each test starts signed in with 101 as the current employee.
     */
    @Before
    fun signIn() {
        signInDana()
        assertEquals("101", EmployeeStore.currentEmployeeId)
    }

    @Test
    fun clockInAndOutAndASecondClockInIsRefused() {
        val repository = TimeTrackingRepository("101")
        val clockIn = MutableLiveData<ConsumableEvent<Unit>>()
        repository.clockIn(null, false, clockIn)
        assertEquals(LoadState.SUCCESS, clockIn.result().status)
        assertTrue(service.getCurrentTimesheetSummary("101").execute().body()!!.lastDorriLor!!.isClockedIn())

        // Clocking in again while clocked in is the API's CLOCKED_IN error, reported by ordinal.
        val again = MutableLiveData<ConsumableEvent<Unit>>()
        // The same repository clocks in again while the first clock-in is still open.
        repository.clockIn(null, false, again)
        val refused = again.result()
        assertEquals(LoadState.ERROR, refused.status)
        assertEquals(TimesheetApprovalErrorCodes.ClockedIn.ordinal, refused.code)

        // A clock-out reports its outcome; its success shows in the reloaded summary too.
        val clockOut = MutableLiveData<ConsumableEvent<Unit>>()
        // clockOut takes the LiveData first, unlike clockIn.
        repository.clockOut(clockOut, false)
        assertEquals(LoadState.SUCCESS, clockOut.result().status)
        // Polls the summary until it shows the clock-out, then checks that no error replaced the
        // success event meanwhile.
        until { !service.getCurrentTimesheetSummary("101").execute().body()!!.lastDorriLor!!.isClockedIn() }
        assertFalse(clockOut.value?.peekContent()?.status == LoadState.ERROR)
    }

    @Test
    fun hoursForADayAndTooManyHoursAreRefused() {
        // A local today in the same zone, shadowing the property.
        val today = LocalDate.now(ZoneId.of("America/Denver")).toString()
        val entry = MultiHourEntryViewModel("101", 9101, today, 0.0, true, true, null, false)
        entry.onHoursChanged(2.5)
        // 2.5 hours reads as 2h 30m.
        assertEquals("2h 30m", entry.totalText.get())
        entry.saveHourEntry()
        val saved = entry.getHourEntriesResult().result()
        assertEquals(LoadState.SUCCESS, saved.status)
        // The saved entry's dailyEntryId finds the day, which holds exactly the one 2.5-hour
        // entry.
        val day = service.getDailyDetail("101", saved.data!!.first().dailyEntryId.toString()).execute().body()!!
        assertEquals(listOf(2.5), day.hourEntries!!.map { it.hours })

        // More than a day's 24 hours is refused and nothing is stored.
        val tooMany = MultiHourEntryViewModel("101", 9101, today, 2.5, true, true, null, false)
        // 30 hours is over a day's 24 on its own.
        tooMany.onHoursChanged(30.0)
        tooMany.saveHourEntry()
        assertEquals(LoadState.ERROR, tooMany.getHourEntriesResult().result().status)
        val after = service.getDailyDetail("101", saved.data!!.first().dailyEntryId.toString()).execute().body()!!
        // The refused save leaves the day with its single entry.
        assertEquals(1, after.hourEntries!!.size)
    }

    @Test
    fun approvingAGroupWithAClockedInEmployeeClocksThemOutFirst() {
        val group = GroupApprovalViewModel("101")
        group.loadTimesheets(true, "6101")
        val timesheets = group.timesheetLiveData.await { it.status == LoadState.SUCCESS }.data!!
        // The group holds the timesheets of 102 and 104, in that order.
        assertEquals(listOf(102, 104), timesheets.map { it.employeeId })

        // Luis is still clocked in, so the approval is refused and names him.
        group.submitTimesheets(timesheets)
        val refused = group.timesheetInfo.result()
        assertEquals(LoadState.ERROR, refused.status)
        assertEquals(TimesheetApprovalErrorCodes.ClockedIn.ordinal, refused.code)
        // The refusal's items list only the employee still clocked in.
        val luis = refused.data!!.items!!.single()
        assertEquals(104, luis.employeeId)

        // The single-employee screen clocks him out at 15:30 on his clock-in day and approves the rest.
        val clockOut = ClockOutApprovalViewModel()
        clockOut.employeeInfo = luis
        clockOut.approvalBody = TimesheetsApprovalBody.fromTimesheets(timesheets)
        clockOut.startDateTime = luis.clockTime!!
        // Built as a new LocationDate from the clock-in's datetime and zone, so setTime(15, 30)
        // moves the end without changing startDateTime, which is the same object as
        // luis.clockTime.
        clockOut.endDateTime = LocationDate(luis.clockTime!!.datetime, luis.clockTime!!.timezone).apply { setTime(15, 30) }
        assertTrue(clockOut.isEndDateValid)
        clockOut.submitApproval()
        assertEquals(LoadState.SUCCESS, clockOut.getResultLiveData().result().status)

        // Reloads the group and waits until every timesheet shows as approved.
        group.loadTimesheets(true, "6101")
        val approved = group.timesheetLiveData.await { it.status == LoadState.SUCCESS && it.data!!.all { t -> t.isApproved == true } }
        // The employee clocked out through the single-employee screen has an approval date too.
        assertNotNull(approved.data!!.first { it.employeeId == 104 }.approval!!.approvedDate)
    }
}

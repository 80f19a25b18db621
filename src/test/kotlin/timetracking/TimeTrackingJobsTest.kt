package timetracking

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.data.state.ConsumableEvent
import app.data.state.FeaturesRepository
import app.data.state.LoadState
import app.viewmodel.MultiHourEntryViewModel
import com.syrero.android.models.LocationDate
import com.syrero.android.stores.AuthenticationStore
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.UsernamePasswordRequestBody
import com.syrero.bamboodata.api.services.TimesheetApprovalErrorCodes
import com.syrero.bamboodata.models.timeTracking.TimesheetsApprovalBody
import com.syrero.bamboodata.stores.CompanyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import timetracking.clock.TimeTrackingRepository
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.atomic.AtomicBoolean
import app.timesheet.approval.TimesheetApprovalViewModel as ClockOutApprovalViewModel
import app.timesheets.TimesheetApprovalViewModel as GroupApprovalViewModel

/**
 * The time tracking jobs (35-45) run through the app's own repositories and view models against
 * the stand-in API, signed in as the seed employee Dana Reyes (101). Her reports Sam (102) and
 * Luis (104) have timesheets too; Luis forgot to clock out on the last workday of the last pay
 * period (stubs/standin/api/seed.json).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TimeTrackingTestApp::class)
class TimeTrackingJobsTest {

    /** Runs the main looper (Retrofit and the view models answer there) until [done] holds. */
    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("timed out", done())
    }

    private fun <T> LiveData<T>.await(fits: (T) -> Boolean = { true }): T {
        var found: T? = null
        val observer = Observer<T> { if (found == null && it != null && fits(it)) found = it }
        observeForever(observer)
        until { found != null }
        removeObserver(observer)
        return found!!
    }

    /** The first result of a request posted as one-shot events: the event after its loading one. */
    private fun <T> LiveData<ConsumableEvent<T>>.result() = await { it.peekContent().status != LoadState.LOADING }.peekContent()

    private val service get() = ApiServiceFactory.getTimeTrackingService()

    @Before
    fun signIn() {
        val tokens = ApiServiceFactory.getLoginService().usernamePasswordLogin(
            UsernamePasswordRequestBody("dana.reyes@northwind.example", "Harbor-Lantern-7".toCharArray(), "northwind")
        ).execute().body()!!
        tokens.companyDomain?.let { CompanyStore.setCompanyDomainAsEntered(it) }
        AuthenticationStore.storeAuthInfo(tokens)
        val user = ApiServiceFactory.getOAuthService().getUserInfo().execute().body()!!
        EmployeeStore.currentEmployeeId = user.employeeId.toString()
        val loaded = AtomicBoolean(false)
        FeaturesRepository().downloadFeatures { _, _ -> loaded.set(true) }
        until { loaded.get() }
        assertEquals("101", EmployeeStore.currentEmployeeId)
    }

    @Test
    fun job35_clockInAndOutAndASecondClockInIsRefused() {
        val repository = TimeTrackingRepository("101")
        val clockIn = MutableLiveData<ConsumableEvent<Unit>>()
        repository.clockIn(null, false, clockIn)
        assertEquals(LoadState.SUCCESS, clockIn.result().status)
        assertTrue(service.getCurrentTimesheetSummary("101").execute().body()!!.lastDorriLor!!.isClockedIn())

        // Clocking in again while clocked in is the API's CLOCKED_IN error, reported by ordinal.
        val again = MutableLiveData<ConsumableEvent<Unit>>()
        repository.clockIn(null, false, again)
        val refused = again.result()
        assertEquals(LoadState.ERROR, refused.status)
        assertEquals(TimesheetApprovalErrorCodes.ClockedIn.ordinal, refused.code)

        // A clock-out reports only its failures; its success shows in the reloaded summary.
        val clockOut = MutableLiveData<ConsumableEvent<Unit>>()
        repository.clockOut(clockOut, false)
        until { !service.getCurrentTimesheetSummary("101").execute().body()!!.lastDorriLor!!.isClockedIn() }
        assertFalse(clockOut.value?.peekContent()?.status == LoadState.ERROR)
    }

    @Test
    fun job41_hoursForADayAndTooManyHoursAreRefused() {
        val today = LocalDate.now(ZoneId.of("America/Denver")).toString()
        val entry = MultiHourEntryViewModel("101", 9101, today, 0.0, true, true, null, false)
        entry.onHoursChanged(2.5)
        assertEquals("2h 30m", entry.totalText.get())
        entry.saveHourEntry()
        val saved = entry.getHourEntriesResult().result()
        assertEquals(LoadState.SUCCESS, saved.status)
        val day = service.getDailyDetail("101", saved.data!!.first().dailyEntryId.toString()).execute().body()!!
        assertEquals(listOf(2.5), day.hourEntries!!.map { it.hours })

        // More than a day's 24 hours is refused and nothing is stored.
        val tooMany = MultiHourEntryViewModel("101", 9101, today, 2.5, true, true, null, false)
        tooMany.onHoursChanged(30.0)
        tooMany.saveHourEntry()
        assertEquals(LoadState.ERROR, tooMany.getHourEntriesResult().result().status)
        val after = service.getDailyDetail("101", saved.data!!.first().dailyEntryId.toString()).execute().body()!!
        assertEquals(1, after.hourEntries!!.size)
    }

    @Test
    fun jobs44and45_approvingAGroupWithAClockedInEmployeeClocksThemOutFirst() {
        val group = GroupApprovalViewModel("101")
        group.loadTimesheets(true, "6101")
        val timesheets = group.timesheetLiveData.await { it.status == LoadState.SUCCESS }.data!!
        assertEquals(listOf(102, 104), timesheets.map { it.employeeId })

        // Luis is still clocked in, so the approval is refused and names him.
        group.submitTimesheets(timesheets)
        val refused = group.timesheetInfo.result()
        assertEquals(LoadState.ERROR, refused.status)
        assertEquals(TimesheetApprovalErrorCodes.ClockedIn.ordinal, refused.code)
        val luis = refused.data!!.items!!.single()
        assertEquals(104, luis.employeeId)

        // The single-employee screen clocks him out at 15:30 on his clock-in day and approves the rest.
        val clockOut = ClockOutApprovalViewModel()
        clockOut.employeeInfo = luis
        clockOut.approvalBody = TimesheetsApprovalBody.fromTimesheets(timesheets)
        clockOut.startDateTime = luis.clockTime!!
        clockOut.endDateTime = LocationDate(luis.clockTime!!.datetime, luis.clockTime!!.timezone).apply { setTime(15, 30) }
        assertTrue(clockOut.isEndDateValid)
        clockOut.submitApproval()
        assertEquals(LoadState.SUCCESS, clockOut.getResultLiveData().result().status)

        group.loadTimesheets(true, "6101")
        val approved = group.timesheetLiveData.await { it.status == LoadState.SUCCESS && it.data!!.all { t -> t.isApproved == true } }
        assertNotNull(approved.data!!.first { it.employeeId == 104 }.approval!!.approvedDate)
    }
}

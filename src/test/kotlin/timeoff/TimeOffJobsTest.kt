package timeoff

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.timeoff.sections.TimeOffDetailSectionConfig
import com.syrero.bamboo.R
import com.syrero.bamboo.features.timeOff.timeOffFragment.views.TimeOffSectionView
import org.robolectric.RuntimeEnvironment
import widgets.HeaderViewConfig
import testsupport.StandInTestApp
import testsupport.pagedRows
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.data.state.LoadState
import app.data.state.LoginRepository
import app.data.state.OutcomeState
import app.timeoff.AddCommentViewModel
import app.timeoff.HistoryListItem
import app.timeoff.HistoryRequestDisplayModel
import app.timeoff.HistoryRequestHeaderModel
import app.timeoff.HistoryRequestsViewModel
import app.timeoff.TimeOffTypesViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.timeoff.overview.TimeOffRequestsViewModel
import app.timeoff.ui.TimeOffCalculatorViewModel
import app.timeoff2.BypassApprovalViewModel
import app.timeoff2.TimeOffCategoryDetailsViewModel
import com.syrero.android.models.timeOff.EditTimeOffRequestBody
import com.syrero.android.models.timeOff.NewTimeOffRequestBody
import com.syrero.android.models.timeOff.NewTimeOffRequestDate
import com.syrero.android.models.timeOff.Status
import com.syrero.android.models.timeOff.TimeOffRequest
import com.syrero.android.services.ChangeTimeOffBody
import com.syrero.android.stores.AuthenticationStore
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.stores.PreLoginStore
import features.timeoff.newrequest.NewTimeOffRequestViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.util.Calendar

/**
 * One test a job (27-34) through the view models the screens use, against the stand-in API.
 * Dana (101), signed in, manages Sam (102); the seed gives Sam 40 hours of Vacation (type 1).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class TimeOffJobsTest {

    private fun <T> LiveData<T>.await(fits: (T) -> Boolean = { true }): T {
        var found: T? = null
        val observer = Observer<T> { if (found == null && it != null && fits(it)) found = it }
        observeForever(observer)
        val deadline = System.currentTimeMillis() + 10_000
        while (found == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        removeObserver(observer)
        return found ?: error("no value arrived")
    }

    private fun signIn(user: String, password: String, employeeId: String) {
        ApiServiceFactory.resetServices()
        AuthenticationStore.clearAuthInfo()
        PreLoginStore.enteredDomain = "northwind"
        // A sign-in of an earlier test may still be held: wait for this one's.
        val earlier = LoginRepository.authResultLiveData.value
        LoginRepository().usernamePasswordLogin(user, password.toCharArray())
        LoginRepository.authResultLiveData.await { it !== earlier && it.peekContent().status == LoadState.SUCCESS }
        EmployeeStore.currentEmployeeId = employeeId
    }

    private fun signInDana() = signIn("dana.reyes@northwind.example", "Harbor-Lantern-7", "101")

    private fun day(offset: Long): Calendar = Calendar.getInstance().apply {
        val d = LocalDate.now().plusDays(offset)
        clear()
        set(d.year, d.monthValue - 1, d.dayOfMonth)
    }

    private fun iso(offset: Long) = LocalDate.now().plusDays(offset).toString()

    /** A Vacation request (8 hours a day) for the employee, through the request form's view model. */
    private fun requestFor(employeeId: String, vararg offsets: Long): TimeOffRequest {
        val form = NewTimeOffRequestViewModel(employeeId, false)
        form.submitRequestWithResponse(
            NewTimeOffRequestBody("1", iso(offsets.first()), iso(offsets.last()), "requested",
                offsets.map { NewTimeOffRequestDate(iso(it), "8.0") }, null)
        )
        val result = form.requestResultLiveData.await { it.peekContent().status != LoadState.LOADING }.peekContent()
        assertEquals(result.message, LoadState.SUCCESS, result.status)
        return result.data!!
    }

    /** The overview lists the categories and the upcoming request. */
    @Test
    fun overviewShowsBalancesAndUpcomingRequests() {
        signInDana()
        requestFor("102", 30, 31)
        val overview = TimeOffRequestsViewModel().apply { employeeId = "102" }
        overview.onRefresh()
        val summary = overview.getSummaryResult().await { it.status == LoadState.SUCCESS }.data!!
        assertEquals(listOf("Vacation", "Sick", "Bereavement"), summary.categories!!.map { it.name })
        assertTrue(summary.scheduledEvents!!.any { it.amount == 16.0 && it.categoryId == "1" })
        // A manager looking at a report's time off records it rather than requests it.
        assertEquals(true, summary.canRecord)
    }

    /** A category's details carry its balance forecast and its upcoming requests. */
    @Test
    fun categoryDetailsWithForecast() {
        signInDana()
        val request = requestFor("102", 40)
        val details = TimeOffCategoryDetailsViewModel("102", "1").also { it.loadDetails() }
            .details.await { it != null }!!
        assertEquals("Vacation", details.category.name)
        assertEquals(12, details.balances!!.size)
        // The forecast starts at today's balance and grows with the monthly accrual.
        assertEquals(details.category.balance!!, details.balances!!.first().balance!!, 0.001)
        assertTrue(details.balances!!.last().balance!! > details.balances!!.first().balance!!)
        assertTrue(details.scheduledEvents!!.any { it.id == request.id })
        // The category screen's upcoming rows name the category (they read "8 hours of null").
        val section = TimeOffSectionView(RuntimeEnvironment.getApplication())
        section.bindDetailConfig(TimeOffDetailSectionConfig(HeaderViewConfig("Upcoming", R.drawable.ic_calendar), "Upcoming", details, null, null))
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        assertTrue(texts(section).toString(), "8 hours of Vacation" in texts(section))
    }

    /** The category's history heads each year and ends with its last request, not an empty header. */
    @Test
    fun historyEndsWithItsLastRequest() {
        signInDana()
        val request = requestFor("101", 120)
        val change = TimeOffTypesViewModel("101")
        change.submitChange(request.id, ChangeTimeOffBody(Status.CANCELED, null))
        change.getStatusLiveData().await { it.peekContent().status != LoadState.LOADING }

        val history = HistoryRequestsViewModel("101", "1")
        val rows = pagedRows<HistoryListItem>()
        history.viewModelScope.launch { history.getRequestList().collectLatest { rows.submitData(it) } }
        val deadline = System.currentTimeMillis() + 10_000
        while (rows.itemCount == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val items = rows.snapshot().items
        assertTrue(items.toString(), items.first() is HistoryRequestHeaderModel)
        assertTrue(items.toString(), items.last() is HistoryRequestDisplayModel)
    }

    /** A request goes out as requested, with the amounts of its days. */
    @Test
    fun requestTimeOff() {
        signInDana()
        val request = requestFor("101", 50, 51, 52)
        assertEquals(Status.REQUESTED, request.status.status)
        assertEquals(24f, request.amount.amount)
        assertEquals("101", request.employeeId)
    }

    /** A manager records time off for a report, which takes it off the balance at once. */
    @Test
    fun recordTimeOffForAnEmployee() {
        signInDana()
        val form = NewTimeOffRequestViewModel("102", false)
        val before = form.types.also { form.refreshAll() }.await { it.status == LoadState.SUCCESS }
            .data!!.first { it.id == "2" }.balance!!.toDouble()
        form.submitNewRequest(NewTimeOffRequestBody("2", iso(60), iso(60), "approved", listOf(NewTimeOffRequestDate(iso(60), "4.0")), null))
        assertEquals(LoadState.SUCCESS, form.submitLiveData.await { it.peekContent().status != LoadState.LOADING }.peekContent().status)

        val types = ApiServiceFactory.timeOffService.getTimeOffTypesForEmployee("102").execute().body()!!
        assertEquals(before - 4.0, types.first { it.id == "2" }.balance!!.toDouble(), 0.001)
    }

    /** The calculator's estimate grows with the months of accrual up to the chosen date. */
    @Test
    fun estimateFutureBalance() {
        signInDana()
        val calculator = TimeOffCalculatorViewModel("101")
        calculator.selectedTimeOffTypeId = "1"
        calculator.selectedDate = day(200)
        calculator.load()
        val types = calculator.types.await { it.status == LoadState.SUCCESS && it.data!!.isNotEmpty() }.data!!
        // Bereavement is discretionary, so the calculator leaves it out.
        assertEquals(listOf("1", "2"), types.map { it.id })
        assertTrue(calculator.getSelectedTimeOffType()!!.balance!!.toDouble() > 64.5)
        assertTrue(calculator.isHoursUnit())
    }

    /** A request's details with the person it names and its day amounts. */
    @Test
    fun requestDetails() {
        signInDana()
        val request = requestFor("102", 70, 71)
        val details = BypassApprovalViewModel("102", request.id).also { it.loadDetails() }
            .mediatorDetails.await { it.status == LoadState.SUCCESS }.data!!
        assertEquals(2, details.request.dates!!.dates.size)
        assertEquals("Okafor", details.request.person?.lastName)
        assertEquals(16f, details.request.amount.amount)
    }

    /** The requester edits the days of her request, then cancels it. */
    @Test
    fun editAndCancelMyRequest() {
        signInDana()
        val request = requestFor("101", 80, 81)
        val edit = NewTimeOffRequestViewModel("101", true)
        edit.updateRequest(request.id, EditTimeOffRequestBody("1", iso(80), iso(80), listOf(NewTimeOffRequestDate(iso(80), "4.0")), null))
        val edited = edit.editResponseLiveData.await { it.peekContent().status != LoadState.LOADING }.peekContent()
        assertEquals(LoadState.SUCCESS, edited.status)
        assertEquals(4f, edited.data!!.request!!.amount.amount)

        val change = TimeOffTypesViewModel("101")
        change.submitChange(request.id, ChangeTimeOffBody(Status.CANCELED, null))
        val status = change.getStatusLiveData().await { it.peekContent().status != LoadState.LOADING }.peekContent()
        assertEquals(LoadState.SUCCESS, status.status)
        assertEquals(Status.CANCELED, status.data)
    }

    /** A comment on one's own request is reported once, not again to a screen that subscribes anew. */
    @Test
    fun commentOnMyRequestIsReportedOnce() {
        signInDana()
        val request = requestFor("101", 110)
        val comment = AddCommentViewModel("101", request.id)
        val saved = comment.commentSavedEvent()
        comment.saveComment("Back on the Monday.")
        assertEquals(true, saved.await().consume())
        // The screen is recreated (e.g. rotated) and asks for the event again.
        assertNull(comment.commentSavedEvent().await().consume())
    }

    /** The manager approves a report's request; Sam's balance drops by its amount. */
    @Test
    fun managerApprovesRequest() {
        signInDana()
        val request = requestFor("102", 90)
        val approval = BypassApprovalViewModel("102", request.id)
        approval.setShouldApprove(true)
        val done = approval.approvalResult.await { it != null }
        assertNotNull(done!!.consume())
        val types = ApiServiceFactory.timeOffService.getTimeOffTypesForEmployee("102").execute().body()!!
        val details = ApiServiceFactory.timeOffService.getTimeOffDetails(request.id).execute().body()!!
        assertEquals(Status.APPROVED, details.request.status.status)
        assertTrue(types.first { it.id == "1" }.balance!!.toDouble() < 40.0)
    }
}

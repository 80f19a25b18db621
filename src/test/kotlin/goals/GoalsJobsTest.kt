package goals

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.data.state.FeaturesRepository
import app.data.state.OutcomeState
import app.goals.GoalsViewModel
import app.goals.addupdate.AddEditGoalViewModel
import app.goals.ui.AddCommentViewModel
import app.goals.ui.GoalDetailViewModel
import app.performance.PerformanceRepository
import com.syrero.android.stores.AuthenticationStore
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.UsernamePasswordRequestBody
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.stores.CompanyStore
import kotlinx.coroutines.runBlocking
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
import testsupport.StandInTestApp
import java.util.concurrent.atomic.AtomicBoolean

/** Jobs 76-78 against the stand-in API: Dana (101) works on her own goals. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class GoalsJobsTest {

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
    }

    /** Job 76: the list opens on the server's filter, names it with its count, and a filter narrows it. */
    @Test
    fun job76_browseAndFilterGoals() {
        val viewModel = GoalsViewModel("101")
        viewModel.loadGoals(shouldReloadGoals = false)
        until { viewModel.getState().value.goalsInfo != null }
        val open = viewModel.getState().value
        assertEquals("status-inProgress", open.currentFilter)
        assertEquals("In Progress (2)", open.currentFilterName)
        assertEquals(listOf("Hire two warehouse associates", "Cut shipping errors in half"), open.goalsInfo!!.goals!!.map { it.title })
        assertTrue(open.canCreateAndEdit)

        viewModel.setFilter("status-closed")
        assertTrue(viewModel.isStatusClosed())
        viewModel.loadGoals(shouldReloadGoals = true)
        until { viewModel.getState().value.currentFilterName == "Closed (1)" }
        assertEquals(listOf("closed"), viewModel.getState().value.goalsInfo!!.goals!!.map { it.status })
    }

    /** Job 77: open a goal, move its progress, tick a milestone, comment, then delete it. */
    @Test
    fun job77_updateCommentAndDeleteAGoal() {
        val detail = GoalDetailViewModel("101", "2")
        detail.loadGoalDetail()
        val info = detail.detailLiveData.await()
        assertEquals("Cut shipping errors in half", detail.title.get())
        assertEquals(20, detail.percentComplete.get())
        assertTrue(info.canCreateGoals && detail.canCreateGoal())

        detail.updatePercentComplete(100)
        val progress = detail.progressLiveData.await().consume()!!
        assertEquals("completed", progress.data!!.goal!!.status)

        val withMilestones = GoalDetailViewModel("101", "1")
        withMilestones.loadGoalDetail()
        withMilestones.detailLiveData.await()
        assertEquals(true, withMilestones.hasMilestones.get())
        assertEquals(listOf("Samuel"), withMilestones.sharedWith.get()!!.map { it?.displayFirstName })
        val second = withMilestones.milestones!![1]
        withMilestones.setMilestoneChecked(second.id.toString(), true)
        // Both milestones done: the server counts the goal as complete.
        assertEquals(100, withMilestones.milestoneLiveData.await().consume()!!.data!!.goal!!.percentComplete)

        val comment = AddCommentViewModel("101", "1")
        val saved = comment.commentSavedEvent()
        var outcome: Boolean? = null
        saved.observeForever { outcome = it.consume() ?: outcome }
        comment.saveComment("Offers went out today.")
        until { outcome != null }
        assertEquals(true, outcome)

        detail.completeGoal()
        assertEquals(true, detail.completeResult.await().consume())
        val gone = runBlocking { PerformanceRepository().getGoalDetailsSuspend("101", "2") }
        assertEquals(OutcomeState.ERROR, gone.status)
    }

    /** Job 78: a new goal with a milestone is saved and listed; a blank title is refused with the server's message. */
    @Test
    fun job78_createAndEditAGoal() {
        val create = AddEditGoalViewModel("101", null, true, null)
        // The form fills itself from the goal on the main thread first.
        shadowOf(Looper.getMainLooper()).idle()
        create.updateTitle("Open the second dock")
        create.updateDescription("Needs a forklift lane.")
        create.addMilestone("Order the doors")
        create.submitGoal()
        val created = create.summaryResult.await().goal!!
        assertEquals("Open the second dock", created.title)
        assertEquals(listOf("Order the doors"), created.milestones!!.map { it.title })
        assertEquals(listOf(101), created.sharedWithEmployeeIds)
        assertFalse(create.isSaving())

        val goals = runBlocking { PerformanceRepository().getGoalsSuspend("101", "status-inProgress") }
        assertTrue(goals.data!!.goals!!.any { it.id == created.id })

        val existing = runBlocking { PerformanceRepository().getGoalDetailsSuspend("101", created.id!!) }.data
        val edit = AddEditGoalViewModel("101", existing, true, existing!!.goal!!.milestones)
        shadowOf(Looper.getMainLooper()).idle()
        var alert: BaseViewModelEvents? = null
        edit.alertEvents.observeForever { alert = it.peekContent() }
        edit.summaryResult.observeForever { }
        edit.updateTitle("   ")
        edit.submitGoal()
        until { alert != null }
        assertEquals("A goal needs a title.", (alert as BaseViewModelEvents.ErrorEvents).message)
        assertNotNull(existing.goal)
    }
}

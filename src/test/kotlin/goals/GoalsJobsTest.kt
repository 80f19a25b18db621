package goals

import android.os.Handler
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.lifecycle.viewModelScope
import app.data.state.OutcomeState
import app.goals.GoalsViewModel
import app.goals.addupdate.AddEditGoalViewModel
import app.goals.ui.AddCommentViewModel
import app.goals.ui.GoalDetailViewModel
import app.performance.PerformanceRepository
import com.syrero.android.models.Person
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StandInTestApp
import testsupport.until
import testsupport.await
import testsupport.signInDana

/** The goals against the stand-in API: Dana (101) works on her own goals. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class GoalsJobsTest {

    /**
     * On a device Retrofit hands the repositories' callbacks their responses on the main thread;
     * on the JVM they arrive on OkHttp's threads, so those count as the main thread here.
     */
    @Before
    fun callbacksOnTheMainThread() {
        val main = Handler(Looper.getMainLooper())
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) {
                main.post(runnable)
            }
            override fun isMainThread() = true
        })
    }

    @After
    fun restoreExecutor() {
        ArchTaskExecutor.getInstance().setDelegate(null)
    }

    @Before
    fun signIn() = signInDana()

    /** The list opens on the server's filter, names it with its count, and a filter narrows it. */
    @Test
    fun browseAndFilterGoals() {
        val viewModel = GoalsViewModel("101")
        viewModel.loadGoals(shouldReloadGoals = false)
        until { viewModel.getState().value.goalsInfo != null }
        val open = viewModel.getState().value
        assertEquals("status-inProgress", open.currentFilter)
        // The name carries the filter's count (the other jobs of this run may add or remove goals).
        val listed = open.goalsInfo!!.goals!!
        assertEquals("In Progress (${listed.size})", open.currentFilterName)
        assertTrue(listed.all { it.status == "in_progress" })
        assertTrue(listed.isNotEmpty())
        assertTrue(open.canCreateAndEdit)

        viewModel.setFilter("status-closed")
        assertTrue(viewModel.isStatusClosed())
        viewModel.loadGoals(shouldReloadGoals = true)
        until { viewModel.getState().value.currentFilterName == "Closed (1)" }
        assertEquals(listOf("closed"), viewModel.getState().value.goalsInfo!!.goals!!.map { it.status })
    }

    /** Open a goal, move its progress, tick a milestone, comment, then delete it. */
    @Test
    fun updateCommentAndDeleteAGoal() {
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
        assertEquals(listOf("Okafor"), withMilestones.sharedWith.get()!!.map { it?.lastName })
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

    /**
     * Updating a goal on the goal screen's own view model: a closed goal is reopened, and a milestone
     * unticked there is saved without the error message (which a save that worked once showed).
     */
    @Test
    fun theGoalScreenReopensAGoalAndSavesAMilestone() {
        runBlocking { PerformanceRepository().closeGoalSuspend("101", "3", "") }
        val closed = goal.comment.GoalDetailViewModel("101", "3")
        closed.loadGoalDetails()
        until { closed.isLoaded.value }
        assertEquals(goal.comment.GoalStatus.CLOSED, closed.state.value.status)
        assertFalse(closed.canEdit())
        assertTrue(runBlocking { closed.reopenGoal() })
        closed.loadGoalDetails()
        until { closed.state.value.status == goal.comment.GoalStatus.COMPLETED }

        val detail = goal.comment.GoalDetailViewModel("101", "1")
        detail.loadGoalDetails()
        until { detail.isLoaded.value }
        val posted = detail.state.value.milestones.first { it.title == "Post the openings" }
        detail.saveMilestoneProgress(posted.id.toString(), completed = true)
        until { !detail.isSavingProgress.value }
        until { detail.state.value.milestones.first { it.id == posted.id }.completedDateTime == null }
        assertEquals(null, detail.state.value.snackbarHostState.currentSnackbarData)
    }

    /** A new goal with a milestone is saved and listed; a blank title is refused with the server's message. */
    @Test
    fun createAndEditAGoal() {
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

    /** Sharing a goal with more people shows the new count on the form. */
    @Test
    fun sharingAGoalShowsTheNewCount() {
        val existing = runBlocking { PerformanceRepository().getGoalDetailsSuspend("101", "1") }.data!!
        val edit = AddEditGoalViewModel("101", existing, true, existing.goal!!.milestones)
        val labels = mutableListOf<String>()
        edit.viewModelScope.launch { edit.formStateFlow.collect { labels.add(it.sharedWithPeopleLabel) } }
        shadowOf(Looper.getMainLooper()).idle()

        edit.updateSharedWith(listOf(Person(102), Person(103), Person(104)))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(labels.last(), labels.last().startsWith("3 "))
    }
}

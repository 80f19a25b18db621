package inbox

import app.base.viewmodel.ViewState
import app.inbox.addcomment.InboxAddCommentViewModel
import app.inbox.approvallist.ApprovalListViewModel
import app.inbox.fileviewer.InboxFileViewerViewModel
import app.inbox.valvoLio.ValvoLioViewModel
import app.inbox2.InboxViewModel
import app.inbox2.inboxModule
import com.syrero.android.models.inbox.OnOffBoardingItem
import com.syrero.android.models.inbox.ValvoLioItem
import com.syrero.android.models.inbox.ZalvaRixScope
import com.syrero.android.networking.networkModule
import com.syrero.android.repositories.InboxRepository
import com.syrero.android.repositories.repositoryModule
import inbox.filter.ZalvaRixViewModel
import inbox.tasks.TaskDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import snackbar.EncoreSnackbarType
import testsupport.StandInTestApp
import testsupport.signInDana
import testsupport.until
import app.di.module as appModule
import app.di4.getModule as di4Module
import app.encore.appModule as appConfigModule
import com.syrero.android.stores.getModule as storeModule

/**
 * The inbox jobs (18-26) along the Compose shell's Inbox tab: the view models its panes take from
 * Koin (inboxModule, with the app's network, repository and store modules), against the stand-in
 * API, as Dana (user 5001). Each test works on its own seed items.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class InboxComposeJobsTest {
    private val koin get() = GlobalContext.get()
    private val repository get() = koin.get<InboxRepository>()

    @Before
    fun signedInWithTheAppsModules() {
        loadKoinModules(listOf(appConfigModule, networkModule, appModule, repositoryModule, storeModule(), di4Module(), inboxModule))
        signInDana()
        repository.setZalvaRix(Pair(ZalvaRixScope.Me, ""), null)
        repository.setInbox(null, null)
        repository.setAllInboxes(true)
    }

    @Test
    fun inboxSeeAllAndTheFilter() {
        val inbox = koin.get<InboxViewModel>()
        // The pane's first load; the sections show once the list has come (the ready state).
        inbox.retry()
        until { inbox.state.value == ViewState.Empty }
        val sections = inbox.uiState.value.inboxList.associateBy { it.inboxId }
        assertEquals(listOf("301"), sections["1"]!!.items!!.map { it.id })
        assertEquals("Sam Okafor", (sections["8"]!!.items!!.single() as ValvoLioItem).requester?.displayName)
        assertEquals(listOf("701", "702"), sections["5"]!!.items!!.map { (it as OnOffBoardingItem).id })
        assertFalse(sections.containsKey("6"))

        // See all: the section's inbox alone.
        inbox.applyFilter("8", "Equipment requests")
        until { inbox.state.value == ViewState.Empty && inbox.uiState.value.inboxList.all { it.inboxId == "8" } }

        // The filter: "all inboxes" first; for "me" the inboxes with nothing waiting are left out.
        val filter = koin.get<ZalvaRixViewModel>()
        filter.setAllLabel("All inboxes")
        filter.retry()
        until { filter.zalvaRixState.value.zalvaRixOptions.isNotEmpty() }
        val mine = filter.zalvaRixState.value.zalvaRixOptions
        assertEquals("All inboxes", mine.first().label)
        assertFalse(mine.any { it.inboxId == "6" })
        filter.setScope(ZalvaRixScope.All)
        assertEquals(9, filter.zalvaRixState.value.zalvaRixOptions.size)
        filter.selectOption(filter.zalvaRixState.value.zalvaRixOptions.first { it.inboxId == "6" })
        // Back to "me": the offboarding inbox is no choice there, so the selection falls to "all".
        filter.setScope(ZalvaRixScope.Me)
        assertEquals("", filter.zalvaRixState.value.inboxId)
        filter.setScope(ZalvaRixScope.All)
        filter.selectOption(filter.zalvaRixState.value.zalvaRixOptions.first { it.inboxId == "6" })
        assertTrue(filter.hasPendingChanges())
        filter.save()
        until { repository.getZalvaRix() == Pair(ZalvaRixScope.All, "6") }
        // Back on the inbox, the saved filter picks the offboarding inbox of everyone.
        inbox.reload()
        until { inbox.state.value == ViewState.Empty && inbox.uiState.value.inboxList.all { it.inboxId == "6" } }
        assertEquals("703", inbox.uiState.value.inboxList.single().items!!.single().id)
    }

    @Test
    fun approvalReviewCommentChainApproveDenyAndBypass() {
        // The request's details, its people and who approves it now.
        val approval = koin.get<ValvoLioViewModel>()
        approval.setRequestId(303)
        approval.reload()
        until { approval.state.value == ViewState.Empty }
        val loaded = approval.stateFlow.value
        assertEquals("Sam Okafor", loaded.employeeDisplayName)
        assertEquals("Sam Okafor", loaded.requesterDisplayName)
        assertEquals("Standing desk", loaded.approvalDetails.single().added!!.first().change)
        assertTrue(loaded.isApproverMe)

        // A comment is saved and comes back with its author; an empty one is refused.
        val comment = koin.get<InboxAddCommentViewModel>()
        comment.postApprovalComment(303, "Within the desk budget.")
        until { comment.state.value.showSuccess }
        approval.reload()
        until { approval.state.value == ViewState.Empty && approval.stateFlow.value.comments.isNotEmpty() }
        assertEquals(5001, approval.stateFlow.value.comments.single().authorInfo?.userId)
        val empty = koin.get<InboxAddCommentViewModel>()
        empty.postApprovalComment(303, "")
        until { empty.state.value.showError }
        // The message is the API's error body, as the network layer hands it on.
        assertTrue(empty.state.value.errorMessage.contains("A comment needs text."))

        // Dana, the only approver, approves; the request leaves her inbox.
        approval.submitApproveDeny("approve", 303)
        until { approval.stateFlow.value.showApprovalMessage }
        assertTrue(approval.stateFlow.value.isApproval)

        // The chain of 301, then Dana denies it and the chain shows her step denied.
        val chain = koin.get<ApprovalListViewModel>()
        chain.setRequestParams(301, true)
        chain.retry()
        until { chain.stateFlow.value.approvalSteps.isNotEmpty() }
        assertEquals(listOf("Manager", "HR"), chain.stateFlow.value.approvalSteps.map { it.group?.name })
        val deny = koin.get<ValvoLioViewModel>()
        deny.submitApproveDeny("deny", 301)
        until { deny.stateFlow.value.showApprovalMessage }
        assertFalse(deny.stateFlow.value.isApproval)
        chain.refresh()
        until { chain.stateFlow.value.approvalSteps.first().approvers!!.single().status == "Denied" }

        // On 302 HR comes first, so Dana's approve asks to pass over HR ...
        val bypass = koin.get<ValvoLioViewModel>()
        val events = mutableListOf<Boolean>()
        val collecting = CoroutineScope(Dispatchers.Main).launch { bypass.eventFlow.collect { events.add(it) } }
        bypass.submitApproveDeny("approve", 302)
        until { events.isNotEmpty() }
        collecting.cancel()
        assertEquals(listOf(true), events)
        assertEquals("HR", bypass.actionStateFlow.value.approvalSteps.single().group?.name)
        assertTrue(bypass.actionStateFlow.value.isApproval)
        // ... and the bypass screen's confirm decides the request.
        bypass.submitApproveDeny("approve_and_bypass", 302)
        until { bypass.stateFlow.value.showApprovalMessage }
        bypass.setRequestId(302)
        bypass.reload()
        until { bypass.state.value == ViewState.Empty && bypass.stateFlow.value.approverCounts?.alreadyApprovedCount == 2 }

        val inbox = koin.get<InboxViewModel>()
        inbox.retry()
        until { inbox.state.value != ViewState.Loading && inbox.state.value != ViewState.Refreshing }
        assertFalse(inbox.uiState.value.inboxList.any { it.inboxId == "1" || it.inboxId == "8" })
    }

    @Test
    fun taskDetailDocumentCommentAndCompletion() {
        val task = koin.get<TaskDetailViewModel>()
        task.setTaskId("701")
        task.retry()
        until { task.state.value == ViewState.Empty }
        val loaded = task.taskState.value
        assertEquals("Sign the equipment agreement", loaded.task?.name)
        assertTrue(loaded.isOnboarding)
        val file = loaded.attachments.files!!.single().fileInfo!!
        assertEquals("Equipment agreement", file.label)

        // The task asks for a document, so completing it without one fails.
        task.markTaskComplete("701")
        until { task.taskState.value.taskCompletedState.showCompletedMessage }
        assertEquals(EncoreSnackbarType.Critical, task.taskState.value.taskCompletedState.snackbarType)

        // The task's file opens in the viewer.
        val viewer = koin.get<InboxFileViewerViewModel> { parametersOf(file.id, "${file.label}.${file.ext}", file.ext) }
        viewer.retry()
        until { viewer.state.value == ViewState.Empty }
        assertTrue(viewer.viewerState.value.fileWrapper!!.file.length() > 0)

        // A comment on the other task comes back with its author.
        val comment = koin.get<InboxAddCommentViewModel>()
        comment.postTaskComment("702", "Badge requested from facilities.")
        until { comment.state.value.showSuccess }
        val other = koin.get<TaskDetailViewModel>()
        other.setTaskId("702")
        other.retry()
        until { other.state.value == ViewState.Empty }
        assertEquals("Dana", other.taskState.value.comments.single().authorInfo?.displayFirstName)

        // That task needs no document; completing it takes it out of the inbox.
        other.markTaskComplete("702")
        until { other.taskState.value.taskCompletedState.showCompletedMessage }
        assertEquals(EncoreSnackbarType.Success, other.taskState.value.taskCompletedState.snackbarType)
        val inbox = koin.get<InboxViewModel>()
        inbox.retry()
        until { inbox.state.value == ViewState.Empty }
        assertEquals(listOf("701"), inbox.uiState.value.inboxList.first { it.inboxId == "5" }.items!!.map { it.id })
    }
}

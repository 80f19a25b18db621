package inbox

import accessibility.ConsumableEvent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.webkit.MimeTypeMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.approvals.ApprovalStepsViewModel
import app.data.state.LoadState
import app.data.state.OutcomeState
import app.data.state.Resource2
import app.inbox.InboxRepository
import app.inbox.InboxViewModel
import app.inbox.ZalvaRixState
import app.task.AddTaskCommentViewModel
import app.task.TaskViewModel
import app.upload.UploadManager
import app.zalvarix.ZalvaRixFragmentViewModel
import approvals.AddApprovalCommentViewModel
import approvals.GenericApprovalsViewModel
import com.syrero.android.models.files.TaskAttachmentType
import com.syrero.android.models.inbox.EmployeeTaskResponse
import com.syrero.android.models.inbox.Inbox
import com.syrero.android.models.inbox.TimeOffInboxItem
import com.syrero.android.models.inbox.ValvoLioItem
import com.syrero.android.models.inbox.ZalvaRixScope
import com.syrero.bamboo.features.inbox.genericApprovals.ValvoLioDetailsList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBitmapFactory
import java.io.File
import testsupport.StandInTestApp
import testsupport.await
import testsupport.signInDana
import testsupport.until

/**
 * The inbox jobs (18-26) through the app's own view models and repository against the stand-in
 * API, as Dana (seed user 5001). Each test works on its own seed items, so their order does not
 * matter: the inbox test reads only sections the other two leave alone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class InboxJobsTest {
    @Before
    fun signedInWithTheDefaultFilter() {
        signInDana()
        ZalvaRixState.setFilter(Pair(ZalvaRixScope.Me, ""), null)
        ZalvaRixState.setAllInboxesLimit(true)
    }

    private fun <E : ConsumableEvent<*>?> LiveData<E>.next(): Any? = await { it != null && !it.hasBeenHandled }?.consume()

    /** Reloads the task until the uploads sent before have reached it. */
    private fun TaskViewModel.awaitDocument(): EmployeeTaskResponse {
        var loaded: EmployeeTaskResponse? = null
        until {
            val before = getTask().value
            loadTask()
            loaded = getTask().await { it !== before }
            loaded?.result?.attachments?.documents?.isNotEmpty() == true
        }
        return loaded!!
    }

    @Test
    fun inboxShowsTheCallersSectionsSeeAllAndTheFilter() {
        val inbox = InboxViewModel()
        inbox.loadInboxes(true)
        val sections = inbox.inboxesLiveData.await().associateBy { it.inboxId }
        // Time off, timesheets, signatures and a feedback request wait for Dana; offboarding does not.
        assertEquals(1, sections["2"]?.count)
        assertEquals(1, sections["3"]?.count)
        assertEquals(1, sections["4"]?.count)
        assertEquals(1, sections["7"]?.count)
        assertFalse(sections.containsKey("6"))
        // The items name their people through the persons that come with the inbox.
        assertEquals("Sam Okafor", (sections["2"]!!.items!!.single() as TimeOffInboxItem).person?.displayName)
        assertEquals("Sam Okafor", (sections["8"]!!.items!!.single() as ValvoLioItem).requester?.displayName)

        // See all: one inbox alone.
        inbox.selectInbox("8", "Equipment requests")
        inbox.loadInboxes(true)
        val seeAll: List<Inbox> = inbox.inboxesLiveData.await { list -> list.all { it.inboxId == "8" } }
        assertEquals("Standing desk", (seeAll.single().items!!.single() as ValvoLioItem).subject)

        // The filter: for "me" the inboxes with nothing waiting are left out, for "all" they show.
        val filter = ZalvaRixFragmentViewModel()
        filter.initializeFilters()
        until { filter.state.value.zalvaRixOptions.isNotEmpty() }
        assertEquals(ZalvaRixScope.Me, filter.state.value.zalvaRixScope)
        val mine = filter.state.value.zalvaRixOptions.map { it.inboxId }
        assertTrue(mine.containsAll(listOf("2", "3", "4", "7", "8")))
        assertFalse("6" in mine)
        filter.selectScope(ZalvaRixScope.All)
        assertEquals(8, filter.state.value.zalvaRixOptions.size)
        filter.selectFilter(filter.state.value.zalvaRixOptions.first { it.inboxId == "6" })
        // Back to "me": the offboarding inbox is no choice there, so the selection is dropped.
        filter.selectScope(ZalvaRixScope.Me)
        assertEquals("", filter.state.value.inboxId)
        filter.selectScope(ZalvaRixScope.All)
        filter.selectFilter(filter.state.value.zalvaRixOptions.first { it.inboxId == "6" })
        filter.saveSelection()
        assertEquals(Pair(ZalvaRixScope.All, "6"), ZalvaRixState.getSelectedFilter())
    }

    @Test
    fun approvalDetailsCommentApproversApproveAndBypass() {
        val approvals = GenericApprovalsViewModel()
        approvals.loadDetails(301)
        val request = approvals.detailsLiveData.await()!!.request!!
        assertEquals(true, request.permissions?.canApprove)
        assertEquals("1450 Larimer St", request.details!!.single().edited!!.first().change)
        assertEquals(2, request.approverCounts?.waitingForApprovalCount)

        // A comment is saved and comes back with its author.
        val comment = AddApprovalCommentViewModel("301")
        val saved = comment.commentSavedEvent()
        comment.saveComment("Address checked against the lease.")
        assertEquals(true, saved.next())
        approvals.loadDetails(301)
        val withComment = approvals.detailsLiveData.await { it?.request?.comments?.isNotEmpty() == true }!!.request!!
        assertEquals("Dana", withComment.comments!!.single().authorInfo?.displayFirstName)

        // Dana approves her step; the chain shows it approved and HR still pending.
        approvals.approveDenyResult.observeForever { }
        approvals.requestIdText = "301"
        approvals.approveOrDeny("approve")
        approvals.approveDenyResult.next()
        val steps = ApprovalStepsViewModel()
        steps.loadSteps(301)
        val chain = steps.getSteps().await().approvalSteps
        assertEquals(listOf("Approved", "Pending"), chain.map { it.approvers!!.single().status })
        assertEquals("HR", chain[1].group?.name)

        // On 302 HR comes first, so Dana's approve names the step it would pass over ...
        approvals.requestIdText = "302"
        approvals.approveOrDeny("approve")
        val bypassed = approvals.bypassedSteps.next() as List<*>
        assertEquals("HR", (bypassed.single() as com.syrero.android.models.inbox.ApprovalStep).group?.name)
        // ... and approving past the other approvers decides the request.
        approvals.approveOrDeny("approve_and_bypass")
        approvals.approveDenyResult.next()
        approvals.loadDetails(302)
        val decided = approvals.detailsLiveData.await { it?.request?.id == 302 }!!.request!!
        assertEquals(false, decided.permissions?.canApprove)
        assertEquals(2, decided.approverCounts?.alreadyApprovedCount)
    }

    /** A request that adds fields has no old values, and its details still show every field. */
    @Test
    fun detailsOfAddedFieldsWithoutOldValues() {
        val approvals = GenericApprovalsViewModel()
        approvals.loadDetails(302)
        val details = approvals.detailsLiveData.await { it?.request?.id == 302 }!!.request!!.details
        val list = ValvoLioDetailsList(RuntimeEnvironment.getApplication())
        list.setDetails(details)
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("Ada Okafor", "Sister", "720-555-0144")))
    }

    @Test
    fun taskDocumentsCommentAndCompletion() {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        // As on a device, a PDF does not decode as an image.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val task = TaskViewModel("701")
        task.loadTask()
        val loaded = task.getTask().await()!!
        assertEquals("Sign the equipment agreement", loaded.result?.name)
        // The task's own file is matched to its file entry of the metadata.
        assertEquals("Equipment agreement", loaded.result!!.attachments!!.files!!.single().fileInfo?.label)

        // The task asks for a document, so it can't be completed without one.
        task.runAction()
        assertEquals(false, task.actionSuccess.next())

        // A document is uploaded, shows on the task, and can be deleted again.
        val scan = File(RuntimeEnvironment.getApplication().cacheDir, "scan.pdf").apply { writeText("%PDF-1.4 signed") }
        UploadManager.uploadTaskAttachment("701", "Signed agreement", Uri.fromFile(scan))
        val uploaded = task.awaitDocument().result!!.attachments!!.documents!!.single()
        assertEquals("Signed agreement.pdf", uploaded.originalFileName)
        // An upload is what the task screen opens in the employee file viewer, with its delete.
        assertEquals(TaskAttachmentType.Employee.type, uploaded.type)
        val deleted = MutableLiveData<Resource2<Unit>>()
        InboxRepository().deleteFile(701, uploaded.fileId!!, deleted)
        assertEquals(LoadState.SUCCESS, deleted.await { it.status != LoadState.LOADING }.status)

        UploadManager.uploadTaskAttachment("701", "Signed agreement", Uri.fromFile(scan))
        task.awaitDocument()
        task.runAction()
        assertEquals(true, task.actionSuccess.next())

        // A comment on the other task.
        val comment = AddTaskCommentViewModel("702")
        val saved = comment.commentSavedEvent()
        comment.saveComment("Badge requested from facilities.")
        assertEquals(true, saved.next())
        comment.saveComment("   ")
        assertEquals(false, saved.next())

        // The completed task has left the inbox.
        val summary = MutableLiveData<app.data.state.ApiResult<com.syrero.android.models.inbox.InboxSummary>>()
        InboxRepository().loadInboxItemsFor(com.syrero.android.models.inbox.InboxQuery(inboxId = "5"), summary)
        val onboarding = summary.await().data!!.inboxes!!.single()
        assertEquals(listOf("702"), onboarding.items!!.map { it.id })
        assertNull(onboarding.items!!.firstOrNull { it.id == "701" })
        assertTrue(onboarding.count == 1)
    }
}

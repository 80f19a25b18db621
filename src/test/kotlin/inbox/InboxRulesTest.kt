package inbox

import app.inbox.ZalvaRixState
import com.syrero.android.models.inbox.FeedbackInboxItem
import com.syrero.android.models.inbox.InboxItemType
import com.syrero.android.models.inbox.InboxQuery
import com.syrero.android.models.inbox.InboxSummary
import com.syrero.android.models.inbox.OffboardingItem
import com.syrero.android.models.inbox.UnknownInboxItem
import com.syrero.android.models.inbox.ZalvaRixScope
import com.syrero.android.models.inbox.genericApprovals.ApprovalDetailField
import com.syrero.android.models.inbox.genericApprovals.ApprovalDetails
import com.syrero.android.models.inbox.genericApprovals.ValvoLioChangeType
import com.syrero.bamboodata.api.GsonUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInTestApp

/** The rules under the inbox jobs: the saved filter, the inbox query, and reading the inbox answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class InboxRulesTest {

    @Test
    fun savedFilterPostsARefreshOnlyWhenItChanges() {
        // The first read of a process puts the saved filter back to its defaults.
        ZalvaRixState.getSelectedFilter()
        ZalvaRixState.setFilter(Pair(ZalvaRixScope.Me, ""), null)
        val events = ZalvaRixState.getRefreshEvents()
        events.value = null
        ZalvaRixState.selectScope(ZalvaRixScope.Me)
        assertNull(events.value)
        ZalvaRixState.setFilter(Pair(ZalvaRixScope.All, "8"), "Equipment requests")
        assertTrue(events.value?.consume() != null)
        ZalvaRixState.setFilter(Pair(ZalvaRixScope.All, "8"), "Equipment requests")
        assertTrue(events.value?.consume() == null)
        assertEquals(Pair(ZalvaRixScope.All, "8"), ZalvaRixState.getSelectedFilter())
        assertEquals("Equipment requests", ZalvaRixState.inboxIdLabel)

        // All inboxes show three rows each; one inbox alone shows fifty.
        ZalvaRixState.setAllInboxesLimit(false)
        assertEquals("50", ZalvaRixState.inboxItemLimit)
        ZalvaRixState.setAllInboxesLimit(true)
        assertEquals("3", ZalvaRixState.inboxItemLimit)

        // Not yet refreshed, or refreshed just now: the filter stays.
        ZalvaRixState.refreshIfStale()
        ZalvaRixState.markRefreshed()
        ZalvaRixState.refreshIfStale()
        assertEquals(Pair(ZalvaRixScope.All, "8"), ZalvaRixState.getSelectedFilter())
    }

    @Test
    fun queryAndAnswerOfTheInbox() {
        // An empty inbox id of the filter is left out; the inbox id and page size fill their keys.
        assertEquals(mapOf("assigned" to "me"), InboxQuery(filter = Pair(ZalvaRixScope.Me, "")).toMap())
        assertEquals(mapOf("assigned" to "all", "inboxId" to "4", "limit" to "3"),
            InboxQuery(filter = Pair(ZalvaRixScope.All, "4"), limit = 3).toMap())
        assertEquals(mapOf("limit" to "50", "type" to "peer_feedback"),
            InboxQuery(feedbackTypeFilter = InboxItemType.Feedback, pageSize = "50").toMap())

        // The section's type decides the class of its items; a type the app doesn't know keeps them raw.
        val summary = GsonUtil.createGson().fromJson(
            """{"inboxes":[
                {"inboxId":"6","type":"offboarding","label":"Offboarding","count":4,
                 "items":[{"id":"703","title":"Collect the keys","employeeId":"104","assignedUserId":"5003"}]},
                {"inboxId":"7","type":"peer_feedback","count":1,"items":[{"id":"7101","targetEmployeeId":"102"}]},
                {"inboxId":"9","type":"surveys","count":1,"items":[{"id":"1"}]}],
               "persons":[{"employeeId":104,"userId":null,"displayFirstName":"Luis","lastName":"Ortega"},
                          {"employeeId":102,"userId":5002,"displayFirstName":"Sam","lastName":"Okafor"}]}""",
            InboxSummary::class.java
        )
        summary.addPersonsToInboxItems()
        val (offboarding, feedback, unknown) = summary.inboxes!!
        val task = offboarding.items!!.single() as OffboardingItem
        assertEquals(4, offboarding.count)
        assertEquals("Luis Ortega", task.targetEmployee?.displayName)
        assertNull(task.assignedUser)
        assertEquals("Sam Okafor", (feedback.items!!.single() as FeedbackInboxItem).targetEmployee?.displayName)
        assertTrue(unknown.items!!.single() is UnknownInboxItem)

        // A change request reads as added before edited before deleted.
        val field = listOf(ApprovalDetailField("City", "Denver"))
        assertEquals(ValvoLioChangeType.Added, ApprovalDetails("Address", field, field, null, null).getChangeType())
        assertEquals(ValvoLioChangeType.Deleted, ApprovalDetails("Address", emptyList(), null, field, field).getChangeType())
        assertNull(ApprovalDetails("Address", null, null, null, field).getChangeType())
    }

    @Test
    fun theOldInboxAsksForTheInboxTypeOnATurkishDevice() {
        val before = java.util.Locale.getDefault()
        java.util.Locale.setDefault(java.util.Locale("tr", "TR"))
        try {
            assertEquals("inbox", com.syrero.bamboodata.services.InboxQuery.timeOffRequest(com.syrero.bamboodata.services.ZalvaRix.Me)["type"])
        } finally {
            java.util.Locale.setDefault(before)
        }
    }
}

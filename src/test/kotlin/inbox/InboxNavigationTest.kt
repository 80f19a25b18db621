/*
 * Builds a fresh NavController for each test on the main graph and drives it with generated
 * directions, checking the current destination after each step. Screens that share a view model
 * must find their graph's entry on the back stack, and getBackStackEntry throws when the id is
 * absent, so each assertNotNull really checks that the entry was found. Actions are resolved from
 * the current destination and its parent graphs, so popBackStack returns to the screen whose
 * actions come next. The approval test runs from the inbox through the request, approvers,
 * comment, bypass and decision screens; the task test runs through the task, comment, attachment
 * review and file viewer screens.
 */
package inbox

import androidx.navigation.NavController
import approvals.GenericApprovalsFragmentArgs
import app.navigation.NavGraphDirections
import com.syrero.android.models.files.FileInfo
import com.syrero.bamboo.R
import com.syrero.bamboo.features.inbox.InboxFragmentDirections
import com.syrero.bamboo.features.inbox.genericApprovals.GenericApprovalsFragmentDirections
import com.syrero.bamboo.features.inbox.taskDetail.TaskDirections
import com.syrero.bamboo.models.FileUploadOptions
import navigation.MainNavigationDirections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.DialogStandInNavigator
import testsupport.FragmentStandInNavigator

/**
 * The inbox screens are reached through the main graph's global actions and the inbox graph's own
 * actions, and the screens that share a view model find the graph it is scoped to on the back stack.
 */
@RunWith(RobolectricTestRunner::class)
class InboxNavigationTest {
    /**
     * Both navigators are added before setGraph, because inflating the graph looks up a navigator
     * for every destination and fails if one is not registered.
     */
    private fun mainNavController() = NavController(RuntimeEnvironment.getApplication()).apply {
        navigatorProvider.addNavigator(FragmentStandInNavigator())
        navigatorProvider.addNavigator(DialogStandInNavigator())
        setGraph(R.xml.main_graph)
    }

    @Test
    fun approvalRequestScreensOpenFromTheGlobalActions() {
        val nav = mainNavController()
        // A global action of the main graph opens the inbox from the start destination, so later
        // inbox actions have an origin to resolve from.
        nav.navigate(NavGraphDirections.createInbox(false, null, null))
        assertEquals(R.id.inboxFragment, nav.currentDestination?.id)

        nav.navigate(InboxFragmentDirections.requestTypeAction(12, "Expense"))
        assertEquals(R.id.approveRequestFragment, nav.currentDestination?.id)
        // Reading the arguments back through the generated args class shows that requestId 12
        // travelled in the entry's bundle.
        assertEquals(12, GenericApprovalsFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!).requestId)
        // The request, comment and bypass screens share the view model of graph 2131362924.
        assertNotNull(nav.getBackStackEntry(2131362924))

        // The approvers screen is pushed on top of the request screen, which must stay below it on
        // the stack.
        nav.navigate(NavGraphDirections.createRequestApprovers(12, null, false))
        assertEquals(R.id.aprrovalListFragment, nav.currentDestination?.id)
        assertNotNull(nav.getBackStackEntry(R.id.approveRequestFragment))
        // Popping returns to approveRequestFragment, where the GenericApprovalsFragmentDirections
        // actions that follow are defined.
        nav.popBackStack()

        nav.navigate(GenericApprovalsFragmentDirections.addCommentAction("12"))
        assertEquals(R.id.addApprovalCommentFragment, nav.currentDestination?.id)
        nav.popBackStack()

        // The bypass screen opens with no steps, and the shared graph entry must still be on the
        // stack beneath it.
        nav.navigate(GenericApprovalsFragmentDirections.bypassApproveDenyAction("12", emptyArray(), true))
        assertEquals(R.id.valvoLioBypassApproveDenyFragment, nav.currentDestination?.id)
        assertNotNull(nav.getBackStackEntry(2131362924))

        // A global action resolves from any destination, including the bypass screen.
        nav.navigate(NavGraphDirections.createRequestApproval(true, "12"))
        assertEquals(R.id.approveDenyCommentFragment, nav.currentDestination?.id)
    }

    @Test
    fun taskScreensOpenFromTheInbox() {
        val nav = mainNavController()
        // Arguments (true, "7", "Onboarding") open the inbox with a selected section, unlike the
        // approval test.
        nav.navigate(NavGraphDirections.createInbox(true, "7", "Onboarding"))
        nav.navigate(InboxFragmentDirections.onOffBoardingTaskAction("31", true))
        assertEquals(R.id.onOffBoardingTaskFragment, nav.currentDestination?.id)
        // The task screen's nested graph entry is what the task's screens share.
        assertNotNull(nav.getBackStackEntry(R.id.on_off_boarding_task_navigation_graph))

        nav.navigate(TaskDirections.createAddTaskCommentAction("31"))
        assertEquals(R.id.addTaskCommentFragment, nav.currentDestination?.id)
        nav.popBackStack()

        // The !! asserts that a task attachment yields review directions; a null would end the
        // test here.
        nav.navigate(FileUploadOptions.TaskAttachment(31, 4).getReviewNavDirections()!!)
        assertEquals(R.id.taskAttachmentReviewFragment, nav.currentDestination?.id)
        nav.popBackStack()

        // The file viewer opens from the task screen through a main-navigation global action, not
        // a task action.
        nav.navigate(MainNavigationDirections.createEmployeeFileView(31, "Ana Lee", 4, FileInfo(9, "Offer", "pdf")))
        assertEquals(R.id.taskFileViewerWrapperFragment, nav.currentDestination?.id)
    }
}

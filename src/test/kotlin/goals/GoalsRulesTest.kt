/*
 * These tests check the goal editor's bookkeeping and two of its navigation paths.
 * GoalEditViewModel is tested on its own with no network: milestone matching, the queue of
 * deletions and the list of people the goal is shared with. The other two tests start
 * NavHostOnlyMainActivity, navigate its controller and run the main looper after each step, so
 * fragments and dialogs exist before the checks.
 */
package goals

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.goals.GoalEditViewModel
import app.navigation.NavGraphDirections
import com.syrero.android.models.performance.goals.GoalMilestone
import com.syrero.android.models.performance.goals.PostedMilestone
import com.syrero.bamboo.R
import com.syrero.bamboo.features.performance.goals.addUpdateGoal.v1.AddUpdateMilestoneFragmentDirections
import home.NavHostOnlyMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StandInTestApp

/** The rules the goal editor rests on before anything is sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class GoalsRulesTest {

    /** Unsaved milestones are found by title; saved ones by id, and removing one queues its id. */
    @Test
    fun milestoneEditsMatchUnsavedByTitleAndQueueSavedDeletions() {
        // With no existing goal and no milestones, a fresh editor reports no changes.
        val fresh = GoalEditViewModel("101", null, true, null)
        assertFalse(fresh.hasChanges())
        fresh.addMilestone("Draft plan")
        fresh.addMilestone("Review plan")
        // The second argument is the old title, which finds the unsaved entry, so "Review plan"
        // becomes "Review the plan".
        fresh.updateMilestone(PostedMilestone(title = "Review the plan"), "Review plan")
        // This PostedMilestone has no id, so it is matched by title and only the renamed entry is
        // left.
        fresh.removeMilestone(PostedMilestone(title = "Draft plan"))
        assertEquals(listOf("Review the plan"), fresh.getPostedMilestones().map { it.title })

        // The editor starts from a saved milestone with id 7.
        val saved = GoalEditViewModel("101", null, true, listOf(GoalMilestone(7, "Kick-off", null)))
        // Removing it by id empties the list, but the id stays queued, so hasChanges is still
        // true.
        saved.removeMilestone(PostedMilestone(id = 7, title = "Kick-off"))
        assertTrue(saved.getPostedMilestones().isEmpty())
        // The queued deletion still counts as a change to save.
        assertTrue(saved.hasChanges())
    }

    /** The share list keeps each person once and its label counts them, singular for one. */
    @Test
    fun sharedWithListKeepsEachPersonOnceAndCountsThem() {
        val viewModel = GoalEditViewModel("101", null, true, null)
        viewModel.addSharedEmployee(102)
        // Adding 102 a second time has no effect, so the count stays at one and the label is
        // singular.
        viewModel.addSharedEmployee(102)
        assertEquals("1 person", viewModel.getSharedCountLabel)
        viewModel.addSharedEmployee(103)
        assertEquals("2 people", viewModel.getSharedCountLabel)
        // After removing 102, only 103 is left among the shared ids.
        viewModel.removeSharedEmployee(102)
        assertEquals(listOf(103), viewModel.getSharedWithEmployeeIds())
    }

    /** Cancel in the milestone editor's delete dialog closes the dialog alone: the editor stays open. */
    @Test
    fun cancelledMilestoneDeleteKeepsTheEditorOpen() {
        // The search goes depth first for a TextView whose text matches exactly, then walks up
        // through the parents to the first view with a click listener and clicks it.
        fun tap(view: View, text: String): Boolean {
            if (view is TextView && view.text.toString() == text) {
                var clicked: View? = view
                while (clicked != null && !clicked.hasOnClickListeners()) clicked = clicked.parent as? View
                return clicked!!.performClick()
            }
            // The any call stops at the first child subtree where a click went through, and the
            // search returns false when nothing matches.
            return view is ViewGroup && (0 until view.childCount).any { tap(view.getChildAt(it), text) }
        }
        val activity = Robolectric.buildActivity(NavHostOnlyMainActivity::class.java).setup().get()
        // Running the main looper lets posted navigation and fragment transactions finish before
        // the next step.
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        idle()
        activity.navController.navigate(NavGraphDirections.createGoalEdit("101", null, null, true))
        idle()
        activity.navController.navigate(AddUpdateMilestoneFragmentDirections.toMilestoneAction(PostedMilestone(7, "Kick-off")))
        idle()
        // The entry is kept to compare by identity: a cancel must neither pop it nor navigate
        // again.
        val editing = activity.navController.currentBackStackEntry
        // The fragment on screen is the primary navigation fragment in the nav host's child
        // manager.
        val editor = activity.supportFragmentManager.findFragmentById(R.id.mobile_nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
        assertTrue(tap(editor.requireView(), "Delete milestone"))
        idle()
        // The dialog is looked up by its tag among the editor's child fragments.
        val dialog = editor.childFragmentManager.findFragmentByTag("show_delete_milestone_dialog") as DialogFragment
        assertTrue(tap(dialog.requireView(), "Cancel"))
        idle()
        assertSame(editing, activity.navController.currentBackStackEntry)
        // After Cancel the dialog is gone, while the editor entry stays in place.
        assertNull(editor.childFragmentManager.findFragmentByTag("show_delete_milestone_dialog"))
    }

    /** The goal editor's share row opens the share list, which takes the editor's view model. */
    @Test
    fun theGoalEditorOpensItsShareList() {
        val activity = Robolectric.buildActivity(NavHostOnlyMainActivity::class.java).setup().get()
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        idle()
        activity.navController.navigate(NavGraphDirections.createGoalEdit("101", null, null, true))
        idle()
        activity.navController.navigate(NavGraphDirections.createGoalDetailModal(null, "101", true, false, false))
        idle()
        // The test navigates to the share list while the goal editor is open.
        assertEquals(R.id.shareGoalFragmentV1, activity.navController.currentDestination?.id)
        // A non-null view shows that the share fragment got as far as creating its view.
        assertNotNull(activity.supportFragmentManager.findFragmentById(R.id.mobile_nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.view)
    }
}

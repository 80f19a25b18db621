package goals

import app.goals.GoalEditViewModel
import com.syrero.android.models.performance.goals.GoalMilestone
import com.syrero.android.models.performance.goals.PostedMilestone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInTestApp

/** The rules the goal editor rests on before anything is sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class GoalsRulesTest {

    /** Unsaved milestones are found by title; saved ones by id, and removing one queues its id. */
    @Test
    fun milestoneEditsMatchUnsavedByTitleAndQueueSavedDeletions() {
        val fresh = GoalEditViewModel("101", null, true, null)
        assertFalse(fresh.hasChanges())
        fresh.addMilestone("Draft plan")
        fresh.addMilestone("Review plan")
        fresh.updateMilestone(PostedMilestone(title = "Review the plan"), "Review plan")
        fresh.removeMilestone(PostedMilestone(title = "Draft plan"))
        assertEquals(listOf("Review the plan"), fresh.getPostedMilestones().map { it.title })

        val saved = GoalEditViewModel("101", null, true, listOf(GoalMilestone(7, "Kick-off", null)))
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
        viewModel.addSharedEmployee(102)
        assertEquals("1 person", viewModel.getSharedCountLabel)
        viewModel.addSharedEmployee(103)
        assertEquals("2 people", viewModel.getSharedCountLabel)
        viewModel.removeSharedEmployee(102)
        assertEquals(listOf(103), viewModel.getSharedWithEmployeeIds())
    }
}

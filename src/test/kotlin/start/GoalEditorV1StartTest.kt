package start

import com.syrero.bamboo.SyreRoApp
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From the start command with the flags at their defaults: the V1 goals list's Add goal
 * opens the V1 editor (AddUpdateGoalFragmentV1); a goal given a name and a due date is saved, its
 * detail opens, and back on the list it is there.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class GoalEditorV1StartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun aNewGoalIsSavedAndListed() {
        val session = signedInAsDana("tap 1 team member is out\nwait 2000\ntap Sam Okafor\nwait 2000\n" +
            "tap Performance\nwait 2000\ntap Goals\nwait 3000\ntap (Add goal)\nwait 2000\n" +
            "type name Write the billing runbook\ntap (Due date)\npick 2030-06-28\ntap (Button)\nwait 3000\n")
        val saved = session.screenTexts().map { it.trim('*', ' ') }
        assertTrue(saved.toString(), "Goal" in saved && "Write the billing runbook" in saved)
        session.command("back")
        session.settle(3000)
        val listed = session.screenTexts().map { it.trim('*', ' ') }
        assertTrue(listed.toString(), "In Progress (3)" in listed && "Write the billing runbook" in listed)
        session.close()
    }
}

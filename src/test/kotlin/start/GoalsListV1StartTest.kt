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
 * From the start command with the flags at their defaults: a report's profile →
 * Performance → Goals opens the V1 goals list (GoalsFragmentV1); a filter chosen on its filter
 * screen reloads the list with that filter's goals.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class GoalsListV1StartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun theListShowsTheChosenFiltersGoals() {
        val session = signedInAsDana("tap 1 team member is out\nwait 2000\ntap Sam Okafor\nwait 2000\n" +
            "tap Performance\nwait 2000\ntap Goals\nwait 3000\n")
        val open = session.screenTexts().map { it.trim('*', ' ') }
        assertTrue(open.toString(), "In Progress (2)" in open && "Learn the billing service" in open)
        for (line in listOf("tap (Filter goals)", "wait 2000", "tap Completed (0)", "back", "wait 3000")) {
            session.command(line)
            session.settle()
        }
        val completed = session.screenTexts().map { it.trim('*', ' ') }
        assertTrue(completed.toString(), "Completed (0)" in completed && "Learn the billing service" !in completed)
        session.close()
    }
}

package start

import com.syrero.bamboo.SyreRoApp
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From the start command, up to the submit: a manager's assessment of a report is refused
 * while its questions are unanswered, then, answered, submitted from the review (Submit is the
 * footer's second "—", the dialog's confirm the third) and listed as completed in the team's
 * current assessments.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class AssessmentSubmitStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun anAssessmentIsRefusedUntilAnsweredThenSubmittedAndShownCompleted() {
        val session = signedInAsDana("link bamboo://settings\n" + "tap Version\n".repeat(5) +
            "wait 1000\ntap (performanceTabMDS: off)\nback\nback\nwait 1000\ntap 1 team member is out\nwait 2000\n" +
            "tap Sam Okafor\nwait 2000\ntap Performance\nwait 2000\ntap Due Jan\nwait 2000\n" +
            "tap Review\nwait 2000\ntap — #2\nwait 1000\n")
        session.command("tap — #3")
        // The refusal shows for a moment (a snackbar).
        val refused = (1..40).any { session.command("wait 200"); "  The assessment could not be saved." in session.screenTexts() }
        assertTrue(session.screenTexts().toString(), refused)
        session.run(("wait 3000\ntap — #1\nwait 1000\ntap Back\nwait 1000\ntype What Hire a second tester.\ntap Back\nwait 1000\n" +
            "tap Meets expectations\ntap Back\nwait 1000\ntype What Shipped the spring release on time.\n" +
            "tap Next #2\nwait 1000\ntap Next #2\nwait 1000\ntap Next #2\nwait 1000\ntap Review\nwait 2000\n" +
            "tap — #2\nwait 1000\ntap — #3\nwait 2000\ntap (Home)\nwait 2000\ntap You have feedback requests\nwait 2000\nquit\n")
            .reader().buffered())
        val team = session.screenTexts()
        assertEquals(team.toString(), "* Completed", team.getOrNull(team.indexOf("  Sam Okafor") + 2))
        session.close()
    }
}

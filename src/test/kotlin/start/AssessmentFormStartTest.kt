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
 * From the start command, a manager's assessment of a report (performance tab of the
 * report's profile): an answer saved with the toolbar's Next (finish later) is there, at the
 * question to continue from, when the form is opened again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class AssessmentFormStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun aSavedAnswerIsThereWhenTheFormOpensAgain() {
        val session = signedInAsDana("link bamboo://settings\n" + "tap Version\n".repeat(5) +
            "wait 1000\ntap (performanceTabMDS: off)\nback\nback\nwait 1000\ntap 1 team member is out\nwait 2000\ntap Sam Okafor\n" +
            "wait 2000\ntap Performance\nwait 2000\ntap Due Jan\nwait 2000\n" +
            "tap Back\nwait 1000\ntype What Hire a second tester.\ntap Next\nwait 2000\ntap Due Jan\nwait 3000\n")
        val texts = session.screenTexts()
        assertTrue(texts.toString(), texts.any { "What should change next period?" in it && "Hire a second tester." in it })
        session.close()
    }
}

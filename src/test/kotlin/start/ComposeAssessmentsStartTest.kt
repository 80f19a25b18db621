/*
 * Turns the Encore toggle on after the shared sign-in, then takes a team assessment from the home
 * tile through answering, saving, resuming and submitting, and checks the submitted answers. Three
 * separate runs on one session share its state: answers typed in one run are submitted in the
 * next, and the last opens the row the submit produced. Each run ends in quit so that screenTexts
 * can be read between them.
 */
package start

import com.syrero.bamboo.SyreRoApp
import com.syrero.bamboodata.stores.FeatureToggle
import com.syrero.bamboodata.stores.FeatureToggleManager
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * In the Compose shell, the home tile "Your team assessments are ready" opens the team's current
 * assessments; Sam's form is answered (Next stays on an empty answer), saved, resumed, submitted,
 * and the submitted row opens the completed assessment with the answers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class ComposeAssessmentsStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    /**
     * The app's Koin context is stopped after each test so a new app can start it again.
     */
    @After fun stopApp() = stopKoin()

    @Test
    fun aTeamAssessmentIsAnsweredSubmittedAndShownCompleted() {
        val session = signedInAsDana("")
        FeatureToggleManager.toggle(FeatureToggle.Encore)
        session.run(("link bamboo://settings\nwait 3000\nscroll right\nscroll right\nscroll right\n" +
            "tap Your team assessments are ready\nwait 2000\ntap Start assessment\nwait 2000\n" +
            "tap Back\ntap Back\ntap Back\ntap Next\nquit\n").reader().buffered())
        val empty = session.screenTexts()
        // The line must start with the question's text in brackets, the field that the next
        // stage's type What fills.
        assertTrue(empty.toString(), empty.any { it.startsWith("  [What went well this period?]") })

        session.run(("type What Great teamwork on the launch\ntap Next\ntap (Meets expectations: off)\n" +
            "tap Next\ntype What Fewer meetings\ntap Save\nwait 2000\ntap Resume assessment\nwait 2000\n" +
            "tap Next\ntap Continue\ntap Submit\ntap Submit #2\nwait 2000\nquit\n").reader().buffered())
        assertTrue(session.screenTexts().toString(), "* Submitted" in session.screenTexts())

        // The completed view must show both typed answers, so it also checks that the save and
        // resume kept the first answer.
        session.run("tap Submitted\nwait 2000\nquit\n".reader().buffered())
        val completed = session.screenTexts()
        assertTrue(completed.toString(), "* Great teamwork on the launch" in completed && "* Fewer meetings" in completed)
        session.close()
    }
}

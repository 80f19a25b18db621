package start

import org.robolectric.RuntimeEnvironment
import com.syrero.bamboo.R
import com.syrero.bamboo.SyreRoApp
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
 * Reviewing a report's assessments, and skipping one, from the start command: the team card's completed review opens the
 * assessment overview, and the overview's period row leads to a past period that can be skipped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class AssessmentOverviewStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
        const val TO_OVERVIEW = "tap You have feedback requests waiting\nwait 3000\ntap Completed\nwait 3000\n"
    }

    @After fun stopApp() = stopKoin()

    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /** Luis's review shows Dana's answers and files (a file opens in its viewer), and takes a follow-up note. */
    @Test
    fun theCompletedReviewShowsAnswersFilesAndTakesANote() {
        val session = signedInAsDana(TO_OVERVIEW + "tap ${text(R.string.add_employee_update_button_label)}\nwait 1000\n" +
            "type [] Plan the spring inventory together.\ntap (Button)\nwait 3000\n")
        val texts = session.screenTexts().map { it.trim('*', ' ') }
        session.run("tap Inventory plan draft\nwait 3000\nquit\n".reader().buffered()) // its file viewer opens
        val viewer = session.screenTexts().map { it.trim('*', ' ') }
        session.close()
        assertTrue(texts.toString(), "Led the scanner roll-out without downtime." in texts && "Inventory plan draft" in texts)
        assertTrue(texts.toString(), "Plan the spring inventory together." in texts)
        assertTrue(viewer.toString(), "Inventory plan draft" in viewer && "Plan the spring inventory together." !in viewer)
    }

    /** A past period left to do is skipped from the overview, which then says by whom, on both tabs. */
    @Test
    fun aPastPeriodIsSkippedFromTheOverview() {
        val session = signedInAsDana(TO_OVERVIEW + "tap Mid-year review\nwait 2000\ntap Onboarding check-in\nwait 3000\n" +
            "tap ${text(R.string.assessment_overview_skip_button_text)}\nwait 1000\ntap ${text(R.string.assessments_skip)}\nwait 3000\n")
        val texts = session.screenTexts().map { it.trim('*', ' ') }
        session.run("tap ${text(R.string.assessments_employee)}\nwait 2000\nquit\n".reader().buffered())
        val employeeTab = session.screenTexts().map { it.trim('*', ' ') }
        session.close()
        assertTrue(texts.toString(), texts.any { "Dana Reyes" in it } && text(R.string.assessments_skipped_title) in texts)
        assertTrue(employeeTab.toString(), employeeTab.any { "Dana Reyes" in it } && text(R.string.assessments_skipped_title) in employeeTab)
    }
}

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
 * From the start command with the performanceTabMDS flag off: a report's performance tab
 * opens the view-based (V1) form; its three answers, saved step by step, let the review's Submit
 * through the stand-in API's check that every question is answered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class AssessmentFormV1StartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun theAnsweredFormIsSubmittedFromItsReview() {
        val session = signedInAsDana("tap 1 team member is out\nwait 2000\ntap Sam Okafor\nwait 2000\n" +
            "tap Performance\nwait 2000\ntap Assessments\nwait 3000\ntap Back\nwait 1000\n" +
            "type textAnswerEditText Shipped the payroll export.\ntap Next\nwait 2000\ntap Meets expectations\n" +
            "tap Next\nwait 2000\ntype textAnswerEditText Hire a second tester.\ntap Review\nwait 2000\n" +
            "tap Review\nwait 3000\ntap Submit\nwait 1000\ntap Confirm and submit\n")
        val texts = session.screenTexts()
        assertTrue(texts.toString(), texts.any { "Assessment submitted" in it })
        session.close()
    }
}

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
 * From the start command on the default flags (the V1 screens): the home card "We want your
 * feedback" lists Dana's requested feedback about Priya Nair; both answers are saved (Finish later),
 * the form reopens at the saved answers, and its review submits them: the request leaves the inbox.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class RequestedFeedbackStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun theRequestedFeedbackIsAnsweredSavedAndSubmitted() {
        val session = signedInAsDana("")
        val home = session.screenTexts()
        assertTrue(home.toString(), "  We want your feedback" in home && "* Share your thoughts" in home)
        val list = session.go("tap Share your thoughts\nwait 3000\n")
        assertTrue(list.toString(), "  Feedback request about Priya Nair" in list)
        // A form with no saved place opens at its last question, as the code starts it; Back goes to the first.
        val first = session.go("tap Complete\nwait 3000\ntap Back\nwait 1000\n")
        assertTrue(first.toString(), "  What does Priya do well?" in first && "* Next" in first)
        val second = session.go("type textAnswerEditText Clear audit notes.\ntap Next\nwait 2000\n")
        assertTrue(second.toString(), "  How well does Priya keep the team informed?" in second && "* Review" in second)
        val saved = session.go("tap Consistently\ntype optionalEditText Shares findings early.\ntap Finish later\n")
        assertTrue(saved.toString(), saved.any { "Feedback saved successfully" in it } &&
            "  Feedback request about Priya Nair" in saved)
        // Reopened, the form resumes at the saved question; its review lists both answers.
        val review = session.go("wait 2000\ntap Complete\nwait 3000\ntap Review\nwait 2000\n")
        assertTrue(review.toString(), "  Feedback about Priya" in review && "  Clear audit notes." in review &&
            review.any { "Consistently" in it && "Shares findings early." in it } && "* Submit" in review)
        // Sent, the request leaves the inbox: its list, which held only it, closes, and so does the home card.
        val submitted = session.go("tap Submit\n")
        assertTrue(submitted.toString(), submitted.any { "Feedback about Priya sent" in it } &&
            "  Feedback request about Priya Nair" !in submitted && "  We want your feedback" !in submitted)
        session.close()
    }
}

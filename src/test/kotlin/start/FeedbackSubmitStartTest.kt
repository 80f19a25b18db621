package start

import com.syrero.bamboo.SyreRoApp
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 79 from the start command, up to the submit: the review lists the answers, and its Submit
 * (the footer's second button; its label is a hidden string, "—") completes the request, which
 * then leaves the inbox.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class FeedbackSubmitStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun requestedFeedbackIsSubmittedFromItsReviewAndLeavesTheInbox() {
        val session = signedInAsDana("tap Who's out\ntap Sam Okafor\ntap Time Off\ntap of Sick\n" +
            "tap Approve\nwait 2000\nscroll\ntap Feedback requested about Priya Nair\nwait 2000\n" +
            "tap Back\nwait 1000\ntype What Calm under pressure and thorough.\ntap Next\nwait 1000\n" +
            "type Explanation Shares a clear plan every Monday.\ntap Consistently\ntap Review\nwait 2000\n")
        val review = session.screenTexts()
        assertTrue(review.toString(), "  Calm under pressure and thorough." in review && "  Consistently" in review)
        session.run("tap — #4\nwait 2000\nquit\n".reader().buffered())
        val inbox = session.screenTexts()
        assertTrue(inbox.toString(), "* Filter" in inbox)
        assertFalse(inbox.toString(), "* Feedback requested about Priya Nair" in inbox)
        session.close()
    }
}

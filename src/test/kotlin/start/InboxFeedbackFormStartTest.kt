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
 * Job 79 from the start command: the feedback request in the fragment inbox (opened by a
 * bypass-refused time-off approval) opens the feedback form in its graph; the answers typed and
 * chosen are saved by the toolbar's Save and come back when the request is opened again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class InboxFeedbackFormStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun feedbackIsFilledAndSavedFromTheFragmentInbox() {
        val session = signedInAsDana("tap Who's out\ntap Sam Okafor\ntap Time Off\ntap of Sick\n" +
            "tap Approve\nwait 2000\nscroll\ntap Feedback requested about Priya Nair\nwait 2000\n" +
            "tap Back\nwait 1000\ntap Next\n")
        // Next stays disabled while the text question is empty.
        assertTrue(session.screenTexts().toString(), "  What does Priya do well?" in session.screenTexts())
        session.run(("type What Calm under pressure and thorough.\ntap Next\nwait 1000\n" +
            "type Explanation Shares a clear plan every Monday.\ntap Consistently\ntap Save\nwait 1500\nquit\n").reader().buffered())
        val inbox = session.screenTexts()
        // Save leaves the form for the inbox.
        assertTrue(inbox.toString(), "* Feedback requested about Priya Nair" in inbox && "* Review" !in inbox)
        // Opened again, the form continues from the last answered question with the saved answers.
        session.run("tap Feedback requested about Priya Nair\nwait 2000\nquit\n".reader().buffered())
        val reopened = session.screenTexts()
        assertTrue(reopened.toString(), "  [Explanation] Shares a clear plan every Monday." in reopened)
        session.run("tap Back\nwait 1000\nquit\n".reader().buffered())
        val first = session.screenTexts()
        assertTrue(first.toString(), "  [What does Priya do well?] Calm under pressure and thorough." in first)
        session.close()
    }
}

package start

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
 * From the start command: a report's feedback overview lists the completed feedback; a
 * pending request cancelled there leaves it, and so does a feedback older than the filter's range,
 * which the filter row then names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class FeedbackOverviewStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    /** Each test creates the app again, and with it the app's Koin context. */
    @After fun stopApp() = stopKoin()

    @Test
    fun aCancelledRequestAndAnOlderFeedbackLeaveTheFilteredOverview() {
        val session = signedInAsDana("tap 1 team member is out\nwait 2000\ntap Sam Okafor\nwait 2000\ntap Performance\nwait 2000\n" +
            "tap Feedback\nwait 3000\ntap Cancel\nwait 1000\ntap Yes\nwait 3000\n" +
            "tap Last 6 months\nwait 3000\ntap Last 3 months\nwait 1000\ntap (Button)\nwait 3000\n")
        val texts = session.screenTexts().map { it.trim('*', ' ') }
        assertTrue(texts.toString(), "Clear release notes for every deploy." in texts && "PENDING REQUESTS" !in texts &&
            "Patient code reviews." !in texts && "Last 3 months" in texts)
        session.close()
    }
}

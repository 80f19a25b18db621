package start

import com.syrero.bamboo.SyreRoApp
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From the start command: the team card → Luis's completed assessment → its review period
 * opens the period list; the period chosen there is the one the overview shows, and its publish
 * date can be moved from the completed manager assessment's Edit.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class ReviewPeriodStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()

        const val TO_PERIODS = "tap You have feedback requests waiting\nwait 2000\ntap Completed\nwait 2000\n" +
            "tap Mid-year review\nwait 2000\n"
    }

    /** Each test creates the app again, and with it the app's Koin context. */
    @After fun stopApp() = stopKoin()

    @Test
    fun theChosenPeriodIsTheOneTheOverviewShows() {
        val session = signedInAsDana(TO_PERIODS + "tap Onboarding check-in\nwait 2000\n")
        val texts = session.screenTexts().map { it.trim('*', ' ') }
        assertTrue(texts.toString(), "Onboarding check-in" in texts && "Employee" in texts)
        assertFalse(texts.toString(), "Led the scanner roll-out without downtime." in texts || "Current assessment" in texts)
        session.close()
    }

    @Test
    fun aPickedPublishDateIsKept() {
        val session = signedInAsDana(TO_PERIODS + "tap Peak season review\nwait 2000\ntap Edit\nwait 1000\n" +
            "screen\n")
        val date = session.screenTexts().map { it.trim('*', ' ') }.first { it.matches(Regex("[A-Z][a-z]{2} \\d+, \\d{4}")) }
        val later = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, 13) }
        val pick = String.format("%tY-%<tm-%<td", later)
        session.run("tap $date\nwait 500\npick $pick\nwait 500\ntap Remove date\nquit\n".reader().buffered())
        // The overview's message shows for a few seconds: the screen is read a few times.
        val seen = (1..5).flatMap { session.screenTexts().also { session.run("wait 100\nquit\n".reader().buffered()) } }
        val texts = session.screenTexts().map { it.trim('*', ' ') }
        assertTrue(texts.toString(), "Shared in 13 days" in texts && "Peak season review" in texts)
        assertTrue(seen.toString(), seen.any { "The assessment stays unshared until its share date." in it })
        session.close()
    }
}

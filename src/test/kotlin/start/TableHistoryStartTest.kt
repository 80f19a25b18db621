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
 * From the start command: a grouped history table (its first groups on the profile, an
 * upcoming one marked, all groups behind "Show all"), the current row with its effective date, and
 * a table's future row, reached from the current row's pending line, compared with the current one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class TableHistoryStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun groupedHistoryAndFutureRows() {
        val session = signedInAsDana("tap 1 team member is out\nwait 2000\ntap Sam Okafor\nwait 2000\n" +
            "tap Job\nwait 2000\nscroll\nscroll\n")
        val profile = session.screenTexts()
        assertTrue(profile.toString(), "* Upcoming on Jan 15" in profile && "* Support rotation" !in profile)
        session.run("tap Show all Project Pay Rates\nwait 2000\nquit\n".reader().buffered())
        assertTrue(session.screenTexts().toString(), "* Support rotation" in session.screenTexts())
        session.run("back\nwait 1000\ntap 72,000.00 USD\nwait 2000\nquit\n".reader().buffered())
        assertTrue(session.screenTexts().toString(), "  Effective Feb 1, 2025" in session.screenTexts())
        session.run("tap Pending for Mar 1, 2027\nwait 2000\nquit\n".reader().buffered())
        val future = session.screenTexts()
        assertTrue(future.toString(), listOf("  Upcoming Changes", "  78,000.00 USD", "  Market adjustment").all { it in future })
        session.close()
    }
}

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
 * From the start command with the performanceTabMDS and goalsMDS flags on: a filter chosen
 * for Sam's goals is the one the list shows when it is back, and again when the list is opened anew.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class GoalsListStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @After fun stopApp() = stopKoin()

    @Test
    fun theChosenFilterIsShownAndKept() {
        val session = signedInAsDana("link bamboo://settings\n" + "tap Version\n".repeat(5) +
            "wait 1000\ntap (performanceTabMDS: off)\ntap (goalsMDS: off)\nback\nback\nwait 1000\n" +
            "tap 1 team member is out\nwait 2000\ntap Sam Okafor\nwait 2000\ntap Performance\nwait 2000\n" +
            "tap Goals\nwait 3000\ntap (button 1)\nwait 1000\ntap Closed (0)\nback\nwait 3000\n")
        val filtered = session.screenTexts().map { it.trim('*', ' ') }
        session.run("back\nwait 2000\ntap Goals\nwait 3000\nquit\n".reader().buffered())
        val reopened = session.screenTexts().map { it.trim('*', ' ') }
        session.close()
        assertTrue(filtered.toString(), "Closed (0)" in filtered && "Learn the billing service" !in filtered && "Header" !in filtered)
        assertTrue(reopened.toString(), "Closed (0)" in reopened && "Learn the billing service" !in reopened)
    }
}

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
 * The main activity's shared toolbar from the start command: a screen's button leaves with the
 * screen (a time-off request's button stayed on the profile beneath, and tapping it stopped the
 * app), and Back after a save returns to the screen before (the editor's back listener stayed
 * and stopped the app).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class ToolbarStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @After fun stopApp() = stopKoin()

    @Test
    fun aScreensToolbarButtonLeavesWithIt() {
        val session = signedInAsDana("tap 1 team member is out\nwait 2000\ntap Sam Okafor\nwait 2000\ntap Time Off\nwait 2000\n" +
            "tap 16 hours of Vacation\nwait 2000\nback\nwait 2000\n")
        val texts = session.screenTexts()
        assertTrue(texts.toString(), "* Time Off" in texts && "* (Button)" !in texts && texts.none { "info_search" in it })
        session.close()
    }

    @Test
    fun backAfterASaveReturnsToTheScreenBefore() {
        val session = signedInAsDana("tap 1 team member is out\nwait 2000\ntap Sam Okafor\nwait 2000\ntap Birth Date\nwait 2000\n" +
            "tap March 12, 1994\npick 1994-03-13\ntap (Button)\nwait 2000\nback\nwait 2000\n")
        val texts = session.screenTexts()
        assertTrue(texts.toString(), "* All Employees" in texts && texts.none { "Birth Date" in it })
        session.close()
    }
}

package start

import com.syrero.bamboo.SyreRoApp
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * The start command's ways in by touch on a phone of 360 by 740 dp, each screen within three touches
 * of the start: every control and text that it shows has a size, lies on the screen (or in a list
 * that scrolls it in) and is not covered, so that a touch reaches it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-hdpi", application = SyreRoApp::class)
class LayoutWalkStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun eachScreenNearTheStartShowsItsControls() {
        val session = AppSession(PrintStream(ByteArrayOutputStream(), true))
        session.start()
        val faults = ArrayList<String>()
        fun walk(screen: String, script: String) {
            session.run((script + "quit\n").reader().buffered())
            LayoutCheck(session.windows()).faults().filter { "0 px" in it || "off the screen" in it || "covered" in it }
                .mapTo(faults) { "$screen: $it" }
        }
        walk("domain", "")
        walk("login", "type Domain northwind\ntap Continue\n")
        walk("home", "type Email dana.reyes@northwind.example\ntype Password Harbor-Lantern-7\ntap Log in\nwait 3000\n")
        walk("who's out", "tap 1 team member is out\nwait 2000\n")
        walk("a report's profile", "tap Sam Okafor\nwait 2000\n")
        walk("time off request", "back\nwait 1000\nback\nwait 1000\ntap Request now\nwait 2000\n")
        walk("time", "back\nwait 1000\ntap (Time)\nwait 2000\n")
        walk("community", "tap (Community)\nwait 2000\n")
        walk("surveys", "tap (Surveys)\nwait 2000\n")
        walk("calendar", "tap (Calendar)\nwait 2000\n")
        assertTrue(faults.joinToString("\n"), faults.isEmpty())
        session.close()
    }
}

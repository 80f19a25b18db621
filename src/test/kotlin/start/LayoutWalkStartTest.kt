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
 * that scrolls it in) and is not covered, so that a touch reaches it; each tap of the walk finds its control.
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
        val printed = ByteArrayOutputStream()
        val session = AppSession(PrintStream(printed, true))
        session.start()
        val faults = ArrayList<String>()
        fun walk(screen: String, script: String) {
            session.run((script + "quit\n").reader().buffered())
            // A tap that reached nothing (the control isn't there to touch) is a fault of the walk.
            Regex("! \\w+(Exception|Error): .*").findAll(printed.toString()).mapTo(faults) { "$screen: ${it.value}" }
            printed.reset()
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
        walk("clock in", "tap Clock In\nwait 2000\n")
        walk("surveys", "back\nwait 1000\nback\nwait 1000\ntap (Surveys)\nwait 2000\n")
        walk("community", "back\nwait 1000\ntap (Community)\nwait 2000\n")
        walk("calendar", "back\nwait 1000\ntap (Calendar)\nwait 2000\n")
        assertTrue(faults.joinToString("\n"), faults.isEmpty())
        session.close()
    }
}

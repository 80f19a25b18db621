/*
 * Signs in as a new hire of another domain with its own inline script, without the shared sign-in,
 * and follows the get-started checklist to a co-worker's page. The test then checks two of that
 * co-worker's detail lines.
 */
package start

import com.syrero.bamboo.SyreRoApp
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** From the start command: a co-worker of the new hire's checklist shows their details on opening. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class CoworkerDetailsStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun coworkerDetailsShowOnOpening() {
        // The output goes to a buffer that nothing reads; only the screen texts are checked.
        val session = AppSession(PrintStream(ByteArrayOutputStream(), true))
        session.start()
        session.run(("type Domain harborview\ntap Continue\ntype Email mira.chen@harborview.example\n" +
            "type Password Willow-Beacon-4\ntap Log in\nwait 3000\ntap Get started\nwait 2000\ntap Meet your co-workers\nwait 2000\n" +
            "tap Owen Price\nwait 3000\nquit\n").reader().buffered())
        val texts = session.screenTexts()
        // Both detail lines must be on the screen right after opening, with no further taps.
        assertTrue(texts.toString(), "  Head Chef in Boulder" in texts && "  he/him" in texts)
        session.close()
    }
}

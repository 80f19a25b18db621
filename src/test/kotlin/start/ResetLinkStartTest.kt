/*
 * Asks for a password reset and opens the mailed link. It then goes back and asks again, and opens
 * the second link. The password form's heading must show. Each link is read from StandIn's newest
 * message.
 */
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
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** A second e-mailed reset link opens the password form, as the first one does. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class ResetLinkStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @After fun stopApp() = stopKoin()

    @Test
    fun aSecondResetLinkOpensTheForm() {
        val session = AppSession(PrintStream(ByteArrayOutputStream(), true))
        session.start()
        session.run("type Domain northwind\ntap Continue\ntap Forgot password?\ntype Email dana.reyes@northwind.example\ntap Send reset link\nquit\n".reader().buffered())
        // After the first link opens, back returns to the reset page so a second link is sent.
        session.run("link ${link()}\nback\ntap Send reset link\nquit\n".reader().buffered())
        // link() is called again here, so it reads the second message, not the first.
        session.run("link ${link()}\nquit\n".reader().buffered())
        assertTrue(session.screenTexts().toString(), session.screenTexts().any { it.contains("Create a password") })
        session.close()
    }

    /**
     * The link is the text after the first " at " in the message. The !! throws, failing the test,
     * if no message was sent.
     */
    private fun link() = StandIn.lastMessage()!!.substringAfter(" at ")
}

/*
 * Signs in with a password on an account that next asks for a phone number, and enters the number.
 * The code step must name that number. The six-digit code is then taken from StandIn's last
 * message and typed in, and the home screen must show.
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

/** As priya.nair: the number set for SMS codes is named on the code step, whose printed code signs in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class SmsNumberStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @After fun stopApp() = stopKoin()

    @Test
    fun theSetNumberGetsTheCodeThatSignsIn() {
        val session = AppSession(PrintStream(ByteArrayOutputStream(), true))
        session.start()
        // The number is typed without formatting, and the check below looks for the same digits.
        session.run(("type Domain northwind\ntap Continue\ntype Email priya.nair@northwind.example\n" +
            "type Password Copper-Fjord-5\ntap Log in\nwait 3000\ntype Phone 7205550111\ntap Next\nwait 2000\nquit\n").reader().buffered())
        val texts = session.screenTexts()
        assertTrue(texts.toString(), texts.any { it.contains("sent to 7205550111") })
        // Takes the first six digits after "code is". Either !! throws, failing the test, when
        // there is no message or no match.
        val code = Regex("code is (\\d{6})").find(StandIn.lastMessage()!!)!!.groupValues[1]
        session.run("type codeEditText $code\nwait 3000\nquit\n".reader().buffered())
        // Company holidays is the home text that the passkey test also uses to prove a sign-in.
        assertTrue(session.screenTexts().toString(), session.screenTexts().any { it.contains("Company holidays") })
        session.close()
    }
}

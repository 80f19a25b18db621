/*
 * Runs one app session through three passkey logins in order. With no passkey on the phone, the
 * attempt shows the error. After a password sign-in, ADD_PASSKEY and a log out, a cancelled
 * provider request shows the error again. Finally the provider's Continue signs in. Each later
 * script starts where the one before it left the screen.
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

/**
 * On the login screens, Passkey login with no passkey on the phone, or with the stand-in
 * provider's request cancelled, shows the error and stays; a passkey added in Settings signs Dana in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class PasskeyLoginStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    /**
     * Each test builds the app again, so its Koin context is stopped after the test.
     */
    @After fun stopApp() = stopKoin()

    @Test
    fun passkeyLoginSignsInWithTheAddedPasskey() {
        val session = passkeysSession()
        val error = "Couldn't authenticate with a passkey. Please try again."
        // No passkey has been added yet, so this attempt must end on the error text.
        session.run("type Domain northwind\ntap Continue\ntap Passkey login\nquit\n".reader().buffered())
        assertTrue(session.screenTexts().toString(), session.screenTexts().any { it.endsWith(error) })
        // The session is still on the login screen, so these lines sign in by password, add a
        // passkey, then log out back to the domain step.
        session.run(("type Email dana.reyes@northwind.example\ntype Password Harbor-Lantern-7\ntap Log in\nwait 3000\n" +
            ADD_PASSKEY + "back\ntap Log out\ntype Domain northwind\ntap Continue\ntap Passkey login\ntap Cancel\nquit\n").reader().buffered())
        val cancelled = session.screenTexts()
        // After Cancel, the error shows and the Log in control is still there, which proves the
        // screen stayed.
        assertTrue(cancelled.toString(), cancelled.any { it.endsWith(error) } && cancelled.contains("* Log in"))
        // This time Continue answers the provider, and the home text Company holidays proves the
        // sign-in.
        session.run("tap Passkey login\ntap Continue\nwait 3000\nquit\n".reader().buffered())
        assertTrue(session.screenTexts().toString(), session.screenTexts().any { it.contains("Company holidays") })
        session.close()
    }
}

package start

import com.syrero.bamboodata.stores.FeatureToggle
import com.syrero.bamboodata.stores.FeatureToggleManager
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

/** Adding a passkey: as Dana, Settings → Passkeys → Add passkey, the stand-in provider's Continue: the list shows it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class PasskeyAddStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @After fun stopApp() = stopKoin()

    @Test
    fun addPasskeyShowsItInTheList() {
        val session = passkeysSession()
        session.run((SIGN_IN_DANA.removeSuffix("quit\n") + ADD_PASSKEY + "quit\n").reader().buffered())
        val texts = session.screenTexts()
        assertTrue(texts.toString(), texts.any { it.contains("Passkey 3") } && texts.any { it.contains("Pixel 8") })
        session.close()
    }
}

/** Settings → Passkeys → Add passkey, answered by the stand-in provider (testsupport.PasskeyProviderStandIn). */
const val ADD_PASSKEY = "link bamboo://settings\ntap Passkeys\ntap Add passkey\ntap Continue\nwait 2000\n"

/** A session whose phone has a screen lock (the session's default), with the passkeys flag on. */
fun passkeysSession(): AppSession = AppSession(PrintStream(ByteArrayOutputStream(), true)).also {
    it.start()
    FeatureToggleManager.toggle(FeatureToggle.Passkeys)
}

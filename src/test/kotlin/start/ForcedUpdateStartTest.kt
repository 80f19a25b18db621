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

/** A class of its own: the startup state is decided once a process, when the app first starts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class ForcedUpdateStartTest {
    companion object {
        private const val KEY = "standin.remoteConfig.forceUpdateMinimumVersions"

        @JvmStatic @BeforeClass fun startApi() {
            System.setProperty(KEY, """{"features":[{"name":"all","minimumVersionAndroid":"99.0"}]}""")
            StandIn.start()
        }

        @JvmStatic @AfterClass fun stopApi() {
            StandIn.stop()
            System.clearProperty(KEY)
        }
    }

    @Test
    fun anUnsupportedVersionStartsOnTheUpdateScreen() {
        val session = AppSession(PrintStream(ByteArrayOutputStream(), true))
        session.start()
        val texts = session.screenTexts()
        // With no "Continue" on the screen, the sign-in domain step was never reached.
        assertTrue(texts.toString(), texts.any { it.contains("Update") } && texts.none { it.contains("Continue") })
        session.close()
    }
}

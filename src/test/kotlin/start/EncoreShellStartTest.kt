package start

import com.syrero.bamboo.SyreRoApp
import com.syrero.bamboo.encore.BambooEncoreActivity
import com.syrero.bamboo.main.SyreRoMainActivity
import com.syrero.bamboodata.stores.FeatureToggle
import com.syrero.bamboodata.stores.FeatureToggleManager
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
 * The Encore flag, switched as the feature flags screen does, makes the fragment shell start the
 * Compose shell once startup is ready, with its five tabs; without it the fragment shell stays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class EncoreShellStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @After fun stopApp() = stopKoin()

    @Test
    fun theEncoreFlagStartsTheComposeShellWithItsTabs() {
        val session = AppSession(PrintStream(ByteArrayOutputStream(), true))
        session.start()
        session.run(SIGN_IN_DANA.reader().buffered())
        assertTrue(session.top.toString(), session.top is SyreRoMainActivity)

        // The flags screen's switch stores an override; the next startup reads it.
        FeatureToggleManager.toggle(FeatureToggle.Encore)
        session.run("link bamboo://settings\nwait 3000\nquit\n".reader().buffered())

        val texts = session.screenTexts()
        assertTrue(texts.toString(), session.top is BambooEncoreActivity)
        assertTrue(texts.toString(), listOf("Home", "Inbox", "Directory", "My Info", "More").all { tab -> texts.any { it == "* $tab" } })
        session.close()
    }
}

package start

import com.syrero.bamboo.SyreRoApp
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The gender editor from the start command: saving it returns to the report's profile,
 * which shows the new value (the editor's save used to finish the app's activity).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class GenderEditStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun aSavedGenderShowsOnTheProfile() {
        val session = signedInAsDana("tap 1 team member is out\nwait 2000\ntap Sam Okafor\nwait 2000\n" +
            "scroll\ntap Gender\nwait 2000\ntap (Female: off)\ntap Save\nwait 3000\nscroll\n")
        val texts = session.screenTexts()
        assertTrue(texts.toString(), session.top != null && "* Female" in texts && "* Male" !in texts)
        session.close()
    }
}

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
 * From the start command: Dana's Personal tab → Education opens its row screen with a new entry
 * on top; the saved entry shows on the row screen with a word of success.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class EducationEntryStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun aNewEducationEntrySaysItIsSaved() {
        val session = signedInAsDana("tap Time off\nwait 1000\ntap Personal\nwait 1500\ntap Education\nwait 1500\n" +
            "type College/University Boulder Tech\ntype Degree M.S. Logistics\ntap Save\n")
        val saved = session.screenTexts()
        assertTrue(saved.toString(), "  Boulder Tech" in saved && "  Entry saved" in saved)
        session.close()
    }
}

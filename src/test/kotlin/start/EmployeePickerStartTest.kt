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
 * The employee picker from the start command: a typed search lists the matching employee
 * (the header took the page's height and the result was set off the main thread), and the pick
 * saved shows on the report's profile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class EmployeePickerStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun aSearchedEmployeeIsPickedAndSaved() {
        val session = signedInAsDana("tap 1 team member is out\nwait 2000\ntap Sam Okafor\nwait 2000\n" +
            "scroll\ntap Mentor\nwait 2000\ntype search_text Dana\nwait 2000\n")
        assertTrue(session.screenTexts().toString(), "* Dana Reyes" in session.screenTexts())
        session.run("tap Dana Reyes\ntap (Button)\nwait 3000\nscroll\nquit\n".reader().buffered())
        val texts = session.screenTexts()
        assertTrue(texts.toString(), texts.indexOf("* Dana Reyes") in 0 until texts.indexOf("* Mentor"))
        session.close()
    }
}

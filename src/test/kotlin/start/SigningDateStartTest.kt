package start

import app.navigation.NavGraphDirections
import com.syrero.bamboo.SyreRoApp
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The signing screen's date field: its calendar shows only for the
 * date field, and the picked day shows in the company's date format (it showed a time of day).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class, shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
class SigningDateStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun theDateFieldTakesAPickedDay() {
        // The fragment inbox, which opens the signing of its Confidentiality request (workflow 881), has
        // no route from the start; the test opens that signing screen as the inbox's launchEsignature does.
        val session = signedInAsDana("")
        (session.top as MainActivity).navController.navigate(NavGraphDirections.createWorkflow(881, true))
        session.run("wait 4000\nquit\n".reader().buffered())
        val opened = session.screenTexts()
        assertTrue(opened.toString(), "* mm/dd/yyyy" in opened && "* (Next month)" !in opened)
        session.run("tap mm/dd/yyyy\nwait 1000\npick 2026-5-12\nwait 1000\nquit\n".reader().buffered())
        val picked = session.screenTexts()
        assertTrue(picked.toString(), "* 05/12/2026" in picked && "* (Next month)" in picked)
        session.close()
    }
}

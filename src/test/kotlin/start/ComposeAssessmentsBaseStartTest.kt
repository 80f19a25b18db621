package start

import com.syrero.bamboo.SyreRoApp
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

/**
 * In the Compose shell, a report's profile → Performance → assessments shows the period's self and
 * manager assessments with their states; the period opens the review-period picker, the follow-up
 * note opens the note editor and the saved note shows, and Start assessment opens the form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class ComposeAssessmentsBaseStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    /**
     * stopKoin after each test lets the next test's app create its Koin context again.
     */
    @After fun stopApp() = stopKoin()

    @Test
    fun aReportsAssessmentsOpenThePickerTheNoteEditorAndTheForm() {
        val session = signedInAsDana("")
        // The toggle is changed only after sign-in and before the settings link, so all the
        // following steps run with it.
        FeatureToggleManager.toggle(FeatureToggle.Encore)
        session.run(("link bamboo://settings\nwait 3000\ntap Directory\nwait 3000\ntap Sam Okafor\nwait 3000\n" +
            "scroll right\ntap Performance\nwait 3000\ntap Performance assessments\nwait 3000\nquit\n").reader().buffered())
        val self = session.screenTexts()
        // Screen texts carry a two-character prefix, "* " or two spaces, so each assertion matches
        // a whole line including it.
        assertTrue(self.toString(), "  The self assessment hasn't been submitted yet." in self)

        session.run("tap Manager\nwait 1000\ntap Mid-year review\nwait 2000\nquit\n".reader().buffered())
        val manager = session.screenTexts()
        assertTrue(manager.toString(), "  Self review periods" in manager && "* Annual review" in manager)

        // The first back leaves the period picker that the previous stage opened, so the follow-up
        // note is tapped on the assessments screen.
        session.run(("back\nwait 1000\ntap Follow-up note\nwait 2000\ntype Write Sam led the launch well\n" +
            "tap Save\nwait 2000\nback\nwait 2000\nquit\n").reader().buffered())
        val noted = session.screenTexts()
        assertTrue(noted.toString(), "* Sam led the launch well" in noted && "* Start assessment" in noted)

        session.run("tap Start assessment\nwait 2000\nquit\n".reader().buffered())
        // Start assessment must land on the form, which is recognised by its Upload files entry.
        assertTrue(session.screenTexts().toString(), "* Upload files" in session.screenTexts())
        session.close()
    }
}

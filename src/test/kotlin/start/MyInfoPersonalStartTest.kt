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
 * In the Compose shell, My Info → Personal lists the employee's header, fields and tables; a
 * field opens its editor and the saved value shows in the list; the header's photo action leads to
 * the photo picker (Update Photo → Choose Photo: the gallery's picture opens in the crop screen).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class MyInfoPersonalStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @After fun stopApp() = stopKoin()

    @Test
    fun thePersonalTabListsFieldsAndTablesEditsAFieldAndPicksAPhoto() {
        val session = signedInAsDana("")
        FeatureToggleManager.toggle(FeatureToggle.Encore)
        session.run("link bamboo://settings\nwait 3000\ntap My Info\nwait 3000\nquit\n".reader().buffered())
        val personal = session.screenTexts()
        assertTrue(personal.toString(), listOf("* Preferred Name", "* Dana", "* Education", "* University of Colorado").all { it in personal })

        session.run("tap Preferred Name\nwait 2000\ntype Preferred Dee\ntap Edit\nwait 3000\nquit\n".reader().buffered())
        assertTrue(session.screenTexts().toString(), "* Dee" in session.screenTexts())

        session.run("tap (button 1)\nwait 1000\ntap Update Photo\nwait 2000\ntap Choose Photo\nwait 2000\nquit\n".reader().buffered())
        assertTrue(session.screenTexts().toString(), "* Confirm" in session.screenTexts())
        session.close()
    }
}

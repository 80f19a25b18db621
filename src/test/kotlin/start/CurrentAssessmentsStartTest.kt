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

/**
 * From the start command: the home team card opens the team assessments, one row per
 * report with an assessment to do.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class CurrentAssessmentsStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    /** Each test creates the app again, and with it the app's Koin context. */
    @After fun stopApp() = stopKoin()

    @Test
    fun theTeamCardListsTheReportsAssessments() {
        val session = signedInAsDana("tap You have feedback requests waiting\nwait 3000\n")
        val texts = session.screenTexts()
        assertTrue(texts.toString(), "Sam Okafor" in texts.map { it.trim('*', ' ') } && "Priya Nair" in texts.map { it.trim('*', ' ') })
        session.close()
    }
}

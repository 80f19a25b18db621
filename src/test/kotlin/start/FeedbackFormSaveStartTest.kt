package start

import com.syrero.bamboo.SyreRoApp
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.stores.FeatureToggle
import com.syrero.bamboodata.stores.FeatureToggleManager
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From the start command with feedbackMDS on: the requested feedback form's Save waits for the
 * answers to be sent; a request cancelled meanwhile keeps the form open with the error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class FeedbackFormSaveStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun aFailedSaveKeepsTheForm() {
        val session = signedInAsDana("")
        FeatureToggleManager.toggle(FeatureToggle.FeedbackMDS)
        session.go("tap Share your thoughts\nwait 3000\ntap Send request\nwait 3000\n")
        // Dana, Priya's manager, cancels the request about Priya (on the web) while its form is open.
        ApiServiceFactory.performanceService.deleteFeedbackRequest("9005").execute()
        val texts = session.go("tap Save\n").map { it.trim('*', ' ') }
        session.close()
        FeatureToggleManager.toggle(FeatureToggle.FeedbackMDS)
        assertTrue(texts.toString(), "Give feedback" in texts && "Something went wrong. Please try again." in texts &&
            texts.none { "Feedback sent" in it })
    }
}

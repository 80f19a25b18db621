package start

import com.syrero.bamboo.SyreRoApp
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A currency field from the start command: tapping its code opens the currency list and
 * the picked currency is saved (the tap asked for the field's list options, which nothing shows).
 * It draws with real text metrics, as the start command does: the profile's rows take their
 * height from their texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class CurrencyFieldStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun aPickedCurrencyIsSaved() {
        val session = signedInAsDana("tap Who's out\nwait 2000\ntap Sam Okafor\nwait 2000\n" +
            "tap Bonus Target\nwait 2000\ntap USD\nwait 2000\ntap EUR – Euro\ntap (Button)\nwait 3000\n")
        val texts = session.screenTexts()
        assertTrue(texts.toString(), "* €5,000.00" in texts)
        session.close()
    }
}

package start

import com.syrero.bamboo.SyreRoApp
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From the start command: the future-balance calculator (Dana's profile → Time Off →
 * Calculate future balance) shows today's Vacation balance, 64.5 hours, as one number: its digit
 * labels stand in the order the number fills them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class TimeOffCalculatorStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @After fun stopApp() = stopKoin()

    @Test
    fun theBalanceReadsAsOneNumber() {
        val session = signedInAsDana("tap Time off\nwait 2000\ntap Time Off\nwait 1500\ntap Calculate future balance\nwait 2000\n" +
            "tap No time off type selected\nwait 1500\ntap Vacation\nwait 2000\n")
        val texts = session.screenTexts()
        val digits = texts.subList(0, texts.indexOf("  hours")).takeLastWhile { it.trim().length == 1 }
        assertEquals(texts.toString(), "64.5", digits.joinToString("") { it.trim() })
        session.close()
    }
}

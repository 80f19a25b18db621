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
 * From the start command: a pay stub opened from the profile's Payroll tab is titled with
 * its own pay date (the title was set before the stub loaded, from today's date).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class PaystubStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun aStubIsTitledWithItsPayDate() {
        val session = signedInAsDana("tap Time off\nwait 2000\ntap Payroll\nwait 2000\nscroll\n")
        // A stub's row: its net pay, then its pay date.
        val payDate = session.screenTexts().zipWithNext()
            .first { (pay, date) -> pay.startsWith("* $") && date.matches(Regex("\\* \\w{3} \\d{1,2}, \\d{4}")) }.second.removePrefix("* ")
        session.run("tap $payDate\nwait 3000\nquit\n".reader().buffered())
        val stub = session.screenTexts()
        assertTrue(stub.toString(), "${payDate.substringBefore(",")} Paystub" in stub.map { it.drop(2) })
        session.close()
    }
}

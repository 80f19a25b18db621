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
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * From the start command: the approval card of Sam's last pay period (Who's out → Sam →
 * Timesheet → Last Pay Period) titles its hours with the period's own month.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class TimesheetApprovalCardStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @After fun stopApp() = stopKoin()

    @Test
    fun theCardNamesThePeriodsMonth() {
        val today = LocalDate.now(ZoneId.of("America/Denver"))
        // The last semimonthly period ends on the 15th of this month or the last day of the one before.
        val lastPeriodEnd = if (today.dayOfMonth > 15) today.withDayOfMonth(15) else today.withDayOfMonth(1).minusDays(1)
        val month = lastPeriodEnd.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US))
        val session = signedInAsDana("tap Who's out\ntap Sam Okafor\nwait 1500\ntap Timesheet\nwait 2000\n" +
            "tap This Pay Period\nwait 1500\ntap Last Pay Period\nwait 2500\n")
        val texts = session.screenTexts()
        assertTrue(texts.toString(), "  Hours for $month" in texts)
        session.close()
    }
}

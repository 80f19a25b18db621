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
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * From the start command: a day-total timesheet (timberline's Nina Patel) opens a day of
 * the pay period from the time tab, takes its hours on the number wheels and saves them; the
 * timesheet then shows that day's total.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class DayHoursStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @After fun stopApp() = stopKoin()

    @Test
    fun aDaysTotalIsEnteredOnTheWheelsAndShowsOnTheTimesheet() {
        val today = LocalDate.now(ZoneId.of("America/Denver"))
        // The pay period's first day (the 1st or the 16th): the earliest day open to an entry.
        val firstDay = today.withDayOfMonth(if (today.dayOfMonth <= 15) 1 else 16).format(DateTimeFormatter.ofPattern("MMM d", Locale.US))
        val session = AppSession(PrintStream(ByteArrayOutputStream(), true))
        session.start()
        session.run(("type Domain timberline\ntap Continue\ntype Email nina.patel@timberline.example\n" +
            "type Password Fern-Ledger-6\ntap Log in\nwait 3000\ntap (Time)\nwait 2000\ntap $firstDay\nwait 2000\n" +
            "tap 0h 00m\ndial 7 hours\ndial 30 min\ntap Done\ntype Write Inventory\ntap (button 1)\nwait 3000\nquit\n").reader().buffered())
        val texts = session.screenTexts()
        assertEquals("* $firstDay", texts[texts.indexOf("* 7h 30m") + 1])
        session.close()
    }
}

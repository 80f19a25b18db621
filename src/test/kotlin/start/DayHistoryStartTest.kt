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
 * From the start command: after Dana adds a time entry to a day of her pay period, the
 * day's change history (the row under its entries, whose label is a hidden string, "—") says what
 * changed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class DayHistoryStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @After fun stopApp() = stopKoin()

    @Test
    fun theHistoryNamesTheAddedEntry() {
        val today = LocalDate.now(ZoneId.of("America/Denver"))
        val firstDay = today.withDayOfMonth(if (today.dayOfMonth <= 15) 1 else 16).format(DateTimeFormatter.ofPattern("MMM d", Locale.US))
        val session = signedInAsDana("tap (Time)\nwait 2000\ntap $firstDay\nwait 2000\ntap (Button)\nwait 1500\n" +
            "tap (Start)\npick 9:00\ntap (End)\npick 12:30\ntype Write Inventory count\ntap (Button)\nwait 2500\ntap —\nwait 2000\n")
        val texts = session.screenTexts()
        assertTrue(texts.toString(), "  Time entry 9:00 AM - 12:30 PM added" in texts)
        session.close()
    }
}

package start

import com.syrero.bamboo.SyreRoApp
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Job 87 from the start command: the calendar's Celebrations tab shows a seed birthday or work
 * anniversary on the day picked, under a header that names that day.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class CalendarCelebrationsStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun celebrationsOfThePickedDay() {
        // Northwind's birthdays and work anniversaries in seed.json (month, day, person): one falls
        // in this month or the next, the two months the calendar lists first.
        val seed = listOf(Triple(Calendar.JANUARY, 14, "Sam Okafor"), Triple(Calendar.MARCH, 18, "Dana Reyes"),
            Triple(Calendar.APRIL, 30, "Luis Ortega"), Triple(Calendar.MAY, 10, "Priya Nair"), Triple(Calendar.JULY, 22, "Dana Reyes"),
            Triple(Calendar.AUGUST, 1, "Luis Ortega"), Triple(Calendar.SEPTEMBER, 6, "Sam Okafor"), Triple(Calendar.NOVEMBER, 2, "Priya Nair"))
        val now = Calendar.getInstance()
        val (month, day, name) = seed.first { it.first == now[Calendar.MONTH] || it.first == (now[Calendar.MONTH] + 1) % 12 }
        val nth = if (month == now[Calendar.MONTH]) 1 else 2
        val session = signedInAsDana("tap (Calendar)\nwait 3000\ntap Celebrations\nwait 2000\ntap $day #$nth\nwait 2000\n")
        val label = SimpleDateFormat("MMM d").format(Calendar.getInstance().apply { set(Calendar.MONTH, month); set(Calendar.DAY_OF_MONTH, day) }.time)
        val texts = session.screenTexts()
        assertTrue(texts.toString(), "  Celebrations on $label" in texts && "* $name" in texts)
        session.close()
    }
}

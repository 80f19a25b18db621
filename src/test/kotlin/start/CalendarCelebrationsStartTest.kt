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
 * From the start command: the calendar's Celebrations tab shows a seed birthday or work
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
        // in this month or the next.
        val seed = listOf(Triple(Calendar.JANUARY, 14, "Sam Okafor"), Triple(Calendar.MARCH, 18, "Dana Reyes"),
            Triple(Calendar.APRIL, 30, "Luis Ortega"), Triple(Calendar.MAY, 10, "Priya Nair"), Triple(Calendar.JULY, 22, "Dana Reyes"),
            Triple(Calendar.AUGUST, 1, "Luis Ortega"), Triple(Calendar.SEPTEMBER, 6, "Sam Okafor"), Triple(Calendar.NOVEMBER, 2, "Priya Nair"))
        val now = Calendar.getInstance()
        val (month, day, name) = seed.first { it.first == now[Calendar.MONTH] || it.first == (now[Calendar.MONTH] + 1) % 12 }
        val session = signedInAsDana("tap (Calendar)\nwait 3000\ntap Celebrations\nwait 2000\n")
        // The calendar shows about a month at a time: it scrolls on to the day, in its month (a day
        // smaller than the one before it begins the next month).
        var nth = 0
        var crossed = false
        for (step in 1..6) {
            val days = session.screenTexts().mapNotNull { it.removePrefix("* ").toIntOrNull() }
            val cut = (1 until days.size).firstOrNull { days[it] < days[it - 1] } ?: days.size
            if (month == now[Calendar.MONTH]) { if (!crossed && day in days.take(cut)) { nth = 1; break } }
            else if (day in days.drop(cut)) { nth = days.take(cut).count { it == day } + 1; break }
            else if (crossed && cut == days.size && day in days) { nth = 1; break }
            crossed = crossed || cut < days.size
            session.go("scroll\n")
        }
        session.go("tap $day #$nth\nwait 2000\n")
        val label = SimpleDateFormat("MMM d").format(Calendar.getInstance().apply { set(Calendar.MONTH, month); set(Calendar.DAY_OF_MONTH, day) }.time)
        val texts = session.screenTexts()
        assertTrue(texts.toString(), "  Celebrations on $label" in texts && "* $name" in texts)
        session.close()
    }
}

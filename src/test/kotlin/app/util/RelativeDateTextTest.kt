/*
 * Checks the relative date texts, which come from the app's string resources. It runs under
 * Robolectric with the application as context, and sets US English and UTC as defaults for each
 * test, restoring them after.
 */
package app.util

import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class RelativeDateTextTest {
    private lateinit var context: Context
    private lateinit var savedLocale: Locale
    private lateinit var savedZone: TimeZone

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        savedLocale = Locale.getDefault()
        savedZone = TimeZone.getDefault()
        Locale.setDefault(Locale.US)
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    }

    @After
    fun tearDown() {
        Locale.setDefault(savedLocale)
        TimeZone.setDefault(savedZone)
    }

    /**
     * Returns the date that many minutes before now; a negative count gives a date in the future.
     */
    private fun ago(minutes: Long) = Date(System.currentTimeMillis() - minutes * 60_000)

    @Test
    fun timeAgoTexts() {
        assertEquals("Moments ago", ago(0).formatMinutesBefore(context))
        assertEquals("30 minutes ago", ago(30).formatMinutesBefore(context))
        assertEquals("2 hours ago", ago(120).formatMinutesBefore(context))

        assertEquals("3 days ago", ago(3 * 24 * 60).formatTimeBefore(context))
        // Weeks are whole weeks rounded down, so 10 days give 1 week and 20 days give 2.
        assertEquals("1 Week ago", ago(10 * 24 * 60).formatTimeBefore(context))
        assertEquals("2 weeks ago", ago(20 * 24 * 60).formatTimeBefore(context))
    }

    @Test
    fun almostAMonthAgoReadsInWeeks() {
        // The day after today's date last month: four weeks or so, not yet a full month.
        val lastMonth = Calendar.getInstance().apply {
            add(Calendar.MONTH, -1)
            add(Calendar.DAY_OF_MONTH, 1)
        }
        val text = lastMonth.time.formatTimeBefore(context)
        // Only the ending is checked, because the number of weeks changes with the length of last
        // month.
        assertTrue(text, text.endsWith("weeks ago"))
    }

    @Test
    fun dayCountsAroundToday() {
        val day = 24 * 60L
        assertEquals(Pair("Today", 0), Date().relativeDayCount(context))
        assertEquals(Pair("Tomorrow", 1), ago(-day).relativeDayCount(context))
        assertEquals(Pair("In 3 days", 3), ago(-3 * day).relativeDayCount(context))
        // Past days give a negative count. The plain text drops the word ago, which the
        // accessibility text keeps.
        assertEquals(Pair("2 days", -2), ago(2 * day).relativeDayCount(context))
        assertEquals(Pair("2 days ago", -2), ago(2 * day).relativeDayCount(context, isForAccessibility = true))
    }

    @Test
    fun ordinalDaySuffixes() {
        val strings = ResourceStrings(context)
        fun jan(day: Int) = GregorianCalendar(2024, Calendar.JANUARY, day).formatDayWithSuffix(strings)
        assertEquals("Jan 1st", jan(1))
        assertEquals("Jan 22nd", jan(22))
        assertEquals("Jan 3rd", jan(3))
        // Numbers in the teens take th even when they end in 1, 2 or 3, so 13 gives 13th while 3
        // gives 3rd.
        assertEquals("Jan 13th", jan(13))
        assertEquals("Jan 31st", jan(31))
    }
}

/*
 * Checks the date helpers. Each test runs with US English and UTC as the default locale and zone,
 * saved before and restored after, because cal builds calendars in the default zone and the
 * expected texts are English.
 */
package app.util

import app.dates.dateKey
import com.syrero.android.helpers.DateFormats
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

class DateFormattingTest {
    private lateinit var savedLocale: Locale
    private lateinit var savedZone: TimeZone

    @Before
    fun setUp() {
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

    private fun cal(year: Int, month: Int, day: Int, hour: Int = 0): Calendar =
        GregorianCalendar(year, month, day, hour, 0)

    @Test
    fun twelveHourClockText() {
        // Hour 0 is written as 12 AM and hour 12 as 12 PM; afternoon hours drop by twelve, so 15
        // becomes 3.
        assertEquals("12:05 AM", DateFormats.formatTime(0, 5))
        assertEquals("9:30 AM", DateFormats.formatTime(9, 30))
        assertEquals("12:00 PM", DateFormats.formatTime(12, 0))
        assertEquals("3:05 PM", DateFormats.formatTime(15, 5))
    }

    @Test
    fun isoTimestampsWithZones() {
        val epoch = Date(0)
        assertEquals("1970-01-01T00:00:00+00:00", epoch.formatIso8601("UTC"))
        // The epoch is shown in each named zone with its offset, so New York's winter offset of
        // five hours puts it at 19:00 on the day before.
        assertEquals("1969-12-31T19:00:00-05:00", epoch.formatIso8601("America/New_York"))
        // The offset in the text decides the instant.
        assertEquals(
            cal(2024, Calendar.MARCH, 5, 8).timeInMillis,
            "2024-03-05T10:00:00+02:00".parseIsoDate()?.time
        )
        assertNull("yesterday".parseIsoDate())
    }

    @Test
    fun parsesApiAndUsDates() {
        val iso = "2024-03-05".parseCalendarDefault()!!
        assertEquals(listOf(2024, Calendar.MARCH, 5), listOf(iso[Calendar.YEAR], iso[Calendar.MONTH], iso[Calendar.DAY_OF_MONTH]))
        val us = "03/05/2024".parseCalendar()!!
        assertEquals(listOf(2024, Calendar.MARCH, 5), listOf(us[Calendar.YEAR], us[Calendar.MONTH], us[Calendar.DAY_OF_MONTH]))
        assertNull("not a date".parseCalendarDefault())

        // Placeholder dates up to 0002-11-30 count as missing.
        assertNull(cal(1, Calendar.JUNE, 1).validCalendarDate())
        val real = cal(2024, Calendar.MARCH, 5)
        assertEquals(real, real.validCalendarDate())
        assertNull((null as Calendar?).validCalendarDate())

        assertEquals(Calendar.MONDAY, "monday".parseWeekday())
        assertEquals(Calendar.SUNDAY, "SUNDAY".parseWeekday())
        // Only full weekday names match, in any letter case; an abbreviation gives -1.
        assertEquals(-1, "Mon".parseWeekday())
    }

    @Test
    fun dayMonthAndYearDifferences() {
        val lateEvening = cal(2024, Calendar.MARCH, 5, 23).time
        val earlyMorning = cal(2024, Calendar.MARCH, 6, 1).time
        // The two times are only two hours apart, but in UTC they fall on the 5th and the 6th, so
        // the count is one day; in reverse order it is negative.
        assertEquals(1, lateEvening.daysBetween(earlyMorning, "UTC"))
        assertEquals(-1, earlyMorning.daysBetween(lateEvening, "UTC"))
        // 23:00 UTC on the 5th is already the 6th in Tokyo.
        assertEquals(0, lateEvening.daysBetween(earlyMorning, "Asia/Tokyo"))

        assertEquals(1, cal(2024, Calendar.JANUARY, 31).time.monthsBetween(cal(2024, Calendar.MARCH, 1).time))
        assertEquals(2, cal(2024, Calendar.JANUARY, 15).time.monthsBetween(cal(2024, Calendar.MARCH, 15).time))
        // Three years from 10 May 2020 are complete only on 10 May 2023; one day earlier gives 2.
        assertEquals(2, cal(2020, Calendar.MAY, 10).time.yearsBetween(cal(2023, Calendar.MAY, 9).time))
        assertEquals(3, cal(2020, Calendar.MAY, 10).time.yearsBetween(cal(2023, Calendar.MAY, 10).time))

        val before = cal(2024, Calendar.MARCH, 5, 9)
        assertEquals(true, before.time.isSameDay(cal(2024, Calendar.MARCH, 5, 23).time, "UTC"))
        assertEquals(false, before.time.isSameDay(null, "UTC"))
        assertEquals(true, cal(2024, Calendar.MARCH, 6, 1).time.isAfter(before.time, "UTC"))
        // isAfter asks for a later day in the zone, not a later instant, so 23:00 on the 5th is
        // not after 09:00 on the 5th.
        assertEquals(false, cal(2024, Calendar.MARCH, 5, 23).time.isAfter(before.time, "UTC"))
    }

    @Test
    fun afternoonTimesShowTheirOwnHour() {
        assertEquals("1:05 PM", GregorianCalendar(2024, Calendar.MARCH, 5, 13, 5).formatTime())
    }

    @Test
    fun dayCountAcrossTheSpringClockChange() {
        val zone = "America/New_York"
        // Noon is set in New York time, so the two instants are 23 hours apart. Dividing that by
        // 24 hours would give 0, while the test expects one calendar day.
        fun noon(day: Int) = GregorianCalendar(TimeZone.getTimeZone(zone)).apply {
            clear()
            set(2024, Calendar.MARCH, day, 12, 0)
        }.time
        // The night of 10 to 11 March 2024 lasts 23 hours in New York.
        assertEquals(1, noon(10).daysBetween(noon(11), zone))
    }

    @Test
    fun dateRangeTexts() {
        val start = cal(2024, Calendar.JANUARY, 5)
        // Without an end, the start is written with its weekday; with an end in the same month,
        // the month is written once and a hyphen joins the days.
        assertEquals("Friday, Jan 5", start.formatDateRange(null))
        assertEquals("Jan 5-9", start.formatDateRange(cal(2024, Calendar.JANUARY, 9)))
        assertEquals("Jan 5-Feb 2", start.formatDateRange(cal(2024, Calendar.FEBRUARY, 2)))

        assertEquals("Jan 5, 2024", start.formatDateSmart(cal(2024, Calendar.JANUARY, 5, 18)))
        assertEquals("Jan 5-9, 2024", start.formatDateSmart(cal(2024, Calendar.JANUARY, 9)))
        assertEquals("Jan 5-Feb 2, 2024", start.formatDateSmart(cal(2024, Calendar.FEBRUARY, 2)))
    }

    @Test
    fun sortableDateKeys() {
        val day = cal(2024, Calendar.MARCH, 5)
        // Each key is the year, then the two-digit month counted from 1, then (for dateKey only)
        // the two-digit day, then a 1. March 2024 gives 2024031, and 5 March 2024 gives 202403051.
        assertEquals(2024031, day.toMonthKey())
        assertEquals(202403051, day.dateKey())
    }
}

/*
 * Checks the date text and holiday picture chosen for calendar items. The default locale is set to
 * US English before each test and restored after it, because the expected month abbreviations are
 * English.
 */
package app.activity

import com.syrero.android.models.calendar.CalendarItem
import com.syrero.bamboo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

class CalendarItemFormatTest {
    private val defaultLocale = Locale.getDefault()

    @Before
    fun useEnglishMonths() = Locale.setDefault(Locale.US)

    @After
    fun restoreLocale() = Locale.setDefault(defaultLocale)

    /**
     * Every day is taken at 09:00 local time, so start and end differ only in their date parts.
     */
    private fun day(year: Int, month: Int, day: Int): Calendar = GregorianCalendar(year, month, day, 9, 0)

    private fun item(start: Calendar, end: Calendar?, name: String? = "Holiday") =
        CalendarItem("1", null, start, end, "7", name, null, null)

    @Test
    fun datesShortenWithinOneDayOrMonth() {
        assertEquals("Mar 3", item(day(2025, Calendar.MARCH, 3), null).formatCalendarItemDates())
        assertEquals("Mar 3", item(day(2025, Calendar.MARCH, 3), day(2025, Calendar.MARCH, 3)).formatCalendarItemDates())
        // When start and end share the month and year, the month is written once and an en dash
        // joins the days: 3 and 5 March give Mar 3–5.
        assertEquals("Mar 3–5", item(day(2025, Calendar.MARCH, 3), day(2025, Calendar.MARCH, 5)).formatCalendarItemDates())
        assertEquals("Mar 30–Apr 2", item(day(2025, Calendar.MARCH, 30), day(2025, Calendar.APRIL, 2)).formatCalendarItemDates())
        // The same month of another year is not the same month.
        assertEquals("Mar 3–Mar 5", item(day(2025, Calendar.MARCH, 3), day(2026, Calendar.MARCH, 5)).formatCalendarItemDates())
    }

    @Test
    fun holidayImageFollowsTheFirstMatchingName() {
        assertEquals(R.drawable.xmas_lakewood_png, getImageResIdForName("Christmas Eve"))
        assertEquals(R.drawable.mlk_lakewood_png, getImageResIdForName("Martin Luther King Jr. Day"))
        // "memorial" is checked before "labor".
        assertEquals(R.drawable.memday_lakewood_png, getImageResIdForName("Memorial and Labor Day"))
        assertEquals(R.drawable.newyrsday_lakewood_png, getImageResIdForName("Company Picnic"))
        // Month 0 is January, and an item with no name gets the same fallback picture as a name
        // that matches nothing.
        assertEquals(R.drawable.newyrsday_lakewood_png, item(day(2025, 0, 1), null, name = null).getImageResIdForCalendarItem())
    }
}

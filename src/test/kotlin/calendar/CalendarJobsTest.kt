package calendar

import calendar.view.SectionAdapter
import testsupport.StandInTestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.syrero.android.models.calendar.Anniversary
import com.syrero.android.models.calendar.Birthday
import com.syrero.android.models.calendar.Holiday
import com.syrero.android.models.calendar.WhosOutItem
import java.util.Calendar
import java.util.GregorianCalendar
import testsupport.until
import testsupport.await
import testsupport.signInDana

@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class CalendarJobsTest {

    @Before
    fun signIn() = signInDana()

    /** The company calendar of this year, who's out and holidays apart from celebrations. */
    @Test
    fun companyCalendarWhosOutAndCelebrations() {
        val viewModel = CalendarViewModel()
        val year = Calendar.getInstance().get(Calendar.YEAR)
        viewModel.fetchRange(GregorianCalendar(year, Calendar.JANUARY, 1), GregorianCalendar(year, Calendar.DECEMBER, 31))

        val out = viewModel.getPendingItems().await { items -> items.any { it is WhosOutItem } && items.any { it is Holiday } }
        // Sam's vacation starts today, with his person attached for the row.
        val vacation = out.filterIsInstance<WhosOutItem>().first { it.employeeId == 102 }
        assertEquals("Okafor", vacation.person?.lastName)
        assertTrue(out.any { it is Holiday && it.name == "Christmas Day" })

        val celebrations = viewModel.getCalendarItems().await { items -> items.any { it is Birthday } && items.any { it is Anniversary } }
        assertTrue(celebrations.none { it is WhosOutItem || it is Holiday })
        val danaBirthday = celebrations.filterIsInstance<Birthday>().first { it.employeeId == 101 }
        assertEquals(Calendar.JULY, danaBirthday.start.get(Calendar.MONTH))
        // Dana was hired in 2019, so this year's anniversary counts the years since.
        assertTrue(celebrations.any { it is Anniversary && it.employeeId == 101 && it.years == year - 2019 })
    }

    /** A range longer than a year is fetched a year at a time, and the days after the first year arrive too. */
    @Test
    fun aRangeOverAYearLoadsItsLastDays() {
        val viewModel = CalendarViewModel()
        // Years no other test loads, as the calendar keeps what was requested for the whole run.
        val year = Calendar.getInstance().get(Calendar.YEAR) + 3
        viewModel.fetchRange(GregorianCalendar(year, Calendar.JANUARY, 1), GregorianCalendar(year + 1, Calendar.JANUARY, 10))
        viewModel.getPendingItems().await { items -> items.any { it is Holiday && it.name == "New Year's Day" && it.start.get(Calendar.YEAR) == year + 1 } }
    }

    /** The calendar finds the last day of a month whose days need six rows of seven. */
    @Test
    fun calendarFindsADayInTheSixthRow() {
        val adapter = SectionAdapter(CalendarSelector(emptyList()))
        val year = Calendar.getInstance().get(Calendar.YEAR)
        // The first month from this January whose leading blanks and days fill more than 35 cells.
        val month = (0 until 24).map { GregorianCalendar(year, it, 1) }
            .first { it.get(Calendar.DAY_OF_WEEK) + it.getActualMaximum(Calendar.DAY_OF_MONTH) > 36 }
        val lastDay = CalendarDay(month.getActualMaximum(Calendar.DAY_OF_MONTH), month.get(Calendar.MONTH), month.get(Calendar.YEAR))
        assertEquals(lastDay, adapter.getItem(adapter.getPositionOf(lastDay.date!!)))
    }
}

/*
 * Reads four local stores (anniversaries, birthdays, holidays and who's-out), merges them into two
 * calendar streams and applies downloaded responses to them. Each store is fetched from the
 * database singleton on every call rather than kept. LocalCalendarRepository wraps the two write
 * methods in transactions.
 */
package app.calendar2

import androidx.lifecycle.LiveData
import com.syrero.bamboo.SyreRoDatabase
import com.syrero.bamboodata.BambooApplication
import com.syrero.android.models.calendar.CalendarResponse
import com.syrero.android.models.calendar.NewCalendarItem
import java.util.Calendar

abstract class CalendarRepositoryBase {

  private fun getAnniversaryRepository(): AnniversaryDao {
    return SyreRoDatabase.getInstance(BambooApplication.getInstance()).getAnniversaryDao()
  }

  private fun getBirthdayRepository(): BirthdayDao {
    return SyreRoDatabase.getInstance(BambooApplication.getInstance()).getBirthdayDao()
  }

  private fun getHolidayRepository(): HolidayStore {
    return SyreRoDatabase.getInstance(BambooApplication.getInstance()).getHolidayStore()
  }

  private fun getWhosOutRepository(): WhosOutStore {
    return SyreRoDatabase.getInstance(BambooApplication.getInstance()).getWhosOutStore()
  }

  open fun observeAnniversariesAndBirthdays(): LiveData<List<NewCalendarItem>> {
    val anniversaries = getAnniversaryRepository().getAnniversaries()
    val birthdays = getBirthdayRepository().observeAll()

    return CombinedCalendarLiveData(anniversaries, birthdays)
  }

  open fun observeHolidaysAndWhosOut(): LiveData<List<NewCalendarItem>> {
    val holidays = getHolidayRepository().getHolidays()
    val whosOut = getWhosOutRepository().getWhosOut()

    // The argument order is whosOut then holidays, the reverse of the first stream, where
    // anniversaries come before birthdays.
    return CombinedCalendarLiveData2(whosOut, holidays)
  }

  /**
   * Clears the four stores one after another; this method opens no transaction of its own.
   */
  open fun clearAll() {
    getAnniversaryRepository().deleteAll()
    getBirthdayRepository().apply { deleteAll() }
    getHolidayRepository().deleteAll()
    getWhosOutRepository().deleteAll()
  }

  /**
   * With shouldClearAll set, all stores are emptied first. All four range replacements run even
   * after one returns true, because each result is stored before they are OR-ed; the method
   * returns true if any store reports a replacement.
   */
  open fun replaceCalendar(
    startDate: Calendar,
    endDate: Calendar,
    calendar: CalendarResponse,
    shouldClearAll: Boolean
  ): Boolean {
    if (shouldClearAll) {
      clearAll()
    }

    val anniversaries = getAnniversaryRepository().replaceInRange(startDate, endDate, calendar.anniversaries)
    val birthdays = getBirthdayRepository().replaceInRange(startDate, endDate, calendar.birthdays)
    val hadReplacedHolidays = getHolidayRepository().replaceInRange(startDate, endDate, calendar.holidays)
    val hadReplacedWhoOut = getWhosOutRepository().replaceInRange(startDate, endDate, calendar.whosOut)

    return anniversaries || birthdays || hadReplacedHolidays || hadReplacedWhoOut
  }
}

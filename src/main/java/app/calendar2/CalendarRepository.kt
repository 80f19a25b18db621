/*
 * Gives screens one entry point for calendar data. Instance methods pass filter, range and reload
 * requests on to CalendarSyncManager, and they expose two locally stored streams: anniversaries
 * with birthdays, and holidays with who's-out. Both streams sit in the companion behind lazy
 * delegates, so every repository instance shares the same two database-backed sources, created on
 * first use. The companion also holds one in-memory CalendarResponse for today. Every change to
 * it, clearing included, goes through storeCalendar, which re-attaches today's items to employee
 * and directory data.
 */
package app.calendar2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.history.EmployeeRepository
import app.data.state.ConsumableEvent
import app.util.formatCalendarIso
import com.syrero.bamboo.SyreRoDatabase
import com.syrero.bamboo.models.EmployeesFilter
import com.syrero.bamboo.stores.CompanyDirectory
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.android.models.calendar.CalendarResponse
import com.syrero.android.models.calendar.NewCalendarItem
import java.util.Calendar

class CalendarRepository {


  fun loadFilteredCalendar(
    filter: EmployeesFilter,
    startDate: Calendar,
    endDate: Calendar,
    monitorLiveData: MutableLiveData<ConsumableEvent<Unit>>?
  ) {
    CalendarSyncManager.setFilter(filter, startDate, endDate,monitorLiveData)
  }

  fun getEmployeesFilter(): EmployeesFilter? {
    return CalendarSyncManager.currentFilter
  }

  fun refreshCalendar(
    startDate: Calendar,
    endDate: Calendar,
    forceReload: Boolean,
    monitoringLiveData: MutableLiveData<ConsumableEvent<Unit>>?
  ) {
    CalendarSyncManager.loadCalendar(startDate, endDate, forceReload, monitoringLiveData)
  }

  /**
   * Each repository instance builds its own wrapper, but all wrappers sit over the same shared
   * source.
   */
  val anniversariesAndBirthdaysModel: CalendarDatesLiveData by lazy {
    CalendarDatesLiveData(anniversariesAndBirthdays)
  }

  val holidaysAndWhosOutModel: CalendarDatesLiveData by lazy {
    CalendarDatesLiveData(holidaysAndWhosOut)
  }

  fun getAnniversariesAndBirthdays(): LiveData<List<NewCalendarItem>> {
    return anniversariesAndBirthdays
  }

  fun getHolidaysAndWhosOut(): LiveData<List<NewCalendarItem>> {
    return holidaysAndWhosOut
  }

  /**
   * Unlike resetCalendarFilter, this also empties the cached calendar for today, which sets off
   * the re-attach steps in storeCalendar.
   */
  fun clearCalendar() {
    CalendarSyncManager.clearAll()
    storeCalendar(null)
  }


  /**
   * Unlike refreshCalendar, this calls resetAndLoad and passes no forceReload flag.
   */
  fun loadCalendarRange(
    startDate: Calendar,
    endDate: Calendar,
    monitorLiveData: MutableLiveData<ConsumableEvent<Unit>>?
  ) {

    CalendarSyncManager.resetAndLoad(startDate, endDate, monitorLiveData)
  }

  fun resetCalendarFilter() {
    CalendarSyncManager.clearAll()
  }

  companion object {
    /**
     * The first read of either delegated property below opens the local repository and builds its
     * stream.
     */
    private val anniversariesAndBirthdaysLazy = lazy { createAnniversariesAndBirthdays() }
    private val holidaysAndWhosOutLazy = lazy { createHolidaysAndWhosOut() }

    /**
     * Returns the cached response unless forceReload is set; otherwise it fetches a one-day range
     * from today to today with the ALL filter. On failure it reports the error, empties the cache
     * and returns null.
     */
    suspend fun downloadTodaysCalendar(forceReload: Boolean): CalendarResponse? {
      if (!forceReload) {
        val calendar = cachedCalendar
        if (calendar != null) {
          return calendar
        }
      }

      return try {
        val today = Calendar.getInstance()
        // If formatting gives null, an empty string is sent as both range ends.
        val todaysDate = today.formatCalendarIso() ?: ""
        val calendar = ApiServiceFactory.getCalendarService()
            .getCalendarItems(todaysDate, todaysDate, EmployeesFilter.ALL.apiQueryString())

        storeCalendar(calendar)

        // This is the response that storeCalendar has just cached.
        cachedCalendar
      } catch (e: Exception) {
        BambooApplication.getInstance().handleError(e)
        storeCalendar(null)
        null
      }
    }

    /**
     * Runs the request with a blocking execute on the calling thread. An unsuccessful response or
     * a null body leaves the cache as it was, while a thrown exception empties it without
     * reporting the error.
     */
    fun downloadCalendar(forceReload: Boolean) {
      if (!forceReload) {
        val calendar = cachedCalendar
        if (calendar != null) {
          return
        }
      }

      val today = Calendar.getInstance()
      val todaysDate = today.formatCalendarIso() ?: ""
      val request = ApiServiceFactory.getCalendarService()
          .getCalendar(todaysDate, todaysDate, EmployeesFilter.ALL.apiQueryString())

      try {
        val calendar = request.execute().takeIf { it.isSuccessful }?.body()
        if (calendar != null) {
          storeCalendar(calendar)
        }
      } catch (e: Exception) {
        storeCalendar(null)
      }
    }

    /**
     * The getter fetches the repository from the database singleton on every access instead of
     * keeping it.
     */
    private val localCalendarRepository: CalendarRepositoryBase
      get() =  SyreRoDatabase.getInstance(BambooApplication.getInstance()).getCalendarRepository()

    private val anniversariesAndBirthdays: LiveData<List<NewCalendarItem>> by anniversariesAndBirthdaysLazy

    private val holidaysAndWhosOut: LiveData<List<NewCalendarItem>> by holidaysAndWhosOutLazy

    private fun createAnniversariesAndBirthdays(): LiveData<List<NewCalendarItem>> {
      return localCalendarRepository.observeAnniversariesAndBirthdays()
    }

    private fun createHolidaysAndWhosOut(): LiveData<List<NewCalendarItem>> {
      return localCalendarRepository.observeHolidaysAndWhosOut()
    }

    /**
     * Every cache change, null included, also re-attaches today's items to the current employee
     * (EmployeeRepository.attachTodayCalendar) and calls CompanyDirectory.attachTodayCalendarItems.
     */
    private fun storeCalendar(calendarResponse: CalendarResponse?) {
      cachedCalendar = calendarResponse
      EmployeeRepository.attachTodayCalendar()
      CompanyDirectory.attachTodayCalendarItems()
    }

    /**
     * The private setter means only storeCalendar can change this, so the re-attach calls always
     * follow.
     */
    var cachedCalendar: CalendarResponse? = null
      private set

    /** Whether the cached calendar predates the current employee; cleared once an employee is loaded. */
    var stale: Boolean = false
  }
}

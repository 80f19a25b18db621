/*
 * Exposes calendar data, filter loading and range fetching to the screen by forwarding calls to a
 * CalendarRepository and a DirectoryRepository, each created lazily on first use. Loads report
 * back through the event LiveData passed with each call: filter and refresh loads use
 * selectionEvents, unit-range loads use rangeEvents, and directory filter fetches use
 * pickerEvents.
 */
package calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.calendar2.CalendarDatesLiveData
import app.calendar2.CalendarRepository
import calendar.list.CalendarItemsDataSource
import com.syrero.bamboo.models.EmployeesFilter
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.calendar.NewCalendarItem
import app.directory2.DirectoryRepository
import events.ViewEvent
import app.data.state.ApiResult
import app.data.state.ConsumableEvent
import java.util.Calendar

class CalendarViewModel : BaseViewModel() {

	private val repository by lazy { createRepository() }

	private val helper by lazy { createHelper() }

	/**
	 * Both flows come from the repository's own models, so reading them creates the repository.
	 */
	val primaryFlow: CalendarDatesLiveData by lazy { createPrimaryFlow() }

	val secondaryFlow: CalendarDatesLiveData by lazy { createSecondaryFlow() }

	/**
	 * Each event holder is a fresh MutableLiveData built on first access and kept for the view
	 * model's lifetime.
	 */
	val rangeEvents by lazy { createRangeEvents() }

	val pickerEvents by lazy { createPickerEvents() }

	val unitEvents by lazy { createUnitEvents() }

	val filterEvents by lazy { createFilterEvents() }

	val employeeEvents by lazy { createEmployeeEvents() }

	val selectionEvents by lazy { createSelectionEvents() }

	private var refreshEnabled = true

	// Helpers

	private fun createRepository(): CalendarRepository = CalendarRepository()

	private fun createHelper(): DirectoryRepository = DirectoryRepository()

	private fun createPrimaryFlow(): CalendarDatesLiveData = repository.holidaysAndWhosOutModel

	private fun createSecondaryFlow(): CalendarDatesLiveData = repository.anniversariesAndBirthdaysModel

	private fun createSelectionEvents() = MutableLiveData<ConsumableEvent<Unit>>()

	private fun createRangeEvents() = MutableLiveData<ConsumableEvent<Unit>>()

	private fun createPickerEvents() = MutableLiveData<ViewEvent<ApiResult<Unit>>>()

	private fun createUnitEvents() = MutableLiveData<ViewEvent<Unit>>()

	private fun createFilterEvents() = MutableLiveData<CalendarItemsDataSource>()

	private fun createEmployeeEvents() = MutableLiveData<CalendarItemsDataSource>()

	fun applyFilter(filter: EmployeesFilter, startDate: Calendar, endDate: Calendar) {
		repository.loadFilteredCalendar(filter, startDate, endDate, selectionEvents)
	}

	fun getFilter() = repository.getEmployeesFilter()

	fun getCalendarItems(): LiveData<List<NewCalendarItem>> = repository.getAnniversariesAndBirthdays()

	fun getPendingItems(): LiveData<List<NewCalendarItem>> = repository.getHolidaysAndWhosOut()

	fun requestData() = helper.fetchDirectoryFilters(pickerEvents)

	/**
	 * Clears the repository's calendar filter when the view model is discarded.
	 */
	override fun onCleared() {
		super.onCleared()

		repository.resetCalendarFilter()
	}

	/**
	 * Passes the same selectionEvents as applyFilter, so both calls hand the repository one shared
	 * event stream.
	 */
	fun fetchRange(startDate: Calendar, endDate: Calendar) = repository.refreshCalendar(startDate, endDate, false, selectionEvents)

	fun fetchRangeUnits(startDate: Calendar, endDate: Calendar) = repository.loadCalendarRange(startDate, endDate, rangeEvents)

	fun setRefreshEnabled(value: Boolean) {
		refreshEnabled = value
	}
}

/*
 * Loads company holidays for one employee and exposes them grouped by year, in ascending order,
 * for display. There are two separate paths. loadHolidays fetches through HomeRepository and
 * writes holidayMap, a StateFlow seeded from the holidays passed in. loadHolidayResults fetches
 * through TimeOffRepository and feeds holidayMapLiveData through a switchMap. Both paths call
 * startLoading before the request and depend on stopLoading afterwards, which also resets the
 * loading flow the view observes.
 */
package app.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.timeoff.TimeOffRepository
import app.util.endOfNextYear
import app.dates.endOfYear
import app.dates.startOfYear
import com.syrero.bamboodata.api.runScopedRequest
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.calendar.CalendarItem
import java.util.Calendar
import java.util.SortedMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class HolidaysFragmentViewModel (
    val employeeId: String,
    private val holidays: List<CalendarItem>?
): BaseViewModel() {

    private val repository: HomeRepository by lazy { createRepository() }

    /**
     * Despite its name, this holds the end-of-year text, which is the upper bound of the company
     * holiday request.
     */
    private val currentDateText by lazy { formatCurrentDate() }

    /**
     * Start-of-year text, used as the lower bound of the company holiday request in loadHolidays.
     */
    private val startDateText by lazy { formatStartDate() }

    /**
     * Seeded at construction from the holidays passed in, so a caller that supplies a non-empty
     * list has a filled map before any request.
     */
    private val holidayMapFlow = MutableStateFlow(groupHolidays())

    val holidayMap = holidayMapFlow.asStateFlow()

    private val holidayApi by lazy { createHolidayApi() }

    private val startCalendar by lazy { createStartCalendar() }

    /**
     * Built from startCalendar, so reading it first creates startCalendar; together they bound the
     * request in loadHolidayResults.
     */
    private val endCalendar by lazy { createEndCalendar() }

    private val holidayResultsLiveData = MutableLiveData<ApiResult<SortedMap<Int, List<HolidayDisplayModel>>>>()

    /**
     * Each ApiResult stored in holidayResultsLiveData is swapped for a fresh LiveData from
     * mapHolidayResult, which carries the map only on success.
     */
    val holidayMapLiveData: LiveData<SortedMap<Int, List<HolidayDisplayModel>>> =
        holidayResultsLiveData.switchMap { mapHolidayResult(it) }

    private val loadingFlow = MutableStateFlow<Boolean>(false)

    val loading: StateFlow<Boolean>
        get() = loadingFlow.asStateFlow()

    /**
     * The flags false and false set loadingFlow to true; if either flag is true it stays false
     * while the base class handles its own indicator.
     */
    override fun startLoading(forceCenterIndicator: Boolean) {
        // Only set the loading flow to true if we are starting a loading sequence that is not forced into center.
        loadingFlow.value = !forceCenterIndicator && !firstLoad
        super.startLoading(forceCenterIndicator)
    }

    override fun stopLoading() {
        super.stopLoading()
        loadingFlow.value = false
    }


    /**
     * Any status other than SUCCESS or ERROR posts nothing and skips stopLoading, so the returned
     * LiveData never gets a value for that result.
     */
    private fun mapHolidayResult(
        holidayResults: ApiResult<SortedMap<Int, List<HolidayDisplayModel>>>
    ): LiveData<SortedMap<Int, List<HolidayDisplayModel>>> {

        val data = MutableLiveData<SortedMap<Int, List<HolidayDisplayModel>>>()

        when (holidayResults.status) {
            OutcomeState.SUCCESS -> {
                data.postValue(holidayResults.data)
                stopLoading()
            }
            OutcomeState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                stopLoading()
            }
            else -> {}
        }

        return data
    }

    private fun createRepository() = HomeRepository()

    private fun createStartCalendar() = Calendar.getInstance()

    private fun formatStartDate(): String {
        return Calendar.getInstance().startOfYear()
    }

    private fun createHolidayApi() = TimeOffRepository(employeeId)

    private fun createEndCalendar(): Calendar {
        val calendar = startCalendar
        return calendar.endOfNextYear()
    }

    private fun formatCurrentDate(): String {
        return Calendar.getInstance().endOfYear()
    }

    /**
     * A null holiday list yields an empty map; otherwise items are converted, grouped by year and
     * sorted so the lowest year comes first.
     */
    private fun groupHolidays(): Map<Int, List<HolidayDisplayModel>> {
        return holidays?.map { item ->
            HolidayDisplayModel.fromCalendarItem(item)
        }
            ?.groupBy { it.year }
            ?.toSortedMap()
            ?: emptyMap()
    }

    fun loadHolidays(forceRefresh: Boolean) {
        // Without forceRefresh, a filled map is kept and no request is made, for example when
        // holidays were given to the constructor.
        if (!forceRefresh && holidayMap.value.isNotEmpty()) {
            return
        }

        viewModelScope.launch {
            startLoading(false)

            val response = repository.getCompanyHolidays(
                employeeId,
                startDateText,
                currentDateText
            )
            when (response.status) {
                OutcomeState.SUCCESS -> {
                    // Non-empty data replaces the whole map; null or empty data keeps the previous
                    // map and only shows the empty state.
                    response.data?.takeIf { it.isNotEmpty() }?.let { data ->
                        holidayMapFlow.value = data.map { item ->
                            HolidayDisplayModel.fromCalendarItem(item)
                        }
                            .groupBy { it.year }
                            .toSortedMap()
                    } ?: run {
                        showEmptyState(true)
                    }
                }
                // On error both the alert and the empty state show; any other status changes
                // nothing before stopLoading.
                OutcomeState.ERROR -> {
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    showEmptyState(true)
                }
            }
            stopLoading()
        }
    }

    fun loadHolidayResults(forceRefresh: Boolean) {
        // Requests again only when forced or when nothing is stored yet; a stored error counts as
        // stored, so it stays until a forced refresh.
        if (forceRefresh || holidayResultsLiveData.value == null) {
            startLoading(false)

            runScopedRequest(viewModelScope,
                holidayResultsLiveData) {

                // The sorted year map built here is what runScopedRequest receives. Stopping the
                // loader is left to mapHolidayResult once the switchMap passes the result on.
                holidayApi
                    .getHolidays(
                        startCalendar,
                        endCalendar
                    )
                    .map { timeOffRangeItem ->
                        HolidayDisplayModel.fromRangeItem(timeOffRangeItem)
                    }
                    .groupBy { it.year }
                    .toSortedMap()
            }
        }
    }
}

/*
 * Loads a request's per-day fields through the repository as soon as the view model is built, and
 * exposes them with default hours as one LiveData resource. The init block starts the fetch, which
 * creates the repository and the daily-fields LiveData that the repository writes into. The
 * mediator is built on first read and merges that LiveData with resultsData into loading, error or
 * success values, the latest emission from either source winning.
 */
package app.timeoff2

import com.syrero.android.models.timeOff.TimeOffRequest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.state.ApiResult
import app.data.state.LoadState
import app.data.state.OutcomeState
import app.data.state.Resource2
import app.timeoff.TimeOffRepository
import com.syrero.android.models.calendar.CalendarItem
import com.syrero.android.models.timeOff.TimeOffRequestDailyFieldsResponse
import java.util.Calendar

class AmountBreakdownViewModel(timeOffRequest: TimeOffRequest) : ViewModel() {

    private val repository = lazy { createRepository(timeOffRequest) }

    /**
     * Lazy so it is built after resultsData, declared further down, has been initialized; an eager
     * initializer here would read it as null.
     */
    private val mediator = lazy { createMediator() }

    fun getAmountBreakdownData(): LiveData<Resource2<AmountBreakdownData>> {
        return mediator.value
    }

    private fun createMediator(): MediatorLiveData<Resource2<AmountBreakdownData>> {
        val mediator = MediatorLiveData<Resource2<AmountBreakdownData>>()

        // A success from this source carries default hours only, so it replaces any daily fields
        // posted earlier by the other source.
        mediator.addSource(resultsData) { resource ->
            when (resource?.status) {
                LoadState.SUCCESS -> {
                    mediator.value = Resource2.success(
                        AmountBreakdownData(
                            defaultHoursMap = TimeOffRepository.defaultHoursMap()
                        )
                    )
                }
                LoadState.ERROR -> {
                    mediator.value = Resource2.error(resource.message, resource.code)
                }
                LoadState.LOADING -> {
                    mediator.value = Resource2.loading()
                }
                null -> { /* no-op */ }
            }
        }

        // Add source for daily fields data
        mediator.addSource(getDailyFieldsData()) { response ->
            response ?: return@addSource
            when (response.status) {
                OutcomeState.SUCCESS -> {
                    mediator.value = Resource2.success(
                        AmountBreakdownData(
                            defaultHoursMap = TimeOffRepository.defaultHoursMap(),
                            dailyFields = response.data?.daysOut ?: emptyList()
                        )
                    )
                }
                OutcomeState.ERROR -> {
                    mediator.value = Resource2.error(response.message, response.code)
                }
            }
        }

        return mediator
    }

    private val resultsData = MutableLiveData<Resource2<List<CalendarItem>>>()
    /**
     * Lazy and first created by init through fetchDailyFields, so the mediator later observes the
     * same instance the repository writes to.
     */
    private val dailyFieldsData = lazy { MutableLiveData<ApiResult<TimeOffRequestDailyFieldsResponse>>() }

    private fun getDailyFieldsData() = dailyFieldsData.value

    private fun getRepository(): TimeOffRepository = repository.value

    private fun createRepository(timeOffRequest: TimeOffRequest): TimeOffRepository =
        TimeOffRepository(timeOffRequest.employeeId)

    private fun fetchDailyFields(
        employeeId: String,
        typeId: String,
        startDate: Calendar,
        endDate: Calendar,
        requestId: String
    ) {
        getRepository().loadDailyFields(
            employeeId,
            typeId,
            startDate,
            endDate,
            requestId,
            getDailyFieldsData()
        )
    }

    init {
        // Get the date range from the timeOffRequest and fetch data
        timeOffRequest.dates?.dates?.let { dates ->
            val startDate = dates.firstOrNull()?.date
            // The first and last entries give the range, so a single-date request uses the same
            // day as start and end.
            val endDate = dates.lastOrNull()?.date
            // A request without dates, or whose first or last entry has no date, fetches nothing,
            // and the daily-fields source never emits.
            if (startDate != null && endDate != null) {
                fetchDailyFields(
                    timeOffRequest.employeeId,
                    timeOffRequest.type.id,
                    startDate,
                    endDate,
                    timeOffRequest.id
                )
            }
        }
    }
}

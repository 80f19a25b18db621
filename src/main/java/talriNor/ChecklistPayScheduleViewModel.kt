/*
 * Loads an employee's pay fields and upcoming holidays and exposes them as LiveData, grouped by
 * ScheduleType in sorted order. refreshData builds a suspend task that fetches the Job page, picks
 * out the Pay Rate and Pay Schedule fields, and gets holidays from today to 180 days ahead. It
 * hands the task to runScopedRequest, which posts an ApiResult into sourceResult. items switchMaps
 * each result through createItemsLiveData, which publishes the data on success or raises a default
 * error alert on failure. Both branches end the loading state that refreshData started.
 */
package talriNor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.api.history.EmployeeRepository
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.timeoff.TimeOffRepository
import app.util.addDays
import com.syrero.bamboodata.api.runScopedRequest
import com.syrero.android.services.PageFieldsWithPersonsResponse
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.fields.Field
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.SectionField
import com.syrero.android.models.fields.TableField
import java.util.Calendar
import java.util.SortedMap

class ChecklistPayScheduleViewModel(val employeeId: String) : BaseViewModel() {
    /**
     * Set inside the load task: true when at least one pay field was found. It decides whether the
     * no-holidays entry is added.
     */
    var hasPayRate = false

    private val repository: TimeOffRepository by lazy {
        TimeOffRepository(employeeId)
    }

    private val apiService: EmployeeRepository by lazy {
        EmployeeRepository()
    }

    private val today: Calendar by lazy {
        Calendar.getInstance()
    }

    /**
     * Lazy values are fixed on first access, so later refreshes reuse the same today and the same
     * 180-day window end.
     */
    private val holidayEndDate: Calendar by lazy { Calendar.getInstance().addDays(180) }

    private val sectionName = "Compensation"
    private val payRateFieldName = "Pay Rate"
    private val payScheduleFieldName = "Pay Schedule"
    private var hasHolidays = false

    private val sourceResult = MutableLiveData<ApiResult<SortedMap<ScheduleType, List<ScheduleDisplayModel>>>>()
    val items: LiveData<SortedMap<ScheduleType, List<ScheduleDisplayModel>>?> =
        sourceResult.switchMap {
            createItemsLiveData(it)
        }

    fun refreshData(force: Boolean) {
        // A forced refresh always reloads. Otherwise loading runs only while no result has
        // arrived, so repeated calls after a load do nothing.
        if (force || sourceResult.value == null) {
            startLoading()

            val task: suspend () -> SortedMap<ScheduleType, List<ScheduleDisplayModel>> = {
                // A failure while loading reaches runScopedRequest, which reports it as an error.
                val response = apiService.fetchPageWithPersons(employeeId, PageType.Job)

                val fields = extractPayFields(response)

                hasPayRate = fields.isNotEmpty()

                val holidays = repository.getHolidays(today, holidayEndDate)
                hasHolidays = holidays.isNotEmpty()

                mutableListOf<ScheduleDisplayModel>()
                    .apply {
                        addAll(fields.map { ScheduleDisplayModel.fromField(it) })
                        addAll(holidays.map { ScheduleDisplayModel.fromCalendarItem(it) })
                        // The placeholder goes in only when pay fields exist and no holidays were
                        // found. With neither, the task returns an empty map.
                        if (!hasHolidays && hasPayRate) add(ScheduleDisplayModel.noHolidays())
                    }
                    .groupBy { it.type }
                    .toSortedMap()
            }

            runScopedRequest(
                viewModelScope,
                sourceResult,
                task
            )
        }
    }

    /**
     * Walks from the Job page to the Compensation section, its first table, and then each row,
     * keeping fields named Pay Schedule or Pay Rate in row order. A missing level or an ERROR
     * status yields an empty list.
     */
    private fun extractPayFields(response: ApiResult<PageFieldsWithPersonsResponse>) =
        mutableListOf<Field>().apply {
            when (response.status) {
                OutcomeState.SUCCESS -> {
                    response.data?.pages
                        ?.find { it.type == PageType.Job.apiString }
                        ?.fields
                        ?.filterIsInstance<SectionField>()
                        ?.find { it.name == sectionName }
                        ?.fields
                        ?.filterIsInstance<TableField>()
                        ?.firstOrNull()
                        ?.rows
                        ?.forEach { row ->
                            row?.fields?.forEach { field ->
                                when (field.name) {
                                    payScheduleFieldName -> add(field)
                                    payRateFieldName -> add(field)
                                }
                            }
                        }
                }
                OutcomeState.ERROR -> {}
            }
        }

    /**
     * Each result gets a fresh LiveData. On ERROR no value is set, so observers of items receive
     * nothing for that result apart from the alert.
     */
    private fun createItemsLiveData(
        result: ApiResult<SortedMap<ScheduleType, List<ScheduleDisplayModel>>>,
    ): LiveData<SortedMap<ScheduleType, List<ScheduleDisplayModel>>?> {
        return MutableLiveData<SortedMap<ScheduleType, List<ScheduleDisplayModel>>?>().apply {
            when (result.status) {
                OutcomeState.SUCCESS -> {
                    value = result.data
                    stopLoading()
                }
                OutcomeState.ERROR -> {
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    stopLoading()
                }
            }
        }
    }
}

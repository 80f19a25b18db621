/*
 * Holds one employee's detail screen for one date in a StateFlow. The constructor seeds it with
 * the passed-in total and count, and requestHistory refreshes it once the day's change history is
 * fetched on the IO dispatcher. Every update copies the previous state, so fields that are not set
 * keep their old values.
 */
package timetracking.history.detail

import androidx.lifecycle.viewModelScope
import app.data.state.OutcomeState
import app.util.DateUtils
import app.util.formatHoursAndMinutes
import com.syrero.bamboodata.baseClasses.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timetracking.clock.TimeTrackingRepository

class DailyDetailHistoryViewModel(
    private val employeeId: String,
    private val date: String,
    private val initialTotalTime: Double,
    private val initialHistoryCount: Int
) : BaseViewModel() {

    private val repository by lazy {
        TimeTrackingRepository(employeeId)
    }
    private val mutableState = MutableStateFlow(ChangeHistoryState())

    val uiState = mutableState.asStateFlow()

    init {
        // If the date cannot be parsed, the raw date string is shown as the label.
        mutableState.value = mutableState.value.copy(
            dateLabel = DateUtils.parseDateWithZone(date)?.let { DateUtils.formatWeekdayShortAndDate(it) }
                ?: date,
            hoursAndMinutes = initialTotalTime.formatHoursAndMinutes(),
            historyCount = initialHistoryCount,
            date = date
        )
    }

    fun requestHistory() {
        startLoading()
        viewModelScope.launch(Dispatchers.IO) {
            val result = repository.getChangeHistory(date)
            val status = result.status
            // A successful result sets error back to null, so a later success clears an earlier
            // failure.
            val error = when (status) {
                OutcomeState.SUCCESS -> null
                OutcomeState.ERROR -> result.error
            }
            val history = result.data
            // When no data comes back, the total and count fall back to the constructor values and
            // the event list is emptied.
            mutableState.value = mutableState.value.copy(
                hoursAndMinutes = (history?.dailyTotalHours ?: initialTotalTime).formatHoursAndMinutes(),
                historyCount = history?.changeHistoryEvents?.size ?: initialHistoryCount,
                changeHistoryEvent = history?.changeHistoryEvents ?: listOf(),
                error = error
            )
            stopLoading()
        }
    }
}

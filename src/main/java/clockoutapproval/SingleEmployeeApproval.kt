package clockoutapproval

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.state.ConsumableEvent
import app.dates.toIso8601String
import app.timesheet.approval.SingleEmployeeApprovalState
import app.util.fractionalDaysBetween
import app.util.toCalendar
import com.syrero.android.models.LocationDate
import com.syrero.android.models.timeTracking.TimeSheetEmployeeInfo
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.bamboodata.models.timeTracking.TimeSheetEmployeeInfoWrapper
import com.syrero.bamboodata.models.timeTracking.TimesheetsApprovalBody
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timetracking.clock.TimeTrackingRepository
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * Clock-out approval for one employee who is still clocked in: the clock-in is the fixed start,
 * the chosen clock-out the end. Saving clocks the employee out at the end and approves the other
 * timesheets of the approval.
 */
class SingleEmployeeApprovalViewModel(
    private val timeSheetEmployeeInfo: TimeSheetEmployeeInfo?,
    private val approvalBody: TimesheetsApprovalBody?,
) : ViewModel() {

    // The clock-in time zone wins; the day's zone is used only when there is no clock-in time.
    private val timeZoneId: String? = timeSheetEmployeeInfo?.clockTime?.timezone ?: timeSheetEmployeeInfo?.today?.timezone

    // The end starts at now; without a clock-in time the start equals it, a zero-length span.
    private val endDateTime = LocationDate(Date().toIso8601String(timeZoneId), timeZoneId)
    private val startDateTime: LocationDate = timeSheetEmployeeInfo?.clockTime ?: endDateTime.copy()

    private val repository by lazy { TimeTrackingRepository(timeSheetEmployeeInfo?.employeeId.toString()) }

    private val mutableState = MutableStateFlow(
        SingleEmployeeApprovalState(
            startTime = startDateTime.hourOfDay(),
            endTime = endDateTime.hourOfDay(),
            startDate = startDateTime.calendar(),
            endDate = endDateTime.calendar(),
            headerName = timeSheetEmployeeInfo?.employeeDisplayName.orEmpty(),
        )
    )
    val state: StateFlow<SingleEmployeeApprovalState> = mutableState.asStateFlow()

    /** Each save result, handed out once. */
    val stateLiveData = MutableLiveData<ConsumableEvent<TimeSheetEmployeeInfoWrapper>>()

    fun updateEndTime(hour: Int, minute: Int) {
        endDateTime.setTime(hour, minute)
        publishEnd()
    }

    fun updateEndDate(date: Calendar) {
        endDateTime.setDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH))
        publishEnd()
    }

    /** The end must not lie before the start nor in the future. */
    fun isSaveEnabled(): Boolean {
        val end = endDateTime.asDate ?: return false
        return (end.fractionalDaysBetween(startDateTime.asDate) ?: 0.0) >= 0.0 && end.before(Date())
    }

    /**
     * Clocks the employee out at the end and approves every other timesheet of the approval.
     * Without employee info or an approval body an error result is posted and nothing is sent.
     */
    fun submit() {
        val employeeInfo = timeSheetEmployeeInfo
        val body = approvalBody
        if (employeeInfo != null && body != null) {
            val otherTimesheets = body.timesheets.filter { it.timesheetId != employeeInfo.timesheetId }
            repository.clockOutWithLocationAndApproval(
                employeeInfo,
                TimesheetsApprovalBody(body.lastChanged, otherTimesheets),
                endDateTime,
                stateLiveData
            )
        } else {
            stateLiveData.postValue(
                ConsumableEvent.error(BambooApplication.getInstance().getString(R.string.error_internet), null, null)
            )
        }
    }

    fun setLoading(isLoading: Boolean) {
        mutableState.value = mutableState.value.copy(isLoading = isLoading)
    }

    private fun publishEnd() {
        mutableState.value = mutableState.value.copy(endTime = endDateTime.hourOfDay(), endDate = endDateTime.calendar())
    }

    private fun LocationDate.calendar(): Calendar = asDate?.toCalendar(timezone) ?: GregorianCalendar()

    // The time of day in hours, e.g. 17:45 gives 17.75.
    private fun LocationDate.hourOfDay(): Double =
        calendar().let { it.get(Calendar.HOUR_OF_DAY) + it.get(Calendar.MINUTE) / 60.0 }
}

/** Builds the approval view model from the screen's navigation arguments. */
class SingleEmployeeApprovalFactory(
    private val timeSheetEmployeeInfo: TimeSheetEmployeeInfo?,
    private val approvalBody: TimesheetsApprovalBody?,
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        SingleEmployeeApprovalViewModel(timeSheetEmployeeInfo, approvalBody) as T
}

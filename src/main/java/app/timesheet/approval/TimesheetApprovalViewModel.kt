/*
 * Clocks out an employee while approving timesheets, sends the trimmed approval body and the end
 * date to the repository, and reports the outcome through one lazily created LiveData of one-shot
 * events. employeeInfo must be set before the repository is first used, because the repository is
 * built once from getEmployeeId. The date getters read the lateinit start and end dates, which
 * must be assigned first.
 */
package app.timesheet.approval

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.android.models.LocationDate
import com.syrero.android.models.timeTracking.TimeSheetEmployeeInfo
import com.syrero.bamboodata.models.timeTracking.TimeSheetEmployeeInfoWrapper
import com.syrero.bamboodata.models.timeTracking.TimesheetsApprovalBody
import app.data.state.ConsumableEvent
import timetracking.clock.TimeTrackingRepository
import app.util.fractionalDaysBetween
import app.util.toCalendar
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class TimesheetApprovalViewModel : ViewModel() {

    private val repository: Lazy<TimeTrackingRepository> = lazy { createRepository() }

    private fun createRepository(): TimeTrackingRepository {
        return TimeTrackingRepository(getEmployeeId())
    }

    private fun getRepository() = repository.value


    private val resultLiveData: Lazy<MutableLiveData<ConsumableEvent<TimeSheetEmployeeInfoWrapper>>> =
        lazy { createResultLiveData() }

    private fun createResultLiveData() = MutableLiveData<ConsumableEvent<TimeSheetEmployeeInfoWrapper>>()

    fun getResultLiveData() = resultLiveData.value

    var timeZoneId: String? = null
    var employeeInfo: TimeSheetEmployeeInfo? = null
    var approvalBody: TimesheetsApprovalBody? = null
    lateinit var startDateTime: LocationDate
    lateinit var endDateTime: LocationDate

    fun submitApproval() {
        val approvalBody = approvalBody
        val employeeInfo = employeeInfo
        if (approvalBody != null && employeeInfo != null) {

            // Keeps every timesheet except the one of this employee
            val newApprovals = approvalBody.timesheets.filter {
                it.timesheetId != employeeInfo.timesheetId
            }

            // Reuses lastChanged as it is, so only the timesheet list differs from the body passed
            // in.
            val adjustedApproval = TimesheetsApprovalBody(approvalBody.lastChanged, newApprovals)
            getRepository().clockOutWithLocationAndApproval(employeeInfo, adjustedApproval, endDateTime, getResultLiveData())
        } else {
            // A missing approvalBody or employeeInfo is reported as a generic internet error
            // rather than thrown.
            getResultLiveData().postValue(
                ConsumableEvent.error(
                    BambooApplication.getInstance().getString(R.string.error_internet), null, null
                )
            )
        }
    }

    /**
     * With employeeInfo null this yields the text "null", because toString is called on a nullable
     * value.
     */
    fun getEmployeeId() = employeeInfo?.employeeId.toString()

    val endCalendar: Calendar
        get() {
            endDateTime.asDate?.toCalendar(timeZoneId)?.also {
                return it
            }

            return Calendar.getInstance(TimeZone.getTimeZone(timeZoneId))
        }

    // The end must not lie before the start nor in the future; both parts are always evaluated
    val isEndDateValid: Boolean
        get() = ((endDateTime.asDate?.let {
            // A missing end date makes the first part 0.0, which passes, but makes the second part
            // false, so the result is false.
            it.fractionalDaysBetween(startDateTime.asDate)
        } ?: 0.0) >= 0.0) and
                (endDateTime.asDate?.before(Date()) ?: false)

    /**
     * HOUR_OF_DAY gives 0 to 23, and each part reads endCalendar again, so the getter builds it
     * twice.
     */
    val endTimeOfDay: Pair<Int, Int>
        get() = Pair(endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE))
}

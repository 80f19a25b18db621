/*
 * Drives the daily detail screen through one StateFlow of MDEDetailState and a separate error
 * StateFlow. Construction reads the lazy clock-state and timesheet-detail LiveData, which starts
 * both repository requests. It then subscribes in viewModelScope to those two and to the
 * repository's daily detail stream. A loaded detail goes through applyDailyDetail, which stores it
 * and rebuilds most of the state. Clock updates only adjust the total time label and the add-time
 * flag for the viewed date. Every update copies the current state, so fields set by the other
 * paths are kept.
 */
package app.timeentry.ui

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.activity.collectAsFlow
import app.data.state.ConsumableEvent
import app.data.state.Resource2
import app.util.formatHoursAndMinutes
import app.util.formatWeekdayShortAndDate
import com.syrero.bamboo.models.DailyDetailHistoryArgs
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.bamboodata.domains.timeTracking.TimesheetDetail
import com.syrero.bamboodata.models.timeTracking.ClockStateInfo
import com.syrero.bamboodata.models.timeTracking.TimesheetType
import com.syrero.android.stores.EmployeeStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import timetracking.clock.TimeTrackingRepository
import timetracking.clock.TimesheetClockManager
import timetracking.clock.getCurrentElapsedHours
import timetracking.clock.getDailyDetailHours
import timetracking.clock.toDailyDetailHistoryArgs

class MdeDetailViewModel(
    val employeeId: String,
    val timesheetId: Int,
    private val date: String,
    val canEdit: Boolean,
    val type: TimesheetType,
    val isClockedIn: Boolean,
    val canUseProjects: Boolean,
) : BaseViewModel() {

    var dailyDetail: DailyDetail? = null
        private set

    private val repository by lazy { createRepository() }
    private fun createRepository() = TimeTrackingRepository(employeeId)

    private val _stateFlow = MutableStateFlow(MDEDetailState())
    val stateFlow: StateFlow<MDEDetailState> = _stateFlow.asStateFlow()

    private val _errorFlow =
        MutableStateFlow<ConsumableEvent<String>>(ConsumableEvent.of(null, null, null))
    val errorFlow: StateFlow<ConsumableEvent<String>> = _errorFlow.asStateFlow()

    val isCurrentUserClockedIn: Boolean = TimesheetClockManager.hasForgottenClockOut(employeeId) && isClockedIn

    /**
     * Creating this LiveData starts observeClockState. Being lazy, the request starts when init first
     * reads it.
     */
    private val clockStateLiveData by lazy { createClockStateLiveData() }
    private fun createClockStateLiveData() =
        MutableLiveData<Resource2<ClockStateInfo>>().also { repository.observeClockState(it) }

    private val detailLiveData by lazy { createDetailLiveData() }
    private fun createDetailLiveData() =
        MutableLiveData<Resource2<TimesheetDetail>>().also { repository.loadTimesheetDetail(timesheetId, false, it, null) }

    init {
        // Reading the lazy properties here creates them, so the clock-state observation and the
        // timesheet detail load begin as soon as the view model exists.
        clockStateLiveData.collectAsFlow(
            viewModelScope,
            ::onClockStateLoaded,
            ::onClockStateError,
        )
        detailLiveData.collectAsFlow(
            viewModelScope,
            ::onTimesheetDetailLoaded,
            ::onDetailError,
        )
        repository.dailyDetailData.collectAsFlow(
            viewModelScope,
            ::onDailyDetailLoaded,
            ::onDailyDetailError,
        )

        // At this point dailyDetail is still null, so canEditCurrentDetail returns false and
        // canClock depends only on whether the viewed employee is the signed-in one;
        // applyDailyDetail recomputes it once a detail arrives.
        _stateFlow.value = _stateFlow.value.copy(
            canClock = EmployeeStore.getCurrentEmployeeId() == employeeId || canEditCurrentDetail()
        )
    }

    private fun onClockStateLoaded(clockState: ClockStateInfo?) {
        // Clock updates are dropped unless the employee is clocked in and the clock's today
        // matches this screen's date, so a clock-out leaves the last total label as it was.
        if (clockState?.isClockedIn == true) {
            if (clockState.today?.rawDateCompare(date) == true) {
                updateClockState(clockState)
            }
        }
    }

    private fun onClockStateError(requestName: String) {
        postError("")
    }

    private fun onTimesheetDetailLoaded(timesheet: TimesheetDetail?) {
        // Takes the first daily detail whose date equals the screen's date; a null timesheet or no
        // matching day is reported as an error.
        val dailyDetail =
            timesheet?.dailyDetails?.firstOrNull { it.date == date }
        if (dailyDetail != null) {
            applyDailyDetail(dailyDetail)
        } else {
            postError("")
        }
    }

    private fun onDetailError(requestName: String) {
        postError("")
    }

    private fun onDailyDetailLoaded(dailyDetail: DailyDetail?) {
        // Null values from the daily detail stream are ignored rather than reported.
        if (dailyDetail != null) {
            applyDailyDetail(dailyDetail)
        }
    }

    private fun onDailyDetailError(requestName: String) {
        postError("")
    }

    private fun canEditCurrentDetail(): Boolean {
        val locationNow = TimesheetClockManager.currentDateFor(employeeId)
        return canEdit && (dailyDetail?.canEditDetail(isClockedIn, locationNow) ?: false)
    }

    private fun updateClockState(clockStateInfo: ClockStateInfo) {
        val locationNow = TimesheetClockManager.currentDateFor(employeeId)
        // Shown total is the stored hours for the day plus the time elapsed on the running clock,
        // each defaulting to 0.0; for example, 2.5 stored and 0.75 elapsed give 3.25 before
        // formatting. The only caller has already checked both conditions, so disableAddTime comes
        // out false on this path.
        _stateFlow.value = _stateFlow.value.copy(
            totalTimeLabel = (
                (dailyDetail?.hours ?: 0.0) + (clockStateInfo.getCurrentElapsedHours(locationNow) ?: 0.0)
            ).formatHoursAndMinutes(),
            disableAddTime = clockStateInfo.isClockedIn != true || clockStateInfo.today?.rawDateCompare(date) != true,
        )
    }

    private fun applyDailyDetail(dailyDetail: DailyDetail) {
        val locationNow = TimesheetClockManager.currentDateFor(employeeId)
        dailyDetail.configureHourSummaryList()
        // Stored before the copy below because canEditCurrentDetail, used for canClock, reads
        // this.dailyDetail rather than the parameter.
        this.dailyDetail = dailyDetail
        _stateFlow.value = _stateFlow.value.copy(
            canClock = EmployeeStore.getCurrentEmployeeId() == employeeId || canEditCurrentDetail(),
            isToday = dailyDetail.isToday(locationNow),
            type = type,
            dateLabel = dailyDetail.displayDate?.formatWeekdayShortAndDate() ?: "",
            totalTimeLabel = dailyDetail.getDailyDetailHours(locationNow).formatHoursAndMinutes(),
            canEdit = canEdit && dailyDetail.canEditDetail(isClockedIn, locationNow),
            locationNow = locationNow,
            detail = dailyDetail,
        )
    }

    private fun postError(message: String) {
        // Each call replaces the previous event, so collectors only see the latest error.
        _errorFlow.value = ConsumableEvent.of(message, null, null)
    }

    /**
     * Null until a detail has been applied.
     */
    fun getDailyDetailHistoryArgs(): DailyDetailHistoryArgs? =
        dailyDetail?.toDailyDetailHistoryArgs(employeeId)

    fun removeDailyDetail(dailyDetailId: String) {
        repository.loadDailyDetail(dailyDetailId)
    }

    /**
     * rangeLabel is set only here and not in applyDailyDetail; called before any detail is
     * applied, it yields an empty label.
     */
    fun updateRangeSummary(context: Context) {
        val locationNow = TimesheetClockManager.currentDateFor(employeeId)
        _stateFlow.value = _stateFlow.value.copy(
            rangeLabel = dailyDetail?.getRangeSummary(context, locationNow) ?: "",
        )
    }
}

/*
 * Holds the state of one employee's timesheet day detail screen and decides whether that detail
 * can be edited. Repository work is deferred: the TimeTrackingRepository is built on first use,
 * and the first read of clockStateLiveData or detailLiveData creates the LiveData and hands it to
 * the repository, which starts observing clock state or loading the timesheet detail. Edit rights
 * combine the canEdit constructor flag with the currently assigned dailyDetail, so that detail
 * must be set first.
 */
package app.timeentry.ui

import accessibility.AnalyticsTracker
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import app.data.state.Resource2
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.bamboodata.domains.timeTracking.TimesheetDetail
import com.syrero.bamboodata.models.timeTracking.ClockStateInfo
import com.syrero.bamboodata.models.timeTracking.TimesheetType
import com.syrero.android.stores.EmployeeStore
import timetracking.clock.TimeTrackingRepository
import timetracking.clock.TimesheetClockManager

class DailyDetailViewModel(
    val employeeId: String,
    val timesheetId: Int,
    val date: String,
    private val canEdit: Boolean,
    val type: TimesheetType,
    var isClockedIn: Boolean,
    val canUseProjects: Boolean,
) : BaseViewModel() {

    var dailyDetail: DailyDetail? = null
        set(value) {
            field = value
            // Keeps hasHistoryEvents in step with every assignment; a null detail or a null count
            // counts as zero, so the flag becomes false.
            hasHistoryEvents.set((field?.historyEventCount ?: 0) > 0)
        }
    private val hasHistoryEvents = ObservableField<Boolean>(false)

    private val repository by lazy { createRepository() }
    private fun createRepository() = TimeTrackingRepository(employeeId)

    init {
        AnalyticsTracker.trackScreen("screen_Timesheet Daily Details", AnalyticsTracker.isMeParams(employeeId))
    }

    val clockStateLiveData by lazy { createClockStateLiveData() }
    private fun createClockStateLiveData() =
        MutableLiveData<Resource2<ClockStateInfo>>().also { repository.observeClockState(it) }

    val detailLiveData by lazy { createDetailLiveData() }
    private fun createDetailLiveData() =
        MutableLiveData<Resource2<TimesheetDetail>>().also { repository.loadTimesheetDetail(timesheetId, false, it, null) }

    fun canEditCurrentDetail(): Boolean {
        val locationNow = TimesheetClockManager.currentDateFor(employeeId)
        // Returns false while dailyDetail is null, whatever canEdit says.
        return canEdit && (dailyDetail?.canEditDetail(isClockedIn, locationNow) ?: false)
    }

    /**
     * The viewed employee being the signed-in one is enough by itself; otherwise the detail-level
     * edit check decides.
     */
    fun canEditEntries(): Boolean = EmployeeStore.getCurrentEmployeeId() == employeeId || canEditCurrentDetail()

    fun getDailyDetailLiveData() = repository.dailyDetailData

    fun removeDailyDetail(dailyDetailId: String) {
        repository.loadDailyDetail(dailyDetailId)
    }
}

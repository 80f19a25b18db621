/*
 * Drives one employee's timesheet screen by turning repository LiveData streams, through
 * switchMap, into handler calls that fold each result into a single TimesheetState held in a
 * StateFlow. Each handler also returns a fresh LiveData that emits a ConsumableEvent only on
 * failure, so the screen can react once per error. A successful summary feeds the week and period
 * totals and, through the summary mediator, the first detail load. Detail results fill the daily
 * list and approval fields, and stats results pick the matching period index. Approval goes out
 * through submitApproval and comes back through the approval handler, which reloads detail on
 * success or branches on the error code. The handlers run only while the screen observes the event
 * LiveData returned by the getters, because switchMap and MediatorLiveData observe their sources
 * only while active.
 */
package timesheet2

import accessibility.ConsumableEvent

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.bamboodata.api.services.TimesheetApprovalErrorCodes
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.domains.timeTracking.TimesheetDetail
import com.syrero.bamboodata.domains.timeTracking.TimesheetSummary
import com.syrero.bamboodata.models.timeTracking.ClockStateInfo
import com.syrero.android.models.timeTracking.TimeSheetEmployeeInfo
import com.syrero.bamboodata.models.timeTracking.TimeSheetEmployeeInfoWrapper
import com.syrero.bamboodata.models.timeTracking.TimesheetStats
import com.syrero.bamboodata.models.timeTracking.TimesheetType
import com.syrero.bamboodata.models.timeTracking.TimesheetsApprovalBody

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import app.data.state.LoadState
import app.data.state.Resource
import app.data.state.Resource2
import app.data.state.ConsumableEvent as ResourceEvent

import timetracking.clock.TimeTrackingRepository
import timetracking.clock.TimesheetClockManager
import timetracking.clock.getTotalHoursThisPeriod
import timetracking.clock.getTotalHoursThisWeek
import timetracking.clock.isCurrentTimesheet
import timetracking.clock.isInApprovalTimeFrame
import timetracking.clock.getTotalDisplayHours

import app.ui.showSnackbar

import app.util.DateUtils
import app.util.formatHoursAndMinutes

/**
 * employeeId keys the repository and the clock manager's current date; employeeFirstName is used
 * only in the approval success snackbar.
 */
class TimesheetViewModel(
    private val employeeId: String,
    private val employeeFirstName: String,
) : BaseViewModel() {
    /**
     * Set from outside through setTimesheetId; hasTimesheetId reads it to choose the flag passed
     * to startLoading in loadDetail, and onCleared hands it to the repository.
     */
    private var timesheetId: Int? = null
    /**
     * Last successful summary; applyClockState does nothing while this is null, so clock updates
     * arriving before the first summary leave the totals unchanged.
     */
    private var summary: TimesheetSummary? = null
    private var clockState: ClockStateInfo? = null

    private var statsLoading = false
    /**
     * detailLoading and summaryLoading are set true when a request starts and false on its SUCCESS
     * or ERROR; updateLoadingState stops the screen loader only once both are false.
     */
    private var detailLoading = false
    private var summaryLoading = false
    private var needsScroll = false

    private var detail: TimesheetDetail? = null
    /**
     * Compose state holders filled on a ClockedIn approval error and read back through
     * getEmployeeInfo and getApprovalBody.
     */
    private val employeeInfo: MutableState<TimeSheetEmployeeInfo?> = mutableStateOf(null)
    private val approvalBody: MutableState<TimesheetsApprovalBody?> = mutableStateOf(null)

    /**
     * Every writer copies the current TimesheetState and replaces it, so each update keeps all
     * fields it does not name.
     */
    private val uiStateHolder = MutableStateFlow(TimesheetState())
    val uiState: StateFlow<TimesheetState> = uiStateHolder.asStateFlow()

    /**
     * Lazy, but forced during construction by the switchMap properties below, which initialise in
     * declaration order.
     */
    private val repository: TimeTrackingRepository by lazy { createRepository() }
    private val detailData: MutableLiveData<Resource2<TimesheetDetail>> by lazy { createDetailData() }
    private val summaryMediator: MediatorLiveData<Resource2<ClockStateInfo>> by lazy { createSummaryMediator() }

    /**
     * Each events property is built in the constructor; its handler runs only while the resulting
     * LiveData has an active observer, and every emission produces a new per-result LiveData.
     */
    private val clockStateEvents = summaryMediator.switchMap { result -> handleClockStateResult(result) }
    private val statsEvents = repository.timesheetStatsData.switchMap { result -> handleStatsResult(result) }

    private val approvalEvents: LiveData<ConsumableEvent<Unit>> = repository.timesheetApprovalData.switchMap { result ->
        handleApprovalResult(result)
    }
    private val detailEvents = detailData.switchMap { result -> handleDetailResult(result) }
    /**
     * This and the summary mediator both observe the repository's summary data: this path updates
     * totals and labels, while the mediator path starts the first detail load.
     */
    private val summaryEvents = repository.getTimesheetSummaryData().switchMap { result -> handleSummaryResult(result) }

    private fun createRepository(): TimeTrackingRepository = TimeTrackingRepository(employeeId)

    private fun updateLoadingState() {
        // The inherited firstLoad flag must also be false, so whichever of detail or summary
        // finishes last stops the loader.
        if (!detailLoading && !summaryLoading && !firstLoad) {
            stopLoading()
        }
    }

    private fun handleDetailResult(resource: Resource2<TimesheetDetail>?): LiveData<ConsumableEvent<Unit>> {
        val statusEvent = MutableLiveData<ConsumableEvent<Unit>>()

        when (resource?.status) {
            LoadState.SUCCESS -> {
                // A SUCCESS with null data still clears the flag but keeps the previous detail on
                // screen.
                resource.data?.let {
                    detail = it
                    applyDetail(it)
                }
                detailLoading = false
            }
            LoadState.ERROR -> {
                detailLoading = false
                statusEvent.value = ConsumableEvent(Unit)
            }
            else -> {
            }
        }
        // Called for every status, including LOADING, where the flags are left unchanged.
        updateLoadingState()
        return statusEvent
    }

    private fun handleStatsResult(resource: Resource2<List<TimesheetStats>>?): LiveData<ConsumableEvent<Unit>> {
        val statusEvent = MutableLiveData<ConsumableEvent<Unit>>()

        when (resource?.status) {
            LoadState.SUCCESS -> {
                statsLoading = false
                resource.data?.let { stats ->
                    detail?.let { d ->
                        val index = stats.indexOfFirst { it.id == d.id }
                        // -1 means the current detail's id is not in the list, and the selected
                        // index stays as it was; for example, ids [10, 11, 12] with detail id 11
                        // select index 1.
                        if (index != -1) {
                            setSelectedIndex(index)
                            needsScroll = false
                        }
                    }
                    // Stats are stored even when no detail is loaded yet, in which case the index
                    // match is skipped.
                    setStats(stats)
                }
            }
            LoadState.ERROR -> {
                statsLoading = false
                statusEvent.value = ConsumableEvent(Unit)
            }
            LoadState.LOADING -> statsLoading = true
            else -> {
            }
        }
        return statusEvent
    }

    private fun handleApprovalResult(event: ResourceEvent<TimeSheetEmployeeInfoWrapper>?): LiveData<ConsumableEvent<Unit>> {
        val statusEvent = MutableLiveData<ConsumableEvent<Unit>>()
        // When getContentIfNotHandled yields nothing, only a LOADING status is re-applied, so the
        // snackbar and error handling run at most once per event.
        val resource = event?.getContentIfNotHandled()
        if (resource != null) {
            when (resource.status) {
                LoadState.SUCCESS -> {
                    // Reloads the approved timesheet so its approval fields reflect the new
                    // status; nothing reloads if no detail is held.
                    detail?.id?.let { loadDetail(it) }
                    showSnackbar(
                        viewModelScope,
                        uiStateHolder.value.snackbarHostState,
                        BambooApplication.instance.getString(
                            R.string.successfully_approved_message,
                            employeeFirstName
                        )
                    )
                    setLoading(false)
                }
                LoadState.ERROR -> {
                    setLoading(false)
                    statusEvent.value = ConsumableEvent(Unit)
                    // The button spinner is cleared and the failure event emitted before branching
                    // on the error code.
                    handleApprovalError(resource)
                }
                LoadState.LOADING -> setLoading(true)
            }
        } else if (event?.peekContent()?.status == LoadState.LOADING) {
            setLoading(true)
        }
        return statusEvent
    }

    private fun createSummaryMediator(): MediatorLiveData<Resource2<ClockStateInfo>> {
        val data = MediatorLiveData<Resource2<ClockStateInfo>>()
        // The mediator is handed to the repository here; the summary source added below never sets
        // the mediator's own value.
        repository.observeClockState(data)

        val summaryData = repository.getTimesheetSummaryData()
        // Waits for the first SUCCESS summary that carries an id, loads its detail, then detaches
        // the summary source; LOADING, ERROR and id-less summaries are ignored.
        data.addSource(summaryData) { resource ->
            if (resource?.status == LoadState.SUCCESS) {
                val summary = resource.data
                if (summary != null) {
                    summary.id?.let {
                        loadDetail(it)
                        data.removeSource(repository.getTimesheetSummaryData())
                    }
                }
            }
        }
        return data
    }

    private fun handleClockStateResult(resource: Resource2<ClockStateInfo>?): LiveData<ConsumableEvent<Unit>> {
        val statusEvent = MutableLiveData<ConsumableEvent<Unit>>()
        when (resource?.status) {
            LoadState.SUCCESS -> {
                resource.data?.let { state ->
                    applyClockState(state)
                    clockState = state
                }
            }
            LoadState.ERROR -> statusEvent.value = ConsumableEvent(Unit)
            else -> {
            }
        }
        return statusEvent
    }

    private fun handleSummaryResult(resource: Resource2<TimesheetSummary>?): LiveData<ConsumableEvent<Unit>> {
        val statusEvent = MutableLiveData<ConsumableEvent<Unit>>()
        when (resource?.status) {
            LoadState.SUCCESS -> {
                resource.data?.let { s ->
                    summary = s
                    // Clock state is derived from the summary for the employee's current date, so
                    // totals show even before a separate clock-state result arrives.
                    val state = s.currentClockState(TimesheetClockManager.currentDateFor(employeeId))
                    applyClockState(state)
                }
                summaryLoading = false
            }
            LoadState.ERROR -> {
                summaryLoading = false
                statusEvent.value = ConsumableEvent(Unit)
            }
            else -> {
            }
        }
        updateLoadingState()
        return statusEvent
    }

    private fun handleApprovalError(error: Resource<TimeSheetEmployeeInfoWrapper>) {
        // Codes are matched against enum ordinals, so reordering TimesheetApprovalErrorCodes
        // changes which branch runs.
        when (error.code) {
            TimesheetApprovalErrorCodes.ClockedIn.ordinal -> {
                // Employee info and approval body are set only when both error data and a detail
                // are present; navigation runs regardless, using the navToApproval last given to
                // setNavigation.
                error.data?.let { wrapper ->
                    val sheet = detail
                    sheet?.let { s ->
                        setEmployeeInfo(wrapper.items?.firstOrNull())
                        setApprovalBody(TimesheetsApprovalBody.fromTimesheets(listOf(s)))
                    }
                }
                uiStateHolder.value.navToApproval.invoke()
            }
            TimesheetApprovalErrorCodes.StaleData.ordinal -> {
                // The stale-data case asks for a refresh after dismissal; setProgressVisible(true)
                // then opens the error modal.
                showError(R.string.approval_error_stale_title, R.string.approval_error_stale_data_cta, true)
                setProgressVisible(true)
            }
            else -> {
                showError(R.string.approval_error_generic_title, R.string.approval_error_generic_title, false)
                setProgressVisible(true)
            }
        }
    }

    private fun createDetailData(): MutableLiveData<Resource2<TimesheetDetail>> {
        return MutableLiveData<Resource2<TimesheetDetail>>()
    }

    /**
     * shouldRefresh true gives a dismiss label and sets refreshAfterDismiss; false gives an ok
     * label and no refresh.
     */
    private fun showError(title: Int, message: Int, shouldRefresh: Boolean) {
        uiStateHolder.value = uiStateHolder.value.copy(
            approvalErrorTitleRes = title,
            approvalErrorMessageRes = message,
            approvalConfirmationRes = if (shouldRefresh) R.string.dismiss else R.string.ok,
            refreshAfterDismiss = shouldRefresh
        )
    }

    private fun applyClockState(clockState: ClockStateInfo) {
        // Returns without touching state when no summary is held.
        val item = summary ?: return

        val totalThisWeek = item.getTotalHoursThisWeek(clockState)
        val totalThisPeriod = item.getTotalHoursThisPeriod(clockState)
        // Each label is empty when its start date is missing; otherwise DateUtils.elapsedBetween
        // formats the span from start to end.
        val approvalDueDate = item.displayWeekStartDate?.let { DateUtils.elapsedBetween(it, item.displayWeekEndDate) } ?: ""
        val displayDate = item.displayStartDate?.let { DateUtils.elapsedBetween(it, item.displayEndDate) } ?: ""

        uiStateHolder.value = uiStateHolder.value.copy(
            clockStateInfo = clockState,
            weekTotal = totalThisWeek,
            periodTotal = totalThisPeriod,
            weekLabel = approvalDueDate,
            periodLabel = displayDate
        )
    }

    private fun setStats(stats: List<TimesheetStats>) {
        uiStateHolder.value = uiStateHolder.value.copy(stats = stats)
    }

    private fun applyDetail(detail: TimesheetDetail) {
        val approval = detail.approval
        // Approved timesheets show the approved date as day and month, others show the due date as
        // month and year, and either falls back to empty when the approval or its date is missing.
        val approvalDate = when {
            approval?.isApproved == true -> approval.approvedDate?.asDate?.let { date ->
                DateUtils.formatDayMonth(date)
            }
            else -> approval?.dueDate?.asDate?.let { DateUtils.formatMonthYear(it) }
        } ?: ""

        val currentDate = TimesheetClockManager.currentDateFor(employeeId)
        val thisPeriod = detail.isCurrentTimesheet()
        val isSummaryVisible = detail.isInApprovalTimeFrame() == true
        val totalHourLabel = detail.getTotalDisplayHours().formatHoursAndMinutes()
        val approvalName = approval?.user?.displayName ?: ""
        val detailList = detail.displayItems ?: emptyList()
        val type = detail.type ?: TimesheetType.Single
        // forgotToClockOut is judged against the same current date stored in locationNow, so the
        // two stay consistent.
        val forgotToClockOut = detail.forgotToClockOut(currentDate)
        val hasOvertime = detail.hasOvertime
        val isApproved = approval?.isApproved == true
        // A null approval gives false for both canApprove and isApproved; approval also needs the
        // request to be not pending.
        val canBeApproved = (approval?.isPending != true) && (approval?.isApprovable == true)
        val periodLabel = detail.displayStartDate?.let { DateUtils.elapsedBetween(it, detail.displayEndDate) } ?: ""

        uiStateHolder.value = uiStateHolder.value.copy(
            dailyDetailList = detailList,
            timesheetType = type,
            forgotToClockOut = forgotToClockOut,
            locationNow = currentDate,
            isTimesheetSummaryVisible = isSummaryVisible,
            isThisPeriod = thisPeriod,
            totalHourLabel = totalHourLabel,
            managerApprovalName = approvalName,
            approvalDate = approvalDate,
            dateRangeText = periodLabel,
            hasOvertime = hasOvertime == true,
            timesheetSummary = detail,
            isApproved = isApproved,
            canApprove = canBeApproved
        )
    }

    /**
     * Covers only the approval button's spinner; the screen loader is driven by startLoading and
     * stopLoading.
     */
    private fun setLoading(isLoading: Boolean) {
        uiStateHolder.value = uiStateHolder.value.copy(isApprovalButtonLoading = isLoading)
    }

    fun setEmployeeInfo(info: TimeSheetEmployeeInfo?) {
        employeeInfo.value = info
    }

    fun setProgressVisible(show: Boolean) {
        uiStateHolder.value =
            uiStateHolder.value.copy(showApprovalErrorModal = show)
    }

    fun setNavigation(nav: () -> Unit) {
        uiStateHolder.value = uiStateHolder.value.copy(navToApproval = nav)
    }

    fun setLabel(label: String) {
        uiStateHolder.value = uiStateHolder.value.copy(payPeriodLabel = label)
    }

    fun setSelectedIndex(index: Int) {
        uiStateHolder.value = uiStateHolder.value.copy(periodIndex = index)
    }

    fun setTimesheetId(id: Int) {
        timesheetId = id
    }

    fun submitApproval() {
        // Does nothing while no detail is loaded; the outcome returns through the approval events,
        // whose handler clears the spinner.
        detail?.let {
            setLoading(true)
            repository.approveTimesheetList(listOf(it))
        }
    }

    fun getApprovalBody(): TimesheetsApprovalBody? {
        return approvalBody.value
    }

    fun getApprovalEvents(): LiveData<ConsumableEvent<Unit>> = approvalEvents

    fun getClockStateEvents(): LiveData<ConsumableEvent<Unit>> = clockStateEvents

    fun getSummary(): TimesheetSummary? = summary

    fun getSummaryEvents(): LiveData<ConsumableEvent<Unit>> = summaryEvents

    fun getEmployeeInfo(): TimeSheetEmployeeInfo? {
        return employeeInfo.value
    }

    fun getDetail(): TimesheetDetail? = detail

    fun getDetailEvents(): LiveData<ConsumableEvent<Unit>> = detailEvents

    fun getStatsEvents(): LiveData<ConsumableEvent<Unit>> = statsEvents

    fun getTimesheetId(): Int? {
        return timesheetId
    }

    fun hasTimesheetId(): Boolean {
        return timesheetId != null
    }

    fun refresh(force: Boolean) {
        // A false force does nothing.
        if (force) {
            startLoading()
            // With a known detail id, detail is reloaded, and summary too only while an approval
            // is in flight; the run branch fires only when detail or its id is null, since the let
            // block always yields Unit, and the mediator then loads detail from the new summary.
            detail?.id?.let { id ->
                loadDetail(id)
                if (uiStateHolder.value.isApprovalButtonLoading) {
                    loadSummary()
                }
            } ?: run { loadSummary() }
        }
    }

    fun loadSummary(forceReload: Boolean = true) {
        // Set before the request so updateLoadingState keeps the loader up until the summary
        // handler clears it.
        summaryLoading = true
        repository.refreshTimesheets(forceReload)
    }

    fun loadDetail(timesheetId: Int, removeOldTimesheetId: Boolean = false, forceReload: Boolean = true) {
        // startLoading receives true when the daily list is still empty or a timesheet id has been
        // set.
        val hasExistingData = uiStateHolder.value.dailyDetailList.isEmpty() || hasTimesheetId()
        startLoading(hasExistingData)
        detailLoading = true
        // With removeOldTimesheetId, the current detail's id goes to the repository as the old id;
        // otherwise null is passed.
        val oldTimesheetId = if (removeOldTimesheetId) detail?.id else null
        repository.loadTimesheetDetail(timesheetId, forceReload, detailData, oldTimesheetId)
    }

    fun retryLoad() {
        repository.loadTimesheetList()
    }

    fun setApprovalBody(body: TimesheetsApprovalBody?) {
        approvalBody.value = body
    }

    override fun onCleared() {
        super.onCleared()
        // Passes the id from setTimesheetId, null if it was never set, together with the detail
        // LiveData.
        repository.loadPaddedTimesheetDetail(timesheetId, detailData)
        TimesheetClockManager.clearIfNotCurrent(employeeId)
    }
}

/*
 * Loads one employee's timesheet detail, summary and stats through a TimeTrackingRepository and
 * turns each Resource2 result into plain LiveData, showing a default error alert on failure. The
 * detailLoading and summaryLoading flags are raised when a request starts and cleared when its
 * result arrives, and loadIfIdle calls stopLoading only once both are clear. When no timesheet id
 * is set at the moment clockStateMediator is first read, the first successful summary supplies the
 * id and triggers the detail load.
 */
package timesheet2

import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.LoadState
import app.data.state.Resource2
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.domains.timeTracking.TimesheetDetail
import com.syrero.bamboodata.domains.timeTracking.TimesheetSummary
import com.syrero.bamboodata.models.timeTracking.ClockStateInfo
import com.syrero.bamboodata.models.timeTracking.TimesheetStats
import com.syrero.android.stores.EmployeeStore
import timetracking.clock.TimeTrackingRepository
import timetracking.clock.TimesheetClockManager

/**
 * ViewModel holding the timesheet detail, summary, stats and clock state of one employee.
 */
@Suppress("TooManyFunctions")
class TimesheetViewModel2(val employeeId: String, val employeeFirstName: String) : BaseViewModel() {

    /**
     * Only hasTimesheetId and onCleared read this here, and the mediator checks it once, when the
     * mediator is first built.
     */
    var timesheetId: Int? = null

    var timesheetSummary: TimesheetSummary? = null

    // The state of the clockIn data
    var clockStateInfo: ClockStateInfo? = null

    var note: String? = null

    var statsLoading: Boolean = false
    /**
     * Both flags must be false before loadIfIdle stops loading.
     */
    private var detailLoading: Boolean = false //Are we loading the timesheetDetail?
    private var summaryLoading: Boolean = false //Are we loading the timesheetSummary?
    var clockLoading: Boolean = false

    var statsVisible = false

    var needsLoad = true

    /**
     * Although lazy, the repository is created during construction, because the statsLiveData
     * initializer below reads it.
     */
    private val repositoryLazy: Lazy<TimeTrackingRepository> = lazy { createRepository() }
    private val repository: TimeTrackingRepository get() = repositoryLazy.value //The clock repository
    private fun createRepository(): TimeTrackingRepository = TimeTrackingRepository(employeeId)

    //LiveData of data
    val statsLiveData: LiveData<ConsumableEvent<List<TimesheetStats>>> = repository.timesheetStatsData.switchMap (this::mapStatsState)
    private val detailSourceLazy: Lazy<MutableLiveData<Resource2<TimesheetDetail>>> = lazy { createDetailSource() }
    private val detailSource: MutableLiveData<Resource2<TimesheetDetail>> get() = detailSourceLazy.value
    private fun createDetailSource(): MutableLiveData<Resource2<TimesheetDetail>> {
        return MutableLiveData()
    }
    /**
     * Each Resource2 posted to detailSource yields a fresh LiveData from mapDetailState, so
     * observers receive a detail only on SUCCESS with non-null data.
     */
    val detailLiveData: LiveData<TimesheetDetail> = detailSource.switchMap (this::mapDetailState)
    val summaryLiveData: LiveData<TimesheetSummary> = repository.getTimesheetSummaryData().switchMap (this::mapSummaryState)

    private val clockMediator: Lazy<MediatorLiveData<Resource2<ClockStateInfo>>> = lazy { createSummaryMediator() }
    val clockStateMediator : MediatorLiveData<Resource2<ClockStateInfo>> get() = clockMediator.value
    private fun createSummaryMediator(): MediatorLiveData<Resource2<ClockStateInfo>> {
        val summaryMediator: MediatorLiveData<Resource2<ClockStateInfo>> = MediatorLiveData ()
        // With no timesheet id, the mediator forwards clock state and waits for a summary whose id
        // it can use for the detail load.
        if (!hasTimesheetId()) {
            repository.observeClockState(summaryMediator)
            summaryMediator.addSource(repository.getTimesheetSummaryData(), { res ->
                onSummaryReady(summaryMediator, res)
            })
        }
        return summaryMediator
    }

    /**
     * For example, reload(true, 5, true) raises both flags, and a detail SUCCESS alone leaves
     * summaryLoading true, so loading stops only after the summary also finishes (provided
     * firstLoad is false).
     */
    private fun loadIfIdle() {
        if (!detailLoading && !summaryLoading && !firstLoad) {
            stopLoading()
        }
    }

    private fun mapDetailState(state: Resource2<TimesheetDetail>?): LiveData<TimesheetDetail> {
        val result = MutableLiveData<TimesheetDetail>()
        when (state?.status) {
            LoadState.SUCCESS -> {
                // A SUCCESS without data still clears the flag but posts nothing.
                state?.data?.let { result.postValue(it) }
                detailLoading = false
            }
            LoadState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                detailLoading = false
            }
            LoadState.LOADING -> {
                // Nothing to do here
            }
            else -> {}
        }
        loadIfIdle()
        return result
    }

    private fun mapStatsState(state: Resource2<List<TimesheetStats>>?): LiveData<ConsumableEvent<List<TimesheetStats>>> {
        val result = MutableLiveData<ConsumableEvent<List<TimesheetStats>>>()

        // Stats are only converted while they are being loaded
        if (statsLoading) {
            // When statsLoading is false, the returned LiveData stays empty, so stats arriving
            // then are dropped; set statsLoading to true before requesting stats.
            when (state?.status) {
                LoadState.SUCCESS -> {
                    statsLoading = false
                    state?.data?.let { result.postValue(ConsumableEvent(it)) }
                }
                LoadState.ERROR ->  {
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    statsLoading = false
                }
                LoadState.LOADING -> {
                    statsLoading = true
                }
                else -> {}
            }
        }

        return result
    }

    private fun mapSummaryState(state: Resource2<TimesheetSummary>?): LiveData<TimesheetSummary> {
        val result = MutableLiveData<TimesheetSummary>()
        when (state?.status) {
            LoadState.SUCCESS -> {
                state?.data?.let {
                    // Cached so the last good summary stays readable after later loads.
                    timesheetSummary = it
                    result.postValue(it)
                }
                summaryLoading = false
            }
            LoadState.ERROR ->  {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                summaryLoading = false
            }
            LoadState.LOADING -> {
                // Nothing to do here
            }
            else -> {}
            }
        loadIfIdle()
        return result
    }

    /**
     * Once the summary loads successfully, loads the detail of its timesheet and stops listening for summary results.
     */
    private fun onSummaryReady(mediator: MediatorLiveData<Resource2<ClockStateInfo>>,
                                      state: Resource2<TimesheetSummary>?) {
        if (state?.status == LoadState.SUCCESS) {
            state.data?.let { summary ->
                summary.id?.let { id ->
                    loadDetail(id.toInt())
                    // Removed only after a summary that has an id, so later summary refreshes no
                    // longer reload the detail through this path; a summary without an id keeps
                    // the mediator listening.
                    mediator.removeSource(repository.getTimesheetSummaryData()) //Don't listen for summary results anymore
                }
            }
        }
    }

    /**
     * True when this view model's employee is the employee held by EmployeeStore.
     */
    fun isCurrentEmployee() = employeeId == EmployeeStore.getCurrentEmployeeId()
    fun hasTimesheetId() = timesheetId != null

    //App Lifecycle

    override fun onCleared() {
        super.onCleared()

        repository.loadPaddedTimesheetDetail(timesheetId, detailSource)

        // Releases the manager this employee's subscriber obtains through getOrCreate, unless it is the current employee's.
        TimesheetClockManager.clearIfNotCurrent(employeeId)
    }

    /**
     * When [force] is set, reloads the detail of [id] and, if needed, the summary.
     */
    fun reload(force: Boolean, id: Int?, isDisplayingCurrentTimesheetDetail: Boolean) {
        // Passing force as false does nothing.
        if (force) {
            startLoading()
            // With an id, the detail is loaded and the summary refreshed only when the current
            // timesheet is shown; with a null id, only the summary is refreshed, and the mediator,
            // if it is listening, loads the detail from it.
            id?.let {
                loadDetail(id)

                if (isDisplayingCurrentTimesheetDetail) {
                    refreshSummary()
                }
            } ?: refreshSummary()
        }
    }

    fun refreshSummary(forceReload: Boolean = true) {
        // Raised before the request so that a result arriving right away can clear it.
        summaryLoading = true
        repository.refreshTimesheets(forceReload)
    }

    /**
     * Triggers loading of the timesheet detail for a specific timesheet id.
     *
     * @param oldTimesheetId Could be null
     */
    fun loadDetail(timesheetId: Int, oldTimesheetId: Int? = null, forceReload: Boolean = true) {
        // Raised before the request, as in refreshSummary, so that mapDetailState can clear it.
        detailLoading = true
        repository.loadTimesheetDetail(timesheetId, forceReload, detailSource, oldTimesheetId)
    }

    /**
     * Prompts the repository to load available timesheets.
     */
    fun refreshRepository() {
        // Unlike refreshSummary and loadDetail, this leaves the loading flags untouched.
        repository.loadTimesheetList()
    }
}

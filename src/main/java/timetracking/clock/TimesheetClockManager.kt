/*
 * Keeps one manager per employee ID. Each manager holds the current timesheet summary in LiveData,
 * a clock-state holder, and a map of TimesheetManager objects keyed by timesheet ID. Clock-in and
 * clock-out can read the device location and reverse-geocode it to one address line. They then
 * send the request through the time tracking service, and their callbacks reload the summary and
 * act on the detail managers. The summary's timesheet ID decides which map entry counts as
 * current, and reloadSummaryAsync hands refreshSummary to runAsync. The companion object creates,
 * releases and clears the per-employee instances.
 */
package timetracking.clock

import accessibility.AnalyticsTracker
import android.location.Geocoder
import android.location.Location
import android.os.Build
import androidx.lifecycle.MutableLiveData
import app.data.state.ConsumableEvent
import app.data.state.LoadState
import app.data.state.Resource2
import app.time.dialogs.LocationPermissionHelper
import app.util.runAsync
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.bamboodata.api.services.TimesheetApprovalErrorCodes
import com.syrero.bamboodata.domains.timeTracking.TimesheetDetail
import com.syrero.bamboodata.domains.timeTracking.TimesheetSummary
import com.syrero.bamboodata.domains.timeTracking.breaks.BreakSummary
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.DorriLorData
import com.syrero.bamboodata.models.timeTracking.DorriLorLocation
import com.syrero.bamboodata.models.timeTracking.ClockInEntryLocationWrapper
import com.syrero.bamboodata.models.timeTracking.ClockOutEntryLocationWrapper
import com.syrero.bamboodata.models.timeTracking.ClockStateInfo
import com.syrero.bamboodata.models.timeTracking.TimesheetType
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.stores.FeatureToggle
import retrofit2.Call
import timesheet2.TimesheetManager
import java.util.concurrent.ConcurrentHashMap

class TimesheetClockManager(private val employeeId: String) {

    /**
     * Copy of the date last passed to setCurrentDate; currentDate() falls back to it when the
     * clock-state holder's currentDate is null.
     */
    private var lastKnownDate: LocationDate? = null
    /**
     * Detail managers keyed by timesheet ID. Entries are added by getOrCreateTimesheetState and
     * taken out by removeTimesheetState or clearAllState, which call release() on them first.
     */
    private val timesheetStates = ConcurrentHashMap<Int, TimesheetManager>()
    /**
     * Created on first access; clearAllState posts null into it, so observers must accept a null
     * value.
     */
    private val summaryLiveData by lazy { createSummaryLiveData() }
    private val clockStateHolder by lazy { createClockStateHolder() }

    fun getClockState(): TimeTrackingRepository2 = clockStateHolder

    fun getSummaryData(): MutableLiveData<Resource2<TimesheetSummary>> = summaryLiveData

    /**
     * Detaches the LiveData from the previously shown timesheet, or drops that timesheet's manager
     * if it is not the current one. It then attaches the LiveData to the requested timesheet's
     * manager, creating the manager if needed, and loads it. The explicit false passed to
     * addObserver differs from bindTimesheetDetail, which omits that argument.
     */
    fun loadTimesheetDetail(timesheetId: Int, forceReload: Boolean, paddedTimesheetDetailData: MutableLiveData<Resource2<TimesheetDetail>>, oldTimesheetId: Int?) {
        updateDetailData(oldTimesheetId, paddedTimesheetDetailData)
        val state = getOrCreateTimesheetState(timesheetId)
        state.addObserver(paddedTimesheetDetailData, false)
        state.load(forceReload)
    }

    /**
     * A null ID and an absent entry both give null, so callers use ?. and silently skip timesheets
     * with no manager.
     */
    private fun timesheetStateFor(timesheetId: Int?): TimesheetManager? =
        timesheetId?.let { timesheetStates[it] }

    /**
     * Calls pause() on every stored manager; the success and failure callbacks of clock-in and
     * clock-out both call this.
     */
    fun refreshAllDetails() {
        for (entry in timesheetStates.entries) {
            entry.value.pause()
        }
    }

    /**
     * Forces a summary fetch through runAsync and reloads the current timesheet's manager if it
     * was loaded; isOurs becomes isClockInRefresh for the clock-state update. The current ID is
     * read before the async fetch finishes, so it comes from the summary already held.
     */
    fun refresh(isOurs: Boolean = true) {
        reloadSummaryAsync(forceReload = true, isClockInRefresh = isOurs)
        timesheetStateFor(currentTimesheetId())?.reloadIfLoaded()
    }

    fun reloadAll() {
        reloadSummaryAsync(forceReload = true)
        for (entry in timesheetStates.entries) {
            entry.value.reloadIfLoaded()
        }
    }

    /**
     * Force-loads the manager only if one exists, and refetches the summary only for the current
     * timesheet. With summary ID 7, a change to 7 triggers both; a change to 8 triggers only the
     * detail load.
     */
    fun onTimesheetChanged(timesheetId: Int) {
        timesheetStateFor(timesheetId)?.load(forceReload = true)
        if (timesheetId == currentTimesheetId()) reloadSummaryAsync(forceReload = true)
    }

    /**
     * For the current timesheet, both the summary and the loaded detail are refreshed. For any
     * other timesheet, the detail is refreshed only when isClockIn is false, so a clock-in update
     * to a non-current timesheet does nothing.
     */
    fun onTimesheetUpdated(timesheetId: Int, isClockIn: Boolean) {
        val current = currentTimesheetId()
        when {
            timesheetId == current -> {
                reloadSummaryAsync(forceReload = true)
                timesheetStateFor(timesheetId)?.reloadIfLoaded()
            }
            !isClockIn -> timesheetStateFor(timesheetId)?.reloadIfLoaded()
        }
    }

    /**
     * Calls cancel() on the current timesheet's manager; clockInWithLocation runs this before
     * sending the clock-in.
     */
    fun pauseCurrentTimesheet() {
        timesheetStateFor(currentTimesheetId())?.cancel()
    }

    fun cancelAllDetails() {
        for (entry in timesheetStates.entries) {
            entry.value.cancel()
        }
    }

    /**
     * When isLocationRequired is true, the request is sent only from inside the location callback
     * and then the geocode callback. Otherwise it is sent at once with no location.
     */
    fun clockIn(
        clockInData: DorriLorData?,
        isLocationRequired: Boolean,
        clockInResultData: MutableLiveData<ConsumableEvent<Unit>>
    ) {
        // A missing location or a failed geocode is reported through handleError but does not stop
        // the clock-in. A null location still produces a non-null DorriLorLocation with null
        // fields, so the location wrapper is posted.
        if (isLocationRequired) {
            LocationPermissionHelper.getCurrentLocation { location ->
                resolveAddress(location) { address ->
                    if (address == null)
                        BambooApplication.getInstance().handleError(Error("Returned nothing for $location"))
                    // Location reports accuracy as a Float, so it is widened to Double here.
                    val clockInLocation = DorriLorLocation(latitude = location?.latitude, longitude = location?.longitude, address = address, accuracy = location?.accuracy?.toDouble())
                    clockInWithLocation(clockInData, clockInLocation, clockInResultData = clockInResultData)
                }
            }
        } else {
            clockInWithLocation(clockInData, clockInLocation = null, clockInResultData = clockInResultData)
        }
    }

    /**
     * Posts loading before the request is queued with enqueue. On success, the order is analytics
     * event, forced summary refresh, success post, then pause() on every manager.
     */
    private fun clockInWithLocation(
        clockInData: DorriLorData?,
        clockInLocation: DorriLorLocation?,
        clockInResultData: MutableLiveData<ConsumableEvent<Unit>>
    ) {
        clockInResultData.postValue(ConsumableEvent.loading())
        pauseCurrentTimesheet()
        postClockIn(clockInData, clockInLocation)
            .enqueue(ResponseCallback(successCallback = {
                AnalyticsTracker.trackEvent("Clock In")
                refresh()
                clockInResultData.postValue(ConsumableEvent.success(Unit))
                refreshAllDetails()
            },
                failureCallback = { error ->
                    var errorCode = error.statusCode
                    if (errorCode in 400..499) {
                        // Map the API error code to its TimesheetApprovalErrorCodes ordinal, or -1 if unknown
                        errorCode = TimesheetApprovalErrorCodes.values().firstOrNull {
                            // The mapped value replaces the HTTP status. A 404 whose API code
                            // matches the first enum entry is posted as 0, and an unmatched one as
                            // -1, while a 500 keeps 500.
                            it.errorCode == error.apiErrorResponse?.error?.code
                        }?.ordinal ?: -1
                    }
                    val restError = error.apiErrorResponse?.error?.detail

                    clockInResultData.postValue(
                        ConsumableEvent.error(restError, errorCode))
                    refreshAllDetails()
                })
            )
    }

    /**
     * Chooses among three request shapes. If clockInData and its createAPIObject() result are
     * non-null, that object is sent carrying the location, which may be null. Otherwise a non-null
     * location is sent in ClockInEntryLocationWrapper. With neither, only the employee ID is sent.
     */
    private fun postClockIn(
        clockInData: DorriLorData?,
        clockInLocation: DorriLorLocation?
    ): Call<LocationDate> {
        return (clockInData?.createAPIObject()?.apply { this.clockInLocation = clockInLocation }
            ?.let { clockInInfo ->
                ApiServiceFactory.getTimeTrackingService()
                    .postClockIn(employeeId, clockInInfo)
            }
            ?: clockInLocation?.let { location ->
                ApiServiceFactory.getTimeTrackingService()
                    .postClockIn(employeeId, ClockInEntryLocationWrapper(location))
            })
            ?: ApiServiceFactory.getTimeTrackingService().postClockIn(employeeId)
    }

    /**
     * Same as clockIn but without request data: a missing location or failed geocode is reported
     * through handleError, and the clock-out still goes ahead with a location whose fields may be
     * null.
     */
    fun clockOut(clockOutResultData: MutableLiveData<ConsumableEvent<Unit>>, isLocationRequired: Boolean) {
        if (isLocationRequired) {
            LocationPermissionHelper.getCurrentLocation { location ->
                resolveAddress(location) { address ->
                    if (address == null)
                        BambooApplication.getInstance().handleError(Error("Returned nothing for $location"))
                    val clockOutLocation = DorriLorLocation(latitude = location?.latitude, longitude = location?.longitude, address = address, accuracy = location?.accuracy?.toDouble())
                    clockOutWithLocation(clockOutResultData, clockOutLocation)
                }
            }
        } else {
            clockOutWithLocation(clockOutResultData, clockOutLocation = null)
        }
    }

    /**
     * Unlike clock-in, this cancels every detail manager before sending, and on success it runs
     * reloadAll, so every loaded manager reloads too. On failure, only status 409 is mapped to a
     * TimesheetApprovalErrorCodes ordinal (or -1). Other statuses, including other 4xx codes, are
     * posted unchanged.
     */
    private fun clockOutWithLocation(
        clockOutResultData: MutableLiveData<ConsumableEvent<Unit>>,
        clockOutLocation: DorriLorLocation?
    ) {
        clockOutResultData.postValue(ConsumableEvent.loading())
        cancelAllDetails()
        postClockOut(clockOutLocation)
            .enqueue(ResponseCallback(successCallback = {
                AnalyticsTracker.trackEvent("Clock Out", mapOf("type" to "standard"))
                reloadAll()
                clockOutResultData.postValue(ConsumableEvent.success(Unit))
                refreshAllDetails()
            }, failureCallback = { error ->
                var errorCode = error.statusCode
                if (errorCode == 409) {
                    // Map the API error code to its TimesheetApprovalErrorCodes ordinal, or -1 if unknown
                    errorCode =
                        TimesheetApprovalErrorCodes.values().firstOrNull {
                            it.errorCode == error.apiErrorResponse?.error?.code
                        }?.ordinal ?: -1
                }
                refreshAllDetails()
                clockOutResultData.postValue(ConsumableEvent.error(
                    error.apiErrorResponse?.error?.detail,
                    errorCode
                ))
            }))
    }

    /**
     * A non-null location is sent in ClockOutEntryLocationWrapper; a null one sends the request
     * with the employee ID alone.
     */
    private fun postClockOut(clockOutLocation: DorriLorLocation?): Call<LocationDate> {
        return clockOutLocation?.let {
            ApiServiceFactory.getTimeTrackingService().postClockOut(employeeId, ClockOutEntryLocationWrapper(it))
        }
            ?: ApiServiceFactory.getTimeTrackingService().postClockOut(employeeId)
    }

    /**
     * Force-loads every stored manager, whether or not it was loaded before, plus the summary;
     * resumeAllManagers calls this for each instance.
     */
    fun resumeAll() {
        reloadSummaryAsync(forceReload = true)
        for (entry in timesheetStates.entries) {
            entry.value.load(forceReload = true)
        }
    }

    /**
     * Does nothing when no manager exists for the ID.
     */
    fun markTimesheetStale(timesheetId: Int) {
        timesheetStateFor(timesheetId)?.load(forceReload = true)
    }

    /**
     * Clears the date in both the holder and lastKnownDate, releases every manager before emptying
     * the map, and posts a null summary. Because postValue is deferred, currentTimesheetId() can
     * still return the old ID until the post is delivered.
     */
    private fun clearAllState() {
        setCurrentDate(null)
        for (entry in timesheetStates.entries) {
            entry.value.release()
        }
        timesheetStates.clear()
        getSummaryData().postValue(null)
    }

    /**
     * Repeated calls with the same ID return the same stored manager.
     */
    private fun getOrCreateTimesheetState(timesheetId: Int): TimesheetManager {
        var state = timesheetStateFor(timesheetId)
        if (state == null) {
            state = TimesheetManager(timesheetId, employeeId)
            timesheetStates.put(timesheetId, state)
        }
        return state
    }

    /**
     * Sets both copies together so currentDate() sees the same value from either source.
     */
    private fun setCurrentDate(value: LocationDate?) {
        getClockState().currentDate = value
        lastKnownDate = value
    }

    /**
     * Passes the callback the first address line of at most one geocoder result. It passes null
     * when the location is null, when no result exists, or when the Geocoder throws.
     */
    private fun resolveAddress(location: Location?, clockingLocation: (String?) -> Unit) {
        if (location == null) clockingLocation.invoke(null)
        else {
            try {
                val geocoder = Geocoder(BambooApplication.getAppContext())
                // TIRAMISU is API 33, where the listener form of getFromLocation exists and the
                // synchronous form is deprecated; the listener delivers the address later.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    @Suppress("DEPRECATION")
                    val address = geocoder.getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()?.getAddressLine(0)
                    clockingLocation.invoke(address)
                } else {
                    geocoder.getFromLocation(location.latitude, location.longitude, 1) {
                        val address = it.firstOrNull()?.getAddressLine(0)
                        clockingLocation.invoke(address)
                    }
                }
            } catch (t: Throwable) {
                // Any Throwable from creating or querying the Geocoder, such as an IOException
                // when the service is unavailable, yields a null address so the clock action still
                // proceeds.
                clockingLocation.invoke(null)
            }
        }
    }

    private fun createClockStateHolder(): TimeTrackingRepository2 = TimeTrackingRepository2()

    private fun createSummaryLiveData(): MutableLiveData<Resource2<TimesheetSummary>> = MutableLiveData()

    /**
     * Uses Retrofit's blocking execute(), so it needs a background thread such as the one runAsync
     * provides. A blank employee ID returns before anything is posted.
     */
    private fun fetchSummary(isClockInRefresh: Boolean) {
        if (employeeId.isBlank()) return
        val currentTimesheetSummary = getSummaryData().value?.data
        // Read before loading is posted; it is true when no summary data is held yet, and only
        // then is the current timesheet's manager created and paused below.
        val shouldShowInitLoad = currentTimesheetSummary == null
        getSummaryData().postValue(Resource2.loading())
        try {
            val result = ApiServiceFactory.getTimeTrackingService().getCurrentTimesheetSummary(employeeId).execute()
            if (result.isSuccessful) {
                val currentTimesheetAPI = result.body()
                if (currentTimesheetAPI != null) {
                    val timesheetSummary = currentTimesheetAPI.toTimesheetSummary()
                    val timesheetSummaryWithBreaks =
                        if (FeatureToggle.BreakTracking.isEnabled()) timesheetSummary.copy(hasBreaks = true, availableBreaks = BreakSummary.mockData, currentBreak = null) else timesheetSummary
                    // Clock-type summaries update the holder from the API's clock state for its
                    // today date. Other types clear the cached detail for that ID and store today
                    // as the current date.
                    if (timesheetSummaryWithBreaks.type == TimesheetType.Clock) {
                        val clockState = currentTimesheetAPI.currentClockState(currentTimesheetAPI.today)
                        getClockState().update(clockState, isClockInRefresh = isClockInRefresh)
                        if (shouldShowInitLoad) {
                            val summaryTimesheetId = timesheetSummaryWithBreaks.id
                            if (summaryTimesheetId != null) {
                                val timesheetState = getOrCreateTimesheetState(summaryTimesheetId)
                                timesheetState.pause()
                            } else
                                BambooApplication.getInstance().handleError(Error("We got a timesheet summary back without an id!"))
                        }
                    } else {
                        timesheetStateFor(timesheetSummaryWithBreaks.id)?.clearCache()
                        setCurrentDate(currentTimesheetAPI.today)
                    }
                    // Posted for every non-null body, clock type or not.
                    getSummaryData().postValue(Resource2.success(timesheetSummaryWithBreaks))
                } else {
                    // A successful response with no body leaves the summary at the loading state
                    // posted above.
                    BambooApplication.getInstance().handleError(Error("We tried to show an empty timesheet summary!"))
                }
            } else {
                if (result.code() == 403) {
                    // On 403, drop the current timesheet's detail state.
                    removeTimesheetState(currentTimesheetId())
                }
                // Every non-2xx status, 403 included, ends here with its HTTP code.
                getSummaryData().postValue(Resource2.error(result.message(), result.code()))
            }
        } catch (t: Throwable) {
            BambooApplication.getInstance().handleError(t)
            // -1 marks a thrown failure, such as a network or parsing exception, rather than an
            // HTTP status.
            getSummaryData().postValue(Resource2.error(t.localizedMessage, -1))
        }
    }

    /**
     * Null before the first successful fetch with an ID and after clearAllState's null post is
     * delivered.
     */
    private fun currentTimesheetId(): Int? = getSummaryData().value?.data?.id

    private fun reloadSummaryAsync(forceReload: Boolean, isClockInRefresh: Boolean = false) {
        runAsync {
            refreshSummary(forceReload, isClockInRefresh)
        }
    }

    fun observeClockState(clockData: MutableLiveData<Resource2<ClockStateInfo>>) {
        getClockState().addObserver(clockData)
    }

    /**
     * Prefers the holder's currentDate and falls back to lastKnownDate when that is null.
     */
    private fun currentDate(): LocationDate? = getClockState().currentDate ?: lastKnownDate

    /**
     * Attaches without loading, unlike loadTimesheetDetail, and creates the manager if it is
     * absent.
     */
    fun bindTimesheetDetail(timesheetId: Int, detailData: MutableLiveData<Resource2<TimesheetDetail>>) {
        getOrCreateTimesheetState(timesheetId).addObserver(detailData)
    }

    /**
     * Clears every manager's cache and calls stop() on the clock-state holder; detachAllManagers
     * calls this for each employee.
     */
    fun detachAllTimesheets() {
        for (entry in timesheetStates.entries) {
            entry.value.clearCache()
        }
        getClockState().stop()
    }

    /**
     * Pauses every manager and calls start() on the holder; releaseAll calls this for each
     * instance.
     */
    fun release() {
        for (entry in timesheetStates.entries) {
            entry.value.pause()
        }
        getClockState().start()
    }

    /**
     * If the old ID is the current timesheet, only this LiveData is detached and the manager kept.
     * Any other ID goes to removeTimesheetState. With current ID 5, passing 5 detaches the
     * observer, while passing 3 releases and removes manager 3.
     */
    fun updateDetailData(timesheetId: Int?, paddedTimesheetDetailData: MutableLiveData<Resource2<TimesheetDetail>>) {
        if (timesheetId == currentTimesheetId()) {
            timesheetStateFor(timesheetId)?.removeObserver(paddedTimesheetDetailData)
        } else {
            removeTimesheetState(timesheetId)
        }
    }

    /**
     * A null ID does nothing; an ID with no manager only runs the remove.
     */
    private fun removeTimesheetState(timesheetId: Int?) {
        timesheetId?.let {
            timesheetStateFor(it)?.release()
            timesheetStates.remove(it)
        }
    }

    /**
     * Skips the network only when the held summary has status SUCCESS, non-null data and
     * forceReload is false; in that case it reposts the same value so observers receive it again.
     * Every call through reloadSummaryAsync in this class passes forceReload = true.
     */
    fun refreshSummary(forceReload: Boolean, isClockInRefresh: Boolean = false) {
        val currentTimesheetSummary = getSummaryData().value
        val shouldSkipLoadSummary = currentTimesheetSummary?.status == LoadState.SUCCESS && currentTimesheetSummary.data != null && !forceReload
        if (!shouldSkipLoadSummary) fetchSummary(isClockInRefresh)
        else getSummaryData().postValue(currentTimesheetSummary)
    }

    companion object {
        // Instances keyed by employee ID.
        private val instances = mutableMapOf<String, TimesheetClockManager>()

        fun releaseAll() {
            for (instance in instances)
                instance.value.release()
        }

        /**
         * Keeps the state of the employee in EmployeeStore.currentEmployeeId and clears any other.
         */
        fun clearIfNotCurrent(employeeId: String) {
            if (employeeId != EmployeeStore.currentEmployeeId) clearForEmployee(employeeId)
        }

        /**
         * Clears the instance's state before dropping it; an unknown ID removes nothing.
         */
        fun clearForEmployee(employeeId: String) {
            instances[employeeId]?.clearAllState()
            instances.remove(employeeId)
        }

        /**
         * For an unseen ID this creates an instance as a side effect, and with no summary yet the
         * result is false. It reads the holder's currentDate without the lastKnownDate fallback.
         */
        fun hasForgottenClockOut(employeeId: String?): Boolean {
            if (employeeId == null) return false
            val instance = getOrCreate(employeeId)
            val currentDate = instance.getClockState().currentDate
            val summary = instance.getSummaryData().value?.data
            return (summary?.forgotToClockOut(currentDate)) ?: false
        }

        /**
         * Does not create an instance. It falls back to
         * LocationDate.withTimezoneAndAdvance(timezone, 0L) when no instance exists or both stored
         * dates are null.
         */
        fun currentDateFor(employeeId: String, timezone: String? = null): LocationDate {
            return (instances[employeeId]?.currentDate()) ?: LocationDate.withTimezoneAndAdvance(timezone, 0L)
        }

        fun getOrCreate(employeeId: String): TimesheetClockManager {
            var instance = instances[employeeId]
            if (instance == null) {
                instance = TimesheetClockManager(employeeId)
                instances[employeeId] = instance
            }
            return instance
        }

        fun resumeAllManagers() {
            for (instance in instances) {
                instance.value.resumeAll()
            }
        }

        /**
         * Each instance clears its own state before the map is emptied.
         */
        fun clearAllManagers() {
            for (instance in instances) {
                instance.value.clearAllState()
            }
            instances.clear()
        }

        fun detachAllManagers() {
            for (instance in instances) {
                instance.value.detachAllTimesheets()
            }
        }
    }
}

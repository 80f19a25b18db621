/*
 * Gives one employee's screens access to time tracking: clocking in and out, saving and deleting
 * time or hour entries, approving timesheets, and loading daily details, history, timesheet lists
 * and project options from the time-tracking service. Results reach callers through
 * MutableLiveData, either fields here or holders passed in, and most calls post a loading value
 * before the outcome. Clock state, summaries and timesheet details live in a TimesheetClockManager
 * fetched by employee id, and write calls report which timesheet changed. initialize checks
 * EmployeeStore's time-tracking flags and keeps or clears managers to match. Blocking requests run
 * inside runAsync, the rest enqueue with ResponseCallback.
 */
package timetracking.clock

import accessibility.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import app.data.state.ApiResult
import app.data.state.ConsumableEvent
import app.data.state.Initializable
import app.data.state.LoadState
import app.data.state.Resource
import app.data.state.Resource2
import app.util.DateUtils
import app.util.runAsync
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.RequestError
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.android.services.DeleteEntriesWrapper
import com.syrero.android.services.DeleteHourEntriesWrapper
import com.syrero.android.services.MultiHourEntriesWrapper
import com.syrero.android.services.MultiTimeEntriesWrapper
import com.syrero.android.services.PostClockOutWithDateResponse
import com.syrero.android.services.SingleTimeEntriesWrapper
import com.syrero.bamboodata.api.services.TimesheetApprovalErrorCodes
import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.bamboodata.domains.timeTracking.TimesheetDetail
import com.syrero.bamboodata.domains.timeTracking.TimesheetSummary
import com.syrero.bamboodata.domains.timeTracking.breaks.BreakHourSummary
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.DorriLorData
import com.syrero.bamboodata.models.timeTracking.DorriLorResponse
import com.syrero.bamboodata.models.timeTracking.ClockOut
import com.syrero.bamboodata.models.timeTracking.ClockOutAndApproveBody
import com.syrero.bamboodata.models.timeTracking.ClockStateInfo
import com.syrero.android.models.timeTracking.HourEntryResponse
import com.syrero.bamboodata.models.timeTracking.ProjectOptions
import com.syrero.android.models.timeTracking.TimeSheetEmployeeInfo
import com.syrero.bamboodata.models.timeTracking.TimeSheetEmployeeInfoWrapper
import com.syrero.bamboodata.models.timeTracking.TimesheetStats
import com.syrero.bamboodata.models.timeTracking.TimesheetsApprovalBody
import com.syrero.bamboodata.models.timeTracking.history.DailyDetailHistory
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.stores.FeatureToggle
import kotlin.coroutines.cancellation.CancellationException

public class TimeTrackingRepository(private val employeeId: String) : Initializable {

    /**
     * Written by saveMultiTimeEntries: loading first, then the server's list of saved entries or
     * the error detail with its status code. Lazy, so the holder is created only when something
     * first reads or posts to it.
     */
    val clockEntriesData: MutableLiveData<ConsumableEvent<List<DorriLorResponse>>> by lazy {
        MutableLiveData()
    }

    /**
     * Counterpart of clockEntriesData for saveMultiHourEntries, carrying the saved hour entries or
     * the error detail.
     */
    val hourEntriesData: MutableLiveData<ConsumableEvent<List<HourEntryResponse>>> by lazy {
        MutableLiveData()
    }

    /**
     * Filled by loadDailyDetail with loading, then the converted DailyDetail or the error message
     * and status code.
     */
    val dailyDetailData: MutableLiveData<Resource2<DailyDetail>> by lazy {
        MutableLiveData()
    }

    /**
     * Shared by deleteEntry and deleteHourEntry, so one observer sees the outcome of both kinds of
     * delete and cannot tell them apart from the value alone.
     */
    val entryResultData: MutableLiveData<ConsumableEvent<Unit>> by lazy {
        MutableLiveData()
    }

    /**
     * Default target of approveTimesheetList; clockOutWithLocationAndApproval and
     * approveTimesheetBody take their LiveData as a parameter and do not write here.
     */
    val timesheetApprovalData: MutableLiveData<ConsumableEvent<TimeSheetEmployeeInfoWrapper>> by lazy {
        MutableLiveData()
    }

    /**
     * Filled by loadTimesheetGroup; a group whose prepped timesheets are null arrives as an empty
     * success list, not as an error.
     */
    val timesheetDetailsData: MutableLiveData<Resource2<List<TimesheetDetail>>> by lazy {
        MutableLiveData()
    }

    /**
     * Filled by loadTimesheetList with the stats list for this repository's employee.
     */
    val timesheetStatsData: MutableLiveData<Resource2<List<TimesheetStats>>> by lazy {
        MutableLiveData()
    }

    /**
     * Filled by loadProjectOptions, which posts only the outcome and no loading value first.
     */
    val projectOptionsData: MutableLiveData<ApiResult<ProjectOptions>> by lazy {
        MutableLiveData()
    }

    /**
     * Goes through getOrCreate every time, so an instance freed by clearAllManagers or
     * clearForEmployee is recreated on the next call.
     */
    private fun getTimesheetRepository(): TimesheetClockManager {
        return TimesheetClockManager.getOrCreate(employeeId)
    }

    /**
     * Gate used by initialize and isInitialized. A repository for anyone but the current employee
     * returns false without touching any manager. For the current employee, an enabled flag makes
     * sure a manager exists; a disabled flag frees managers, all of them when the company has time
     * tracking off, otherwise only this employee's.
     */
    private fun checkTimeTrackingEnabled(): Boolean {
        if (employeeId != EmployeeStore.currentEmployeeId) return false

        return if (EmployeeStore.isEmployeeTimeTrackingEnabled) {
            // Called only for its side effect of creating the manager through getOrCreate; the
            // returned instance is discarded.
            getTimesheetRepository()
            true
        } else {
            if (!EmployeeStore.isCompanyTimeTrackingEnabled) {
                TimesheetClockManager.clearAllManagers()
            } else {
                TimesheetClockManager.clearForEmployee(employeeId)
            }
            false
        }
    }

    /**
     * Keeps EmployeeStore.hasTimeTrackingProjects in step with the server. With time tracking off
     * for the employee the flag is cleared without any request; otherwise the fetched project list
     * decides, true when it holds at least one project.
     */
    private fun checkProjectSelection() {
        if (!EmployeeStore.isEmployeeTimeTrackingEnabled) {
            updateProjectAvailability(false)
            return
        }

        ApiServiceFactory.getTimeTrackingService()
            .getProjectSelectionOptions(employeeId)
            .enqueue(
                ResponseCallback(
                    successCallback = { result ->
                        if (result.projects.isNotEmpty()) {
                            updateProjectAvailability(true)
                        } else {
                            updateProjectAvailability(false)
                        }
                    },
                    failureCallback = { _ ->
                        if (EmployeeStore.hasTimeTrackingProjects) {
                            // On failure the flag is only ever lowered, and only when it was set,
                            // so a failed request never turns projects on.
                            updateProjectAvailability(false)
                        }
                    }
                )
            )
    }

    /**
     * Each change of the project flag is followed by an analytics visitor update, so the tracked
     * visitor data reflects the new value.
     */
    private fun updateProjectAvailability(hasProjects: Boolean) {
        EmployeeStore.hasTimeTrackingProjects = hasProjects
        AnalyticsTracker.updateVisitorData()
    }

    /**
     * Clocks out the open timesheet and, once that succeeds, approves the other timesheets in the
     * body. Both steps report to the same liveData: a clock-out failure posts an error with code
     * -1 and skips approval, an empty approval list ends with success right after clock-out, and
     * otherwise approveTimesheetBody posts its own loading value and outcome.
     */
    fun clockOutWithLocationAndApproval(
        clockedInTimesheet: TimeSheetEmployeeInfo,
        otherTimesheetsApprovalBody: TimesheetsApprovalBody,
        locationDate: LocationDate,
        liveData: MutableLiveData<ConsumableEvent<TimeSheetEmployeeInfoWrapper>>
    ) {
        AnalyticsTracker.trackEvent("Clock Out", mapOf("type" to "with approval"))

        runAsync {
            liveData.postValue(ConsumableEvent.loading())

            // Hours and minutes are joined as they are held, with no padding added here; hours 9
            // and minutes 5 give "9:5".
            val time = "${locationDate.hours}:${locationDate.minutes}"
            // The date is formatted in the location's own timezone, and only when asDate yields a
            // value.
            val clockOutItem = ClockOut(
                timesheetId = clockedInTimesheet.timesheetId.toString(),
                time = time,
                date = locationDate.asDate?.let { DateUtils.formatFullDate(it, locationDate.timezone) } ?: ""
            )
            val clockOutRequest = ClockOutAndApproveBody(listOf(clockOutItem))

            ApiServiceFactory.getTimeTrackingService()
                .postClockOutAndApprove(clockOutRequest)
                .enqueue(
                    ResponseCallback(
                        successCallback = {
                            // Approve the remaining timesheets only once the clock-out went through
                            if (otherTimesheetsApprovalBody.timesheets.size > 0) {
                                approveTimesheetBody(otherTimesheetsApprovalBody, liveData)
                            } else {
                                liveData.postValue(ConsumableEvent.success(null))
                            }
                        },
                        failureCallback = {
                            liveData.postValue(ConsumableEvent.error(null, -1))
                        }
                    )
                )
        }
    }

    /**
     * Builds the approval body from the timesheets; when fromTimesheets returns null no request is
     * sent and an error with code -1 is posted instead.
     */
    fun approveTimesheetList(
        timesheets: List<TimesheetDetail>,
        liveData: MutableLiveData<ConsumableEvent<TimeSheetEmployeeInfoWrapper>> = timesheetApprovalData
    ) {
        runAsync {
            val body = TimesheetsApprovalBody.fromTimesheets(timesheets)
            if (body != null) {
                approveTimesheetsNow(body, liveData)
            } else {
                liveData.postValue(ConsumableEvent.error(null, -1))
            }
        }
    }

    /**
     * Moves the blocking approval onto a background thread; clockOutWithLocationAndApproval calls
     * it from inside its success callback.
     */
    fun approveTimesheetBody(
        approvalBody: TimesheetsApprovalBody,
        liveData: MutableLiveData<ConsumableEvent<TimeSheetEmployeeInfoWrapper>>
    ) {
        runAsync {
            approveTimesheetsNow(approvalBody, liveData)
        }
    }

    /**
     * Runs the approval request with execute, which blocks until the response arrives, so it
     * belongs on a background thread, as approveTimesheetList and approveTimesheetBody arrange
     * through runAsync. Success posts success(null); an HTTP error posts the server's detail text,
     * a code, and the clocked-in employees read from the error body; any exception posts its
     * message with code -1.
     */
    private fun approveTimesheetsNow(
        approvalBody: TimesheetsApprovalBody,
        resultData: MutableLiveData<ConsumableEvent<TimeSheetEmployeeInfoWrapper>>
    ) {
        resultData.postValue(ConsumableEvent.loading())

        val call = ApiServiceFactory.getTimeTrackingService().approveTimesheets(approvalBody)
        try {
            val response = call.execute()
            if (response.isSuccessful) {
                resultData.postValue(ConsumableEvent.success(null))
            } else {
                // Codes other than 409 are passed on as the HTTP status itself; for example 403
                // stays 403.
                val errorCode = response.code()
                val error = RequestError(
                    response.message() ?: "Unknown",
                    errorCode,
                    response.errorBody(),
                    response.headers()
                )

                // A conflict is reported as the ordinal of the matching known approval error
                var errorCodeInt = errorCode
                // For 409 the code becomes the ordinal of the TimesheetApprovalErrorCodes entry
                // whose errorCode matches the server's error code, or -1 when no entry matches.
                // Observers therefore compare against ordinals, so reordering that enum changes
                // the numbers they receive.
                if (errorCode == 409) {
                    val errorResponse = error.apiErrorResponse
                    val knownError = TimesheetApprovalErrorCodes.values()
                        .firstOrNull { it.errorCode == errorResponse?.error?.code }
                    errorCodeInt = knownError?.ordinal ?: -1
                }

                resultData.postValue(
                    ConsumableEvent.error(
                        error.apiErrorResponse?.error?.detail,
                        errorCodeInt,
                        TimeSheetEmployeeInfoWrapper(error.apiErrorResponse?.employeesClockedIn)
                    )
                )
            }
        } catch (error: Exception) {
            resultData.postValue(ConsumableEvent.error(error.message, -1))
        }
    }

    /**
     * Blocking clock-out at a chosen time, called from clockOutWithDate inside runAsync. The
     * manager's detail loads are cancelled before the request and refreshed in finally, so
     * refreshAllDetails runs after a success, an HTTP error or a thrown exception alike.
     */
    private fun postClockOutWithDate(locationDate: LocationDate): Resource<PostClockOutWithDateResponse> {
        val resource: Resource<PostClockOutWithDateResponse> = try {
            this.getTimesheetRepository().cancelAllDetails()

            val response = ApiServiceFactory.getTimeTrackingService()
                .postClockOutWithDateTime(employeeId, locationDate.formattedForSending)
                .execute()

            if (response.isSuccessful) {
                Resource(LoadState.SUCCESS, response.body(), null)
            } else {
                // Prefers the raw error body text as the message and falls back to the HTTP status
                // message only when there is no error body.
                val message = response.errorBody()?.string() ?: response.message()
                Resource(LoadState.ERROR, null, message, response.code())
            }
        } catch (error: Throwable) {
            // Thrown errors go to the application's handler and still produce an ERROR resource
            // with code -1, so the caller gets a result in every case.
            BambooApplication.getInstance().handleError(error)
            Resource(LoadState.ERROR, null, error.message, -1)
        } finally {
            this.getTimesheetRepository().refreshAllDetails()
        }

        return resource
    }

    /**
     * Gated on the company-wide flag rather than the employee one; forceReload is passed straight
     * to the manager's summary refresh.
     */
    private fun refreshCompanyTimesheets(forceReload: Boolean) {
        if (EmployeeStore.isCompanyTimeTrackingEnabled) {
            getTimesheetRepository().refreshSummary(forceReload)
        }
    }

    /**
     * Posts loading, then the DailyDetail built from the response with toDailyDetail, or the
     * error's localized message and status code.
     */
    fun loadDailyDetail(dailyDetailId: String) {
        dailyDetailData.postValue(Resource2.loading())

        ApiServiceFactory.getTimeTrackingService()
            .getDailyDetail(employeeId, dailyDetailId)
            .enqueue(
                ResponseCallback(
                    successCallback = { response ->
                        var result = response.toDailyDetail()
                        if (FeatureToggle.BreakTracking.isEnabled()) {
                            result = result.copy(breakHourSummary = BreakHourSummary.mockData)
                        }
                        dailyDetailData.postValue(Resource2.success(result))
                    },
                    failureCallback = { error ->
                        dailyDetailData.postValue(Resource2.error(error.localizedMessage, error.statusCode))
                    }
                )
            )
    }

    /**
     * Unlike the other loaders, the caller supplies the LiveData, so separate screens can load
     * history for different dates without sharing a holder.
     */
    fun loadDailyDetailHistory(date: String, historyDetailData: MutableLiveData<Resource2<DailyDetailHistory>>) {
        historyDetailData.postValue(Resource2.loading())

        ApiServiceFactory.getTimeTrackingService()
            .getDailyDetailHistory(employeeId, date)
            .enqueue(
                ResponseCallback(
                    successCallback = { result ->
                        historyDetailData.postValue(Resource2.success(result))
                    },
                    failureCallback = { error ->
                        historyDetailData.postValue(Resource2.error(error.localizedMessage, error.statusCode))
                    }
                )
            )
    }

    /**
     * Each call posts loading before the request, so observers see a loading value on every
     * reload, not only the first.
     */
    fun loadTimesheetList() {
        timesheetStatsData.postValue(Resource2.loading())
        ApiServiceFactory.getTimeTrackingService()
            .getTimesheetList(employeeId)
            .enqueue(
                ResponseCallback(
                    successCallback = { result ->
                        timesheetStatsData.postValue(Resource2.success(result))
                    },
                    failureCallback = { error ->
                        timesheetStatsData.postValue(Resource2.error(error.localizedMessage, error.statusCode))
                    }
                )
            )
    }

    /**
     * The request is made by group id alone and does not use this repository's employeeId.
     */
    fun loadTimesheetGroup(groupId: String) {
        timesheetDetailsData.postValue(Resource2.loading())
        ApiServiceFactory.getTimeTrackingService()
            .getTimesheetsByGroup(groupId)
            .enqueue(
                ResponseCallback(
                    successCallback = { result ->
                        timesheetDetailsData.postValue(Resource2.success(result.preppedTimesheets ?: emptyList()))
                    },
                    failureCallback = { error ->
                        timesheetDetailsData.postValue(Resource2.error(error.localizedMessage, error.statusCode))
                    }
                )
            )
    }

    /**
     * The manager hears about timesheetId only after success, and only after the result is posted;
     * a failure leaves its cached data untouched. The error carries the server's detail text
     * rather than the transport message.
     */
    fun saveMultiTimeEntries(multiTimeEntryBody: MultiTimeEntriesWrapper, timesheetId: Int) {
        clockEntriesData.postValue(ConsumableEvent.loading())
        ApiServiceFactory.getTimeTrackingService()
            .postTimeTrackingMultiDailyEntry(multiTimeEntryBody)
            .enqueue(
                ResponseCallback(
                    successCallback = { result ->
                        clockEntriesData.postValue(ConsumableEvent.success(result))
                        getTimesheetRepository().onTimesheetChanged(timesheetId)
                    },
                    failureCallback = { error ->
                        clockEntriesData.postValue(
                            ConsumableEvent.error(error.apiErrorResponse?.error?.detail, error.statusCode)
                        )
                    }
                )
            )
    }

    /**
     * Same flow as saveMultiTimeEntries for hour entries, reporting into hourEntriesData and
     * marking timesheetId changed only on success.
     */
    fun saveMultiHourEntries(multiHourEntryBody: MultiHourEntriesWrapper, timesheetId: Int) {
        hourEntriesData.postValue(ConsumableEvent.loading())
        ApiServiceFactory.getTimeTrackingService()
            .postTimeTrackingMultiHourEntry(multiHourEntryBody)
            .enqueue(
                ResponseCallback(
                    successCallback = { result ->
                        hourEntriesData.postValue(ConsumableEvent.success(result))
                        getTimesheetRepository().onTimesheetChanged(timesheetId)
                    },
                    failureCallback = { error ->
                        hourEntriesData.postValue(
                            ConsumableEvent.error(error.apiErrorResponse?.error?.detail, error.statusCode)
                        )
                    }
                )
            )
    }

    /**
     * Deletes time entries; on success timesheetId is passed to onTimesheetChanged, on failure
     * only the error detail and status code are posted.
     */
    fun deleteEntry(deleteEntryBody: DeleteEntriesWrapper, timesheetId: Int) {
        entryResultData.postValue(ConsumableEvent.loading())
        ApiServiceFactory.getTimeTrackingService()
            .deleteEntry(deleteEntryBody)
            .enqueue(
                ResponseCallback(
                    successCallback = { result ->
                        entryResultData.postValue(ConsumableEvent.success(result))
                        getTimesheetRepository().onTimesheetChanged(timesheetId)
                    },
                    failureCallback = { error ->
                        entryResultData.postValue(
                            ConsumableEvent.error(error.apiErrorResponse?.error?.detail, error.statusCode)
                        )
                    }
                )
            )
    }

    /**
     * Same flow as deleteEntry for hour entries, posting into the same entryResultData.
     */
    fun deleteHourEntry(deleteEntryBody: DeleteHourEntriesWrapper, timesheetId: Int) {
        entryResultData.postValue(ConsumableEvent.loading())
        ApiServiceFactory.getTimeTrackingService()
            .deleteHourEntry(deleteEntryBody)
            .enqueue(
                ResponseCallback(
                    successCallback = { result ->
                        entryResultData.postValue(ConsumableEvent.success(result))
                        getTimesheetRepository().onTimesheetChanged(timesheetId)
                    },
                    failureCallback = { error ->
                        entryResultData.postValue(
                            ConsumableEvent.error(error.apiErrorResponse?.error?.detail, error.statusCode)
                        )
                    }
                )
            )
    }

    /**
     * Sends the same request as checkProjectSelection but exposes the options themselves and
     * leaves EmployeeStore's project flag unchanged.
     */
    fun loadProjectOptions() {
        ApiServiceFactory.getTimeTrackingService()
            .getProjectSelectionOptions(employeeId)
            .enqueue(
                ResponseCallback(
                    successCallback = { result ->
                        projectOptionsData.postValue(ApiResult.success(result))
                    },
                    failureCallback = { error ->
                        projectOptionsData.postValue(ApiResult.error(error.localizedMessage, error.statusCode))
                    }
                )
            )
    }

    /**
     * Saves one daily entry into a caller-supplied holder, then marks timesheetId changed on
     * success only.
     */
    fun saveSingleTimeEntry(
        singleTimeEntryBody: SingleTimeEntriesWrapper,
        timesheetId: Int,
        singleDailyEntryResultData: MutableLiveData<ConsumableEvent<Unit>>
    ) {
        singleDailyEntryResultData.postValue(ConsumableEvent.loading())
        ApiServiceFactory.getTimeTrackingService()
            .postTimeTrackingSingleDailyEntry(singleTimeEntryBody)
            .enqueue(
                ResponseCallback(
                    successCallback = { result ->
                        singleDailyEntryResultData.postValue(ConsumableEvent.success(result))
                        getTimesheetRepository().onTimesheetChanged(timesheetId)
                    },
                    failureCallback = { error ->
                        singleDailyEntryResultData.postValue(
                            ConsumableEvent.error(error.apiErrorResponse?.error?.detail, error.statusCode)
                        )
                    }
                )
            )
    }

    /**
     * Identical to saveSingleTimeEntry except that trackingAction is sent as an analytics event
     * before the request.
     */
    fun saveSingleTimeEntryWithAction(
        singleTimeEntryBody: SingleTimeEntriesWrapper,
        trackingAction: String,
        timesheetId: Int,
        singleDailyEntryResultData: MutableLiveData<ConsumableEvent<Unit>>
    ) {
        AnalyticsTracker.trackEvent(trackingAction)
        singleDailyEntryResultData.postValue(ConsumableEvent.loading())
        ApiServiceFactory.getTimeTrackingService()
            .postTimeTrackingSingleDailyEntry(singleTimeEntryBody)
            .enqueue(
                ResponseCallback(
                    successCallback = { result ->
                        singleDailyEntryResultData.postValue(ConsumableEvent.success(result))
                        getTimesheetRepository().onTimesheetChanged(timesheetId)
                    },
                    failureCallback = { error ->
                        singleDailyEntryResultData.postValue(
                            ConsumableEvent.error(error.apiErrorResponse?.error?.detail, error.statusCode)
                        )
                    }
                )
            )
    }

    /**
     * Clock-in and clock-out both hand their arguments to the manager, which owns the clock state
     * and posts into the given LiveData.
     */
    fun clockIn(
        clockInData: DorriLorData?,
        isLocationRequired: Boolean,
        clockInResultData: MutableLiveData<ConsumableEvent<Unit>>
    ) {
        getTimesheetRepository().clockIn(clockInData, isLocationRequired, clockInResultData)
    }

    fun clockOut(clockOutResultData: MutableLiveData<ConsumableEvent<Unit>>, isLocationRequired: Boolean) {
        getTimesheetRepository().clockOut(clockOutResultData, isLocationRequired)
    }

    /**
     * Clocks in without the manager and refreshes by hand afterwards. The callback ignores its
     * flag, so the refresh and the staling happen after a failure as well as a success.
     * refreshTimesheets runs asynchronously, so the summary id read next is whatever the summary
     * holds at that moment, converted to Int for markTimesheetStale.
     */
    fun clockInWithCallback(dorriLorData: DorriLorData, responseData: MutableLiveData<ConsumableEvent<Unit>>) {
        postClockIn(dorriLorData, responseData) { _ ->
            refreshTimesheets(true)
            val summary = getTimesheetSummaryData().value?.data
            summary?.id?.let { getTimesheetRepository().markTimesheetStale(it.toInt()) }
        }
    }

    /**
     * callbackData is posted before callback runs; a null callbackData skips posting, and the
     * callback still receives true on success and false on failure.
     */
    private fun postClockIn(
        data: DorriLorData,
        callbackData: MutableLiveData<ConsumableEvent<Unit>>?,
        callback: (Boolean) -> Unit
    ) {
        ApiServiceFactory.getTimeTrackingService()
            .postClockInData(employeeId, data.createAPIObject())
            .enqueue(
                ResponseCallback(
                    successCallback = { _ ->
                        callbackData?.postValue(ConsumableEvent.success(Unit))
                        callback(true)
                    },
                    failureCallback = { error ->
                        callbackData?.postValue(
                            ConsumableEvent.error(error.apiErrorResponse?.error?.detail, error.statusCode)
                        )
                        callback(false)
                    }
                )
            )
    }

    /**
     * Posts loading, runs the blocking postClockOutWithDate on a background thread and posts its
     * Resource unchanged. The manager is asked to reloadAll only when the status is SUCCESS, after
     * the refresh already done in postClockOutWithDate's finally block.
     */
    fun clockOutWithDate(locationDate: LocationDate, eventLiveData: MutableLiveData<ConsumableEvent<PostClockOutWithDateResponse>>) {
        AnalyticsTracker.trackEvent("Clock Out", mapOf("type" to "verify time"))

        runAsync {
            eventLiveData.postValue(ConsumableEvent.loading())
            val result = postClockOutWithDate(locationDate)
            eventLiveData.postValue(ConsumableEvent(result))

            if (result.status == LoadState.SUCCESS) {
                getTimesheetRepository().reloadAll()
            }
        }
    }

    /**
     * Any exception but a cancellation becomes an error result that carries only the message,
     * with no status code.
     */
    suspend fun getChangeHistory(date: String): ApiResult<DailyDetailHistory> {
        return try {
            val repository = ApiServiceFactory.getTimeTrackingService()
            val result = repository.getDailyDetailHistorySuspend(employeeId, date)
            ApiResult.success(result)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            ApiResult.fromRequestError(RequestError(error.message, null, null, null))
        }
    }

    /**
     * Does nothing when checkTimeTrackingEnabled is false; otherwise resumes every manager and
     * then starts checkProjectSelection to sync the project flag.
     */
    override suspend fun initialize() {
        if (this.checkTimeTrackingEnabled()) {
            TimesheetClockManager.resumeAllManagers()
            this.checkProjectSelection()
        }
    }

    /**
     * Each read runs checkTimeTrackingEnabled, so reading this property can create or clear
     * managers as a side effect.
     */
    override val isInitialized: Boolean get() {
        return !this.checkTimeTrackingEnabled()
    }

    fun loadTimesheetDetail(
        timesheetId: Int,
        forceReload: Boolean,
        paddedTimesheetDetailData: MutableLiveData<Resource2<TimesheetDetail>>,
        oldTimesheetId: Int?
    ) {
        getTimesheetRepository().loadTimesheetDetail(timesheetId, forceReload, paddedTimesheetDetailData, oldTimesheetId)
    }

    fun loadPaddedTimesheetDetail(timesheetId: Int?, paddedTimesheetDetailData: MutableLiveData<Resource2<TimesheetDetail>>) {
        getTimesheetRepository().updateDetailData(timesheetId, paddedTimesheetDetailData)
    }

    /**
     * Returns at once; the summary refresh runs later on a background thread, and only when
     * company time tracking is on.
     */
    fun refreshTimesheets(forceReload: Boolean) {
        runAsync { refreshCompanyTimesheets(forceReload) }
    }

    fun observeClockState(clockData: MutableLiveData<Resource2<ClockStateInfo>>) {
        getTimesheetRepository().observeClockState(clockData)
    }

    /**
     * Returns the manager's own summary holder, so the value read through it is shared with
     * everything bound to that manager.
     */
    fun getTimesheetSummaryData(): MutableLiveData<Resource2<TimesheetSummary>> {
        return getTimesheetRepository().getSummaryData()
    }

    fun bindTimesheetDetail(timesheetId: Int, detailData: MutableLiveData<Resource2<TimesheetDetail>>) {
        getTimesheetRepository().bindTimesheetDetail(timesheetId, detailData)
    }

    /**
     * Clears managers for every employee, not only this repository's; a later call that reaches
     * getTimesheetRepository creates a fresh one.
     */
    fun releaseResources() {
        TimesheetClockManager.clearAllManagers()
    }
}

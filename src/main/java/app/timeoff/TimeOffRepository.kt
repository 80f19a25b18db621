/*
 * Wraps the time-off web service for one employee and reports each call's outcome as a state
 * posted to a LiveData holder, either one the caller passes in or one of this class's lazy fields.
 * Several actions first post a loading state, then enqueue the call with a ResponseCallback whose
 * handlers post success or error. After a successful write they call refresh(true), which reloads
 * the request list on a background thread through runAsync. The request and type lists come from
 * EmployeeTimeOffStore, where this repository registers as a weakly held listener, and
 * invalidateCache undoes that registration. The companion keeps type defaults shared by every
 * instance, and clearData resets them together with the stores.
 */
package app.timeoff

import com.syrero.android.models.timeOff.TimeOffRequest
import accessibility.ConsumableEvent
import app.data.state.ActionState
import app.data.state.ApiResult
import app.data.state.Resource2
import app.util.ClockProvider
import app.util.addYears
import app.util.formatFullDate
import app.util.parseWeekday
import app.util.runAsync
import app.util.formatCalendarIso
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.syrero.bamboo.R
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.RequestError
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.bamboodata.api.runScopedRequest
import com.syrero.android.services.AddCommentBody
import com.syrero.android.services.ChangeTimeOffBody
import com.syrero.android.services.TimeOffQuery
import com.syrero.bamboodata.BambooApplication
import com.syrero.android.models.calendar.CalendarItem
import com.syrero.android.models.timeOff.BypassTimeOffResponseWrapper
import com.syrero.android.models.timeOff.EditTimeOffRequestBody
import com.syrero.android.models.timeOff.EditTimeOffRequestResponse
import com.syrero.android.models.timeOff.NewTimeOffRequestBody
import com.syrero.android.models.timeOff.Status
import com.syrero.android.models.timeOff.TimeOffCategory
import com.syrero.android.models.timeOff.TimeOffCategoryDetails
import com.syrero.android.models.timeOff.TimeOffCategoryHistoryRequests
import com.syrero.android.models.timeOff.TimeOffDetailsResponse
import com.syrero.android.models.timeOff.TimeOffEstimate
import com.syrero.android.models.timeOff.TimeOffRequestDailyFieldsResponse
import com.syrero.android.models.timeOff.TimeOffSummary
import com.syrero.bamboodata.models.timeOff.TimeOffType
import com.syrero.bamboodata.models.TimeOffTypeDefault
import com.syrero.android.stores.EmployeeStore
import java.lang.ref.WeakReference
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.CoroutineScope

/**
 * employeeId selects the EmployeeTimeOffStore and is sent by the record, request, estimate,
 * category, holiday and type calls, while loadSummary and loadDailyFields take their own
 * employeeId parameter, which hides this one inside those methods.
 */
class TimeOffRepository(private val employeeId: String) {

    /**
     * One-shot messages, posted only by the 422 branches of record, request and edit, and wrapped
     * in ConsumableEvent so a message is handled once; the message can be null when the error body
     * has none.
     */
    val messageLive: MutableLiveData<ConsumableEvent<String?>> by lazy {
        MutableLiveData<ConsumableEvent<String?>>()
    }
    /**
     * Created on first access by registering with the store, so the first read of typesLive is
     * also what subscribes this repository; loadTimeOffTypes posts its loading, success and error
     * states here.
     */
    val typesLive: MutableLiveData<Resource2<List<TimeOffType>>> by lazy {
        typesSource()
    }
    /**
     * Created on first access through the store registration; refresh reads its current value to
     * decide whether a first load is needed, and loadRequests posts every outcome here.
     */
    val requestsLive: MutableLiveData<Resource2<List<TimeOffRequest>>> by lazy {
        requestsSource()
    }
    /**
     * Receives the outcome of approveOrDenyTimeOff, including the server's bypass response on
     * error.
     */
    val bypassLive: MutableLiveData<ApiResult<BypassTimeOffResponseWrapper>> by lazy {
        MutableLiveData<ApiResult<BypassTimeOffResponseWrapper>>()
    }
    /**
     * Receives the outcome of bypassApproveOrDenyTimeOff, which has no response body to carry.
     */
    val unitLive: MutableLiveData<ApiResult<Unit>> by lazy {
        MutableLiveData<ApiResult<Unit>>()
    }

    /**
     * The store is looked up on every access instead of being kept, so after removeUnused or
     * clearAll the next access gets whatever getOrCreate returns then.
     */
    private val timeOffCache: EmployeeTimeOffStore
        get() = EmployeeTimeOffStore.getOrCreate(employeeId)

    /**
     * The store gets a WeakReference, so its link to this repository does not by itself keep the
     * repository reachable; the LiveData it returns becomes requestsLive.
     */
    private fun requestsSource() = timeOffCache.addRequestListener(WeakReference(this))

    /**
     * Same registration as requestsSource, but for the type list behind typesLive.
     */
    private fun typesSource() = timeOffCache.addTypeListener(WeakReference(this))

    /**
     * Puts the now_approved or now_denied text into the time_off_request template, picked by
     * isApproving; both bypass error paths use the result as their message.
     */
    private fun approvalMessage(isApproving: Boolean): String {
        val context: Context = BambooApplication.appContext()
        return BambooApplication.appContext().getString(
            R.string.time_off_request,
            context.getString(
                if (isApproving) {
                    R.string.now_approved
                } else {
                    R.string.now_denied
                }
            )
        )
    }

    /**
     * postValue hands the value to the main thread, so the callback may run on any thread.
     */
    private fun onSummaryLoaded(data: MutableLiveData<Resource2<TimeOffSummary>>, summary: TimeOffSummary) {
        data.postValue(Resource2.success(summary))
    }

    /**
     * A missing localized message becomes an empty string, so observers always get a non-null
     * text.
     */
    private fun onSummaryError(data: MutableLiveData<Resource2<TimeOffSummary>>, it: RequestError) {
        data.postValue(Resource2.error(it.localizedMessage ?: "", it.statusCode))
    }

    /**
     * The summary runs up to one year (YEARS_AHEAD) past ClockProvider.now(), e.g. a call made on
     * some day asks for data through the same day a year later. No loading state is posted first,
     * and the summary goes to the caller's liveData, not to a field of this class.
     */
    fun loadSummary(employeeId: String, liveData: MutableLiveData<Resource2<TimeOffSummary>>) {
        val toDate: Date = ClockProvider.now().addYears(YEARS_AHEAD).time
        val toDateStr: String? = toDate.formatFullDate(null)
        val timeOffSummaryListener = ApiServiceFactory.timeOffService.getTimeOffSummary(employeeId, 3, toDateStr)
        timeOffSummaryListener.enqueue(
            ResponseCallback(
                onSuccess = { summary -> onSummaryLoaded(liveData, summary) },
                onError = { error -> onSummaryError(liveData, error) }
            )
        )
    }

    /**
     * Success is always posted as Unit, then the request list is force-reloaded.
     */
    private fun onAddCommentSuccess(
        data: MutableLiveData<ActionState<Unit>>,
        repository: TimeOffRepository,
        result: Boolean
    ) {
        data.postValue(ActionState.success(Unit))
        repository.refresh(true)
    }

    /**
     * A 422 goes to messageLive instead of data, so in that case data gets no further value after
     * the loading state that recordTimeOff posted; any other status becomes an error state with
     * the HTTP code.
     */
    private fun onRecordTimeOffError(
        repository: TimeOffRepository,
        data: MutableLiveData<ActionState<Unit>>,
        error: RequestError
    ) {
        if (error.statusCode == STATUS_DAILY_LIMIT_EXCEEDED) {
            repository.messageLive.postValue(ConsumableEvent(error.apiErrorResponse?.error?.message))
        } else {
            data.postValue(ActionState.error(error.message ?: "", error.statusCode))
        }
    }

    /**
     * Posts an error with the request's message, or an empty string, and its status code.
     */
    private fun onAddCommentError(data: MutableLiveData<ActionState<Unit>>, error: RequestError) {
        data.postValue(ActionState.error(error.message ?: "", error.statusCode))
    }

    /**
     * Posts loading, then the call's outcome, to the caller's liveData; a success also triggers
     * refresh(true).
     */
    fun addComment(timeOffRequestId: String, body: AddCommentBody, liveData: MutableLiveData<ActionState<Unit>>) {
        liveData.postValue(ActionState.loading())
        val listener = ApiServiceFactory.timeOffService.addComment(timeOffRequestId, body)
        listener.enqueue(
            ResponseCallback(
                onSuccess = { result -> onAddCommentSuccess(liveData, this, result) },
                onError = { error -> onAddCommentError(liveData, error) }
            )
        )
    }

    private fun onRecordTimeOffSuccess(
        data: MutableLiveData<ActionState<Unit>>,
        repository: TimeOffRepository,
        unit: Unit
    ) {
        // The success state carries the Unit the call returned.
        data.postValue(ActionState.success(unit))
        repository.refresh(true)
    }

    /**
     * Sends the body for the constructor's employeeId; a 422 reply shows up on messageLive rather
     * than on liveData.
     */
    fun recordTimeOff(requestBody: NewTimeOffRequestBody, liveData: MutableLiveData<ActionState<Unit>>) {
        liveData.postValue(ActionState.loading())
        val listener = ApiServiceFactory.timeOffService.recordTimeOff(employeeId, requestBody)
        // both success and error actions reference `this`
        listener.enqueue(
            ResponseCallback(
                onSuccess = { unit -> onRecordTimeOffSuccess(liveData, this, unit) },
                onError = { error -> onRecordTimeOffError(this, liveData, error) }
            )
        )
    }

    /**
     * Posts the wrapper, then reloads the request list so approved or denied items are fetched
     * again.
     */
    private fun onBypassApproved(repository: TimeOffRepository, wrapper: BypassTimeOffResponseWrapper) {
        repository.bypassLive.postValue(ApiResult.success(wrapper))
        repository.refresh(true)
    }

    private fun onBypassError(repository: TimeOffRepository, isApproving: Boolean, error: RequestError) {
        // The message is always the approved or denied text from approvalMessage, not the server's
        // own message, and it comes with the status code and the error's bypass response.
        repository.bypassLive.postValue(ApiResult.error(repository.approvalMessage(isApproving), error.statusCode, error.bypassTimeOffResponse))
    }

    /**
     * A null requestId does nothing and posts nothing. Otherwise the token sent is "approve" or
     * "deny", and the outcome goes to bypassLive.
     */
    fun approveOrDenyTimeOff(requestId: String?, isApproving: Boolean) {
        if (requestId != null) {
            val bypassTimeOffResponseCall = ApiServiceFactory.timeOffService.approveOrDenyTimeOff(
                requestId,
                if (isApproving) TIME_OFF_APPROVE_TOKEN else TIME_OFF_DENY_TOKEN
            )
            bypassTimeOffResponseCall.enqueue(
                ResponseCallback(
                    onSuccess = { wrapper -> onBypassApproved(this, wrapper) },
                    onError = { error -> onBypassError(this, isApproving, error) }
                )
            )
        }
    }

    /**
     * Same null check and tokens as approveOrDenyTimeOff, but it uses the service's bypass
     * endpoint and reports to unitLive.
     */
    fun bypassApproveOrDenyTimeOff(requestId: String?, isApproving: Boolean) {
        if (requestId != null) {
            val bypassTimeOffResponseCall = ApiServiceFactory.timeOffService.bypassApproveOrDenyTimeOff(
                requestId,
                if (isApproving) TIME_OFF_APPROVE_TOKEN else TIME_OFF_DENY_TOKEN
            )
            bypassTimeOffResponseCall.enqueue(
                ResponseCallback(
                    onSuccess = { unit -> onBypassApproveSuccess(this, unit) },
                    onError = { error -> onBypassApproveError(this, isApproving, error) }
                )
            )
        }
    }

    private fun onRequestTimeOffSuccess(
        data: MutableLiveData<ActionState<TimeOffRequest>>,
        repository: TimeOffRepository,
        request: TimeOffRequest
    ) {
        // The created request is handed to the caller before the list reload starts.
        data.postValue(ActionState.success(request))
        repository.refresh(true)
    }

    private fun onRequestTimeOffError(
        repository: TimeOffRepository,
        data: MutableLiveData<ActionState<TimeOffRequest>>,
        error: RequestError
    ) {
        // Only status 422 is routed to messageLive; other failures go to data.
        if (error.statusCode == STATUS_DAILY_LIMIT_EXCEEDED) {
            // Unlike record and edit, the 422 case here shows getValvoLioError() instead of
            // the server's own message.
            repository.messageLive.postValue(ConsumableEvent(error.valvoLioError?.error?.message))
        } else {
            data.postValue(ActionState.error(error.message ?: "", error.statusCode))
        }
    }

    /**
     * Posts loading, then the created TimeOffRequest or an error, to the caller's liveData.
     */
    fun requestTimeOff(requestBody: NewTimeOffRequestBody, liveData: MutableLiveData<ActionState<TimeOffRequest>>) {
        liveData.postValue(ActionState.loading())
        val requestService = ApiServiceFactory.timeOffService
        val timeOffRequestCall = requestService.requestTimeOff(employeeId, requestBody)
        timeOffRequestCall.enqueue(
            ResponseCallback(
                onSuccess = { request -> onRequestTimeOffSuccess(liveData, this, request) },
                onError = { error -> onRequestTimeOffError(this, liveData, error) }
            )
        )
    }

    private fun onBypassApproveSuccess(repository: TimeOffRepository, unit: Unit) {
        // Posts Unit, not the received value, then forces a reload of requests.
        repository.unitLive.postValue(ApiResult.success(Unit))
        repository.refresh(true)
    }

    private fun onBypassApproveError(repository: TimeOffRepository, isApproving: Boolean, error: RequestError) {
        // As in onBypassError, the text comes from approvalMessage, but no bypass response is
        // attached.
        repository.unitLive.postValue(ApiResult.error(repository.approvalMessage(isApproving), error.statusCode))
    }

    /**
     * Listeners are removed before removeUnused, so both removals target the store currently
     * held for employeeId rather than one looked up afterwards.
     */
    fun invalidateCache() {
        timeOffCache.removeTypeListener(WeakReference(this))
        timeOffCache.removeRequestListener(WeakReference(this))
        // Called only after both listeners for this repository are removed.
        EmployeeTimeOffStore.removeUnused()
    }

    private fun onChangeStatusSuccess(
        data: MutableLiveData<ActionState<Status>>,
        body: ChangeTimeOffBody,
        repository: TimeOffRepository,
        result: Boolean
    ) {
        // The success state carries the status the caller asked for in body, not the call's
        // Boolean result.
        data.postValue(ActionState.success(body.status))
        repository.refresh(true)
    }

    private fun onChangeStatusError(
        data: MutableLiveData<ActionState<Status>>,
        body: ChangeTimeOffBody,
        error: RequestError
    ) {
        // The requested status rides along with the error, so an observer can tell which change
        // failed.
        data.postValue(ActionState.error(error.message ?: "", error.statusCode, body.status))
    }

    /**
     * Posts loading, then the outcome; a success also force-reloads the request list.
     */
    fun changeStatus(timeOffRequestId: String, body: ChangeTimeOffBody, liveData: MutableLiveData<ActionState<Status>>) {
        liveData.postValue(ActionState.loading())
        val changeStatusCall = ApiServiceFactory.timeOffService.changeTimeOff(timeOffRequestId, body)
        changeStatusCall.enqueue(
            ResponseCallback(
                onSuccess = { result -> onChangeStatusSuccess(liveData, body, this, result) },
                onError = { error -> onChangeStatusError(liveData, body, error) }
            )
        )
    }

    private fun onEditSuccess(
        data: MutableLiveData<ActionState<EditTimeOffRequestResponse>>,
        repository: TimeOffRepository,
        response: EditTimeOffRequestResponse
    ) {
        // The server's edit response is passed through unchanged.
        data.postValue(ActionState.success(response))
        repository.refresh(true)
    }

    private fun onEditError(
        repository: TimeOffRepository,
        data: MutableLiveData<ActionState<EditTimeOffRequestResponse>>,
        error: RequestError
    ) {
        // A 422 is shown through messageLive using the server's own message, as in record.
        if (error.statusCode == STATUS_DAILY_LIMIT_EXCEEDED) {
            repository.messageLive.postValue(ConsumableEvent(error.apiErrorResponse?.error?.message))
        } else {
            data.postValue(ActionState.error(error.message ?: "", error.statusCode))
        }
    }

    /**
     * Posts loading to the caller's liveData before the call is enqueued.
     */
    fun editRequest(
        requestId: String,
        requestBody: EditTimeOffRequestBody,
        liveData: MutableLiveData<ActionState<EditTimeOffRequestResponse>>
    ) {
        liveData.postValue(ActionState.loading())
        val editTimeOffRequestCall = ApiServiceFactory.timeOffService.editTimeOffRequest(requestId, requestBody)
        editTimeOffRequestCall.enqueue(
            ResponseCallback(
                onSuccess = { response -> onEditSuccess(liveData, this, response) },
                onError = { error -> onEditError(this, liveData, error) }
            )
        )
    }

    private fun onEstimateLoaded(data: MutableLiveData<Resource2<List<TimeOffEstimate>>>, list: List<TimeOffEstimate>) {
        data.postValue(Resource2.success(list))
    }

    private fun onEstimateError(data: MutableLiveData<Resource2<List<TimeOffEstimate>>>, error: RequestError) {
        // The error falls back to "Failed checking on estimate." and always carries an empty list,
        // so observers still get a non-null list.
        data.postValue(
            Resource2.error(
                error.message ?: "Failed checking on estimate.", error.statusCode, listOf<TimeOffEstimate>()
            )
        )
    }

    /**
     * The end date goes to the service as formatCalendarIso text, for the constructor's
     * employeeId.
     */
    fun estimateTimeOff(endDate: Calendar, estimateLiveData: MutableLiveData<Resource2<List<TimeOffEstimate>>>) {
        estimateLiveData.postValue(Resource2.loading())
        val listener = ApiServiceFactory.timeOffService.estimateTimeOff(employeeId, endDate.formatCalendarIso())
        listener.enqueue(
            ResponseCallback(
                onSuccess = { list -> onEstimateLoaded(estimateLiveData, list) },
                onError = { error -> onEstimateError(estimateLiveData, error) }
            )
        )
    }

    private fun onCategoryDetailsLoaded(
        data: MutableLiveData<Resource2<TimeOffCategoryDetails>>,
        details: TimeOffCategoryDetails
    ) {
        data.postValue(Resource2.success(details))
    }

    private fun onCategoryDetailsError(data: MutableLiveData<Resource2<TimeOffCategoryDetails>>, it: RequestError) {
        // A missing localized message becomes an empty string.
        data.postValue(Resource2.error(it.localizedMessage ?: "", it.statusCode))
    }

    fun loadCategoryDetails(categoryId: String, liveData: MutableLiveData<Resource2<TimeOffCategoryDetails>>) {
        // The separator comes from the device's default locale, e.g. "," where decimals are
        // written with a comma and "." where they use a point, and is sent with the request.
        val decimalPoint = DecimalFormatSymbols.getInstance().decimalSeparator.toString()

        ApiServiceFactory.timeOffService.getTimeOffCategoryDetails(employeeId, categoryId, decimalPoint).enqueue(
            ResponseCallback(
                onSuccess = { details -> onCategoryDetailsLoaded(liveData, details) },
                onError = { error -> onCategoryDetailsError(liveData, error) }
            )
        )
    }

    /**
     * Calls the service with the URL as given; any failure is thrown to the suspending caller.
     */
    suspend fun getHistoryRequests(url: String): TimeOffCategoryHistoryRequests {
        return ApiServiceFactory.timeOffService.getTimeOffHistoryRequests(url)
    }

    // Runs on a background thread: loads requests from one year back to one year ahead.
    private fun loadRequests() {
        // A blank employeeId skips the load and posts nothing, so after refresh the list's last
        // state stays loading.
        if (!employeeId.isBlank()) {
            val query: TimeOffQuery = TimeOffQuery().apply {
                this.employeeId = this@TimeOffRepository.employeeId
                start = ClockProvider.now().addYears(-1)
                end = ClockProvider.now().addYears(1)
            }
            try {
                // execute() is a blocking call, which is why this only runs inside runAsync.
                val str = ApiServiceFactory.timeOffService.getTimeOffRequests(query.query()).execute()
                // A non-successful response posts an error with its HTTP status. A null body makes
                // the !! throw, and the catch below turns that into an error state.
                if (str.isSuccessful) {
                    requestsLive.postValue(Resource2.success(str.body()!!))
                } else {
                    // The HTTP status message and code are passed on as the error.
                    requestsLive.postValue(Resource2.error(str.message(), str.code()))
                }
            } catch (e: Throwable) {
                // The error state carries no message or code; the throwable itself goes to the
                // app's handleError.
                requestsLive.postValue(Resource2.error(null, null, null))
                BambooApplication.requireInstance().handleError(e)
            }
        }
    }

    /**
     * Blocking like loadRequests, but it posts its own loading state; only loadTypesInBackground
     * calls it.
     */
    private fun loadTimeOffTypes() {
        try {
            typesLive.postValue(Resource2.loading())
            val response = ApiServiceFactory.timeOffService.getTimeOffTypesForEmployee(employeeId).execute()
            val types = response.body()
            // Success needs both a successful response and a non-null body.
            if (response.isSuccessful && types != null) {
                typesLive.postValue(Resource2.success(types))
            } else {
                // Any other response gets the fixed message and status -1 rather than the HTTP
                // code.
                val error = RequestError("Failed to download time off types.", -1, response.errorBody(), response.headers())
                typesLive.postValue(Resource2.error(error.message, error.statusCode))
            }
        } catch (exception: Exception) {
            // Exceptions become an error with their message and -1, and are also passed to
            // handleError; unlike loadRequests this catches Exception, not every Throwable.
            typesLive.postValue(Resource2.error(exception.message, -1))
            BambooApplication.requireInstance().handleError(exception)
        }
    }

    fun loadTypesInBackground() {
        // Moves the blocking type load off the calling thread.
        runAsync { loadTimeOffTypes() }
    }

    fun clearData() {
        // Resets the last selected type, the defaults every instance shares through the companion,
        // and every employee's store, not just this one.
        LastSelectedTypeStore.clearLastSelectedTypeId()
        typeDefaults = null
        EmployeeTimeOffStore.clearAll()
    }

    fun refresh(forceReload: Boolean = false) {
        // Without forceReload, a load runs only when requestsLive has no value yet, e.g. the first
        // refresh() loads, and a later refresh() after a success does nothing. Reading
        // requestsLive here also creates it, which registers this repository with the store.
        if (forceReload || requestsLive.value == null) {
            // Loading is posted before the background load starts, so observers see it even when
            // loadRequests later skips a blank id.
            requestsLive.postValue(Resource2.loading())
            runAsync { loadRequests() }
        }
    }

    /**
     * Null dates are passed to the service as null.
     */
    suspend fun getHolidays(startDate: Calendar?, endDate: Calendar?): List<CalendarItem> {
        return ApiServiceFactory.timeOffService.getHolidaysList(
            employeeId,
            startDate?.formatCalendarIso(),
            endDate?.formatCalendarIso()
        )
    }

    private fun onDetailsLoaded(
        data: MutableLiveData<Resource2<TimeOffDetailsResponse>>,
        response: TimeOffDetailsResponse?
    ) {

        // A null response or one with no persons counts as a failure: it goes to handleError and
        // is posted as an error with a null status.
        if (response == null || response.persons.isNullOrEmpty()) {
            val error = Error("Failed to load time off details.")
            BambooApplication.requireInstance().handleError(error)
            data.postValue(Resource2.error(error.message, null))
        } else {
            // Called before posting, so observers get the response after distributePersons has
            // run.
            response.distributePersons()
            data.postValue(Resource2.success(response))
        }
    }

    private fun onDetailsError(data: MutableLiveData<Resource2<TimeOffDetailsResponse>>, error: RequestError) {
        val errorMessage = error.message
        // A null message becomes an empty string.
        data.postValue(Resource2.error(errorMessage ?: "", error.statusCode))
    }

    /**
     * No loading state is posted first; the outcome goes only to the caller's liveData.
     */
    fun loadDetails(timeOffRequestId: String, liveData: MutableLiveData<Resource2<TimeOffDetailsResponse>>) {
        ApiServiceFactory.timeOffService.getTimeOffDetails(timeOffRequestId)
            .enqueue(
                ResponseCallback(
                    onSuccess = { response -> onDetailsLoaded(liveData, response) },
                    onError = { error -> onDetailsError(liveData, error) }
                )
            )
    }

    private fun onDailyFieldsLoaded(
        data: MutableLiveData<ApiResult<TimeOffRequestDailyFieldsResponse>>,
        response: TimeOffRequestDailyFieldsResponse?
    ) {
        // A null response is still posted as a success.
        data.postValue(ApiResult.success(response))
    }

    private fun onDailyFieldsError(
        data: MutableLiveData<ApiResult<TimeOffRequestDailyFieldsResponse>>,
        it: RequestError
    ) {
        // The error is rebuilt from only its message and status code, so the error body and
        // headers are not passed on.
        data.postValue(ApiResult.fromRequestError(RequestError(it.message, it.statusCode, null, null)))
    }

    /**
     * Dates are sent as formatCalendarIso text; a null requestId is passed through as null.
     */
    fun loadDailyFields(
        employeeId: String,
        typeId: String,
        startDate: Calendar,
        endDate: Calendar,
        requestId: String?,
        liveData: MutableLiveData<ApiResult<TimeOffRequestDailyFieldsResponse>>
    ) {
        ApiServiceFactory.timeOffService.getTimeOffRequestDailyFields(
            employeeId,
            typeId,
            startDate.formatCalendarIso(),
            endDate.formatCalendarIso(),
            requestId
        ).enqueue(
            ResponseCallback(
                onSuccess = { response -> onDailyFieldsLoaded(liveData, response) },
                onError = { error -> onDailyFieldsError(liveData, error) }
            )
        )
    }

    fun getRequestsBetween(startDate: Calendar, endDate: Calendar?): List<TimeOffRequest> {
        // Served from the store's cached requests, with no network call.
        return timeOffCache.getRequestsInRange(startDate, endDate)
    }

    fun getCachedDayIds(): List<Int> {
        // Also comes straight from the store, with no network call.
        return timeOffCache.getOverlappingDates()
    }

    fun loadCategories(scope: CoroutineScope, liveData: MutableLiveData<ApiResult<List<TimeOffCategory>>>) {
        // The request runs in the caller's scope, and runScopedRequest posts its outcome to
        // liveData; each type returned is mapped with toCategory.
        runScopedRequest(scope, liveData) {
            ApiServiceFactory.timeOffService.getTimeOffTypes(employeeId).map { it.toCategory }
        }
    }

    /**
     * State here is shared by every repository instance, whatever its employeeId.
     */
    companion object {

        /**
         * Tokens sent as the action argument to both approval endpoints.
         */
        private const val TIME_OFF_APPROVE_TOKEN = "approve"
        private const val TIME_OFF_DENY_TOKEN = "deny"
        private const val YEARS_AHEAD = 1
        /**
         * HTTP 422, the status that sends record, request and edit errors to messageLive.
         */
        private const val STATUS_DAILY_LIMIT_EXCEEDED = 422

        /**
         * Set through defaultHours and cleared by clearData; null means no defaults are known.
         */
        var typeDefaults: List<TimeOffTypeDefault>? = null

        val amountsByType: Map<Int, Float>
            get() = typeDefaults?.associate { it.name.orEmpty().parseWeekday() to it.amount } ?: emptyMap()

        // Amount of the "default" type, or 8 when none is known.
        fun getDefaultAmount(): Float {
            val list: List<TimeOffTypeDefault>? = typeDefaults
            if (list != null) {
                // Takes the first entry whose name is exactly "default"; the match is
                // case-sensitive.
                val defaultType: TimeOffTypeDefault? = list.find { "default" == it.name }
                if (defaultType != null) {
                    return defaultType.amount
                }
            }
            // Reached when typeDefaults is null or has no entry named "default".
            return 8.0f
        }

        // The callers' names for the values above: the defaults the home summary sets, the hours of
        // a day, the hours per Calendar.DAY_OF_WEEK and the type a new form starts on.
        var defaultHours: List<TimeOffTypeDefault>?
            get() = typeDefaults
            set(value) {
                // Writes the shared field, so the new list is seen by every instance and by
                // amountsByType.
                typeDefaults = value
            }

        /**
         * Recomputed on each read, so it follows later changes to typeDefaults.
         */
        val hoursPerDay: Float
            get() = getDefaultAmount()

        /**
         * Returns the amountsByType map, built fresh on each call.
         */
        fun defaultHoursMap(): Map<Int, Float> = amountsByType

        /**
         * Uses the current employee's store, not any repository's employeeId, and creates that
         * store if it does not exist yet.
         */
        fun defaultTimeOffTypeId(): String? = EmployeeTimeOffStore.getOrCreate(getCurrentEmployeeId()).getDefaultTypeId()

        fun getCurrentEmployeeId(): String {
            // The id is read back from the store that getOrCreate returns for the current
            // employee.
            return EmployeeTimeOffStore.getOrCreate(EmployeeStore.getCurrentEmployeeId()).employeeId
        }
    }
}

/*
 * Backs the screen for a new or edited time-off request on top of TimeOffTypesViewModel. Each
 * action is forwarded to the service from getService(), together with a LiveData for the service
 * to publish into. The result holders are lazy, so each is created on first access, and that same
 * instance is then shared by the service call and by observers. filterTypes reads isEditing and
 * selectedRequestId when it runs, so an id only affects filtering done after it is set.
 */
package features.timeoff.newrequest

import com.syrero.android.models.timeOff.TimeOffRequest
import app.data.state.ApiResult
import app.data.state.ConsumableEvent
import app.data.state.Resource2
import app.data.state.Resource
import androidx.lifecycle.MutableLiveData
import app.timeoff.TimeOffTypesViewModel
import com.syrero.android.models.calendar.CalendarItem
import com.syrero.android.models.timeOff.EditTimeOffRequestBody
import com.syrero.android.models.timeOff.EditTimeOffRequestResponse
import com.syrero.android.models.timeOff.NewTimeOffRequestBody
import com.syrero.android.models.timeOff.TimeOffRequestDailyFieldsResponse
import com.syrero.bamboodata.models.timeOff.TimeOffType
import com.syrero.bamboodata.stores.FeatureToggle
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class NewTimeOffRequestViewModel(
    private val employeeId: String,
    private val isEditing: Boolean
) : TimeOffTypesViewModel(employeeId) {

    val requestResultLiveData: MutableLiveData<ConsumableEvent<TimeOffRequest>> by lazy {
        MutableLiveData<ConsumableEvent<TimeOffRequest>>()
    }

    val editResponseLiveData by lazy { MutableLiveData<ConsumableEvent<EditTimeOffRequestResponse>>() }
    val submitLiveData by lazy { MutableLiveData<ConsumableEvent<Unit>>() }
    val calendarItemsLiveData by lazy { MutableLiveData<Resource<List<CalendarItem>>>() }
    val dailyFieldsLiveData by lazy { MutableLiveData<ApiResult<TimeOffRequestDailyFieldsResponse>>() }
    /**
     * Exposes the service's messageLive directly rather than a holder owned by this ViewModel.
     */
    val employeeNameLiveData by lazy { getService().messageLive }

    private val _loading = MutableStateFlow(false)
    /**
     * Typed as StateFlow<Boolean?>, but the backing flow starts at false and setLoading only
     * writes non-null values.
     */
    val loading: StateFlow<Boolean?> = _loading.asStateFlow()

    private fun clearErrors() {
        getService().refresh()
    }

    private fun reloadTypes() {
        getService().loadTypesInBackground()
    }

    fun requestTimeOff(
        typeId: String,
        startDate: Calendar,
        endDate: Calendar,
        requestId: String?
    ) {
        // Results go to dailyFieldsLiveData. requestId is passed through and may be null.
        getService().loadDailyFields(employeeId, typeId, startDate, endDate, requestId, dailyFieldsLiveData)
    }

    fun getTimeOffRequestsLiveData(): MutableLiveData<Resource2<List<TimeOffRequest>>> {
        return getService().requestsLive
    }

    fun submitNewRequest(requestBody: NewTimeOffRequestBody) {
        getService().recordTimeOff(requestBody,submitLiveData)
    }

    /**
     * Clears errors through the service's refresh first, then starts a background reload of types.
     */
    fun refreshAll() {
        clearErrors()
        reloadTypes()
    }

    fun submitRequestWithResponse(requestBody: NewTimeOffRequestBody) {
        getService().requestTimeOff(requestBody, requestResultLiveData)
    }

    /**
     * Read by filterTypes while editing, where it is compared with type ids.
     */
    private var selectedRequestId: String? = null

    fun setSelectedRequestId(id: String?) {
        selectedRequestId = id
    }

    fun getSelectedRequestId(): String? {
        return selectedRequestId
    }

    fun setLoading(show : Boolean) {
        _loading.value = show
    }

    override fun filterTypes(types: List<TimeOffType>): List<TimeOffType> {
        return if (isEditing) {
            types.filter {
                // While editing, a type is kept if requests can be changed to it, its id equals
                // selectedRequestId, it is a remote category, or the EorMockData toggle is on,
                // which keeps every type. For example, a type with id "5" and a null
                // canChangeRequestsToThisType is still kept when selectedRequestId is "5".
                it.canChangeRequestsToThisType == true || it.id == selectedRequestId
                        || it.isRemoteCategory || FeatureToggle.EorMockData.isEnabled()
            }
        } else {
            types.filter {
                // For a new request, a type is kept if it can be recorded or requested. A null
                // flag counts as false, because of the == true comparison.
                it.canRecord == true || it.canRequest == true
            }
        }
    }

    fun updateRequest(requestId: String, requestBody: EditTimeOffRequestBody){
        getService().editRequest(requestId, requestBody, editResponseLiveData)
    }

    fun getRequestDays(): List<Int> {
        // Returns the day ids the service has already cached, without fetching.
        return getService().getCachedDayIds()
    }

    fun getOverlappingRequests(startDate: Calendar, endDate: Calendar): List<TimeOffRequest> {
        // Takes the service's requests between the two dates and keeps only those whose
        // isEligibleForOverlapping is true.
        return getService().getRequestsBetween(startDate, endDate).filter { it.isEligibleForOverlapping() }
    }
}

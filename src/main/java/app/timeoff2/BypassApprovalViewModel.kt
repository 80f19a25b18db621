/*
 * Holds the state for approving or denying one time-off request, and merges the request details
 * with the loaded time-off types. Details come in through loadDetails into detailsLiveData, then
 * go out through mediatorDetails, which swaps in the matching loaded type when there is one.
 * setShouldApprove stores the choice and calls the repository. approvalResult turns each
 * repository.bypassLive outcome into an event, a list of bypassed users or an alert, and it only
 * does so while it is observed, because switchMap is lazy.
 */
package app.timeoff2

import accessibility.ConsumableEvent
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.timeoff.TimeOffRepository
import app.data.state.ApiResult
import app.data.state.LoadState
import app.data.state.OutcomeState
import app.data.state.Resource2
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.timeOff.BypassTimeOffResponseWrapper
import com.syrero.android.models.timeOff.BypassingUser
import com.syrero.android.models.timeOff.EDIT_TYPE
import com.syrero.android.models.timeOff.TimeOffDetailsResponse

class BypassApprovalViewModel(val employeeId: String, val timeOffRequestId: String) :
    BaseViewModel() {

    private val repository by lazy { TimeOffRepository(employeeId) }
    private val detailsLiveData by lazy { MutableLiveData<Resource2<TimeOffDetailsResponse>>() }
    private val typesLiveData get() = repository.typesLive

    val mediatorDetails by lazy {
        MediatorLiveData<Resource2<TimeOffDetailsResponse>>().apply {
            // Every details update is published: with the loaded type swapped in when one matches,
            // otherwise unchanged.
            addSource(detailsLiveData) { detailsResource -> publishDetailsWithType(detailsResource, false) }
            addSource(typesLiveData) {
                // A types update does nothing until details exist, and it never re-sends unmatched
                // details, because ignoreCurrent is true.
                detailsLiveData.value?.let { detailsResource ->
                    publishDetailsWithType(detailsResource, true)
                }
            }
        }
    }

    val approvalResult = repository.bypassLive.switchMap { result ->
        val handledResult = MutableLiveData<ConsumableEvent<Unit>?>()

        when (result.status) {
            OutcomeState.SUCCESS -> handledResult.value = ConsumableEvent(Unit)
            OutcomeState.ERROR -> {
                val bypassResult = (result.data as BypassTimeOffResponseWrapper?)

                // This error code is not shown as an alert: the users of each bypassed step are
                // collected and successEvent fires instead.
                if (bypassResult?.error?.code == EDIT_TYPE.BYPASSING_OTHER_APPROVERS) {
                    val approvalSteps = bypassResult.error?.approvalStepsBeingBypassed?.values
                    // The mapped lists are thrown away; this pass only sets each user's approvalBy
                    // to its step's value.
                    approvalSteps?.map { approvalStep ->
                        approvalStep.users?.map { it.apply { approvalBy = approvalStep.approvalBy } }
                    }
                    bypassingUsers = approvalSteps?.flatMap { it.users ?: listOf() } ?: emptyList()
                    successEvent.value = ConsumableEvent(Unit)
                } else {
                    showAlert(BaseViewModelEvents.ErrorEvents.MessageError(result.message))
                }
            }
        }
        // Runs for every emitted status, while handledResult holds an event only on SUCCESS.
        stopLoading()
        handledResult
    }

    private var shouldApprove: Boolean = true

    /**
     * Records the choice that isShouldApprove returns, then passes it to the repository call for
     * this request.
     */
    fun setShouldApprove(value: Boolean) {
        shouldApprove = value
        repository.approveOrDenyTimeOff(timeOffRequestId, value)
    }

    val isShouldApprove: Boolean
        get() = shouldApprove

    var details: TimeOffDetailsResponse? = null

    fun loadDetails() {
        repository.loadDetails(timeOffRequestId, detailsLiveData)
    }

    val successEvent by lazy { MutableLiveData<ConsumableEvent<Unit>?>() }
    val navigationEvent by lazy { MutableLiveData<ApiResult<Unit>>() }
    val completionEvent by lazy { MutableLiveData<ConsumableEvent<Unit>?>() }

    var bypassingUsers: List<BypassingUser> = emptyList()
        private set

    /**
     * Balance minus requested amount, with each missing value taken as 0.0. For example, a balance
     * of 10.0 and an amount of 2.5 give 7.5.
     */
    val remainingBalance: Double
        get() = (details?.request?.balanceOnDateOfRequest ?: 0.0) - (details?.request?.amount?.amount?.toDouble()
            ?: 0.0)

    val isOverageCapable: Boolean
        get() = details?.request?.policyType?.isPolicyOverageCapable() ?: false

    override fun onCleared() {
        super.onCleared()
        repository.invalidateCache()
    }

    // Publishes the details with the request's type replaced by the matching loaded type, if any.
    private fun publishDetailsWithType(
        detailsResource: Resource2<TimeOffDetailsResponse>,
        ignoreCurrent: Boolean
    ) {
        if (detailsResource.status == LoadState.SUCCESS) {
            val type = typesLiveData.value?.data?.find { it.id == detailsResource.data?.request?.type?.id }
            if (type != null) {
                // Copying both details and request leaves the resource held in detailsLiveData
                // unchanged.
                val mod = detailsResource.data?.let { it.copy(request = it.request.copy(type = type)) }
                if (mod != null) {
                    mediatorDetails.setValue(Resource2.success(mod))
                }
                // Returns even when data is null, so nothing is published in that case.
                return
            }
        }
        if (!ignoreCurrent) {
            mediatorDetails.value = detailsResource
        }

    }
}

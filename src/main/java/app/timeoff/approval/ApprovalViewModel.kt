/*
 * Sends one approve-or-deny decision for a time-off request and turns the repository's reply into
 * a one-shot event. submitDecision shows progress before calling the repository. Each reply on
 * unitLive becomes a fresh LiveData that emits an event on success or raises an alert on error,
 * then hides progress.
 */
package app.timeoff.approval

import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.timeoff.TimeOffRepository
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents

class ApprovalViewModel(
    private val employeeId: String,
    private val timeOffRequestId: String,
    private val isApproving: Boolean
) : BaseViewModel() {
    private val repository: TimeOffRepository by lazy { TimeOffRepository(employeeId) }

    /**
     * Reading repository here creates the lazy repository at the same time as the view model.
     */
    val result: LiveData<ConsumableEvent<Unit>> =
        repository.unitLive.switchMap { toResultLiveData(it) }

    private fun toResultLiveData(apiResult: ApiResult<Unit>): LiveData<ConsumableEvent<Unit>> =
        MutableLiveData<ConsumableEvent<Unit>>().apply {
            when (apiResult.status) {
                OutcomeState.SUCCESS -> value = ConsumableEvent(Unit)
                OutcomeState.ERROR -> showAlert(BaseViewModelEvents.ErrorEvents.MessageError(apiResult.message))
            }
            hideProgress()
        }

    fun submitDecision() {
        showProgress()
        repository.bypassApproveOrDenyTimeOff(timeOffRequestId, isApproving)
    }
}

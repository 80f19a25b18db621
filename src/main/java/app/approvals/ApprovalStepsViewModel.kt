/*
 * Exposes the approval steps of a request to the UI. loadSteps passes the shared resultLiveData to
 * the repository's loadApprovalSteps. Each ApiResult set on resultLiveData is mapped by switchMap
 * into a fresh LiveData, which getSteps exposes through steps.
 */
package app.approvals

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.inbox.InboxRepository
import app.data.state.ApiResult
import app.data.state.OutcomeState
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.inbox.ApprovalStepsResponse

class ApprovalStepsViewModel : BaseViewModel() {

    private val repository: InboxRepository = InboxRepository()

    private val resultLiveData: MutableLiveData<ApiResult<ApprovalStepsResponse>> =
        MutableLiveData()
    /**
     * switchMap listens to resultLiveData only while steps has an active observer, so callers
     * should observe getSteps before results arrive.
     */
    private val steps: LiveData<ApprovalStepsResponse> = resultLiveData.switchMap {
        val stepsLiveData: MutableLiveData<ApprovalStepsResponse> = MutableLiveData()
        // A status other than SUCCESS or ERROR leaves the new LiveData without a value, so
        // observers receive nothing for that result.
        when (it.status) {
            OutcomeState.SUCCESS -> {
                stepsLiveData.value = it.data
            }
            // On error, a default error alert is shown and null is emitted, so observers must
            // handle a null response.
            OutcomeState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                stepsLiveData.value = null
            }
        }
        stepsLiveData
    }

    fun getSteps(): LiveData<ApprovalStepsResponse> {
        return steps
    }

    fun loadSteps(requestId: Int) {
        repository.loadApprovalSteps(requestId, resultLiveData)
    }
}

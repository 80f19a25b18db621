/*
 * Holds the approval list screen state in a StateFlow and fills its approval steps from the inbox
 * repository. fetchApprovals reads the request id and group flag that setRequestParams stores, so
 * setRequestParams must be called before refresh or onRetry. Approvers and the group name arrive
 * separately through updateApprovers. Each update copies the current state, so neither path erases
 * the fields set by the other.
 */
package app.inbox.approvallist

import androidx.lifecycle.viewModelScope
import app.base.viewmodel.EncoreViewModel
import com.syrero.android.models.inbox.Approver
import com.syrero.android.repositories.InboxRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Failure
import result.Success

class ApprovalListViewModel(private val inboxRepository: InboxRepository) : EncoreViewModel() {

    private var requestId: Int? = null
    private var isGroupView = false

    private val uiState = MutableStateFlow(ApprovalListState())
    val stateFlow: StateFlow<ApprovalListState> = uiState.asStateFlow()

    /**
     * Fetches again without calling showLoading first, unlike refresh.
     */
    override fun onRetry() {
        fetchApprovals()
    }

    fun refresh() {
        showLoading()
        fetchApprovals()
    }

    fun setRequestParams(requestId: Int, isGroupView: Boolean) {
        this.requestId = requestId
        this.isGroupView = isGroupView
    }

    fun updateApprovers(approvers: List<Approver>, groupName: String) {
        uiState.update {
            it.copy(approverList = approvers, groupName = groupName)
        }
    }

    private fun fetchApprovals() {
        // Only the group view loads its approval steps from the repository
        if (isGroupView) {
            viewModelScope.launch {
                // If no request id has been set, the coroutine ends without changing state or
                // showing an error.
                val id = requestId ?: return@launch
                val result = inboxRepository.getApprovalSteps(id)
                if (result is Success) {
                    val data = result.data
                    uiState.update { it.copy(approvalSteps = data.approvalSteps) }
                    showEmpty()
                }
                if (result is Failure) {
                    showErrorMessage(result.error.message)
                }
            }
        } else {
            showEmpty()
        }
    }
}

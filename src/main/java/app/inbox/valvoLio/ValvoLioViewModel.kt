/*
 * Loads the details of one approval request into a state flow and submits approve or deny
 * decisions for it. setRequestId must be called before loadGenericInfo, because without an id the
 * load reports success and leaves the state at its defaults. A successful decision clears the
 * loading flag and turns on the confirmation message. A bypassing-other-approvers failure fills
 * the separate action state and sends a one-shot event, and any other failure with an error shows
 * its message. reload and onRetry both re-run the load, but only reload shows loading first.
 */
package app.inbox.valvoLio

import androidx.lifecycle.viewModelScope
import app.base.viewmodel.EncoreViewModel
import app.inbox.approvals.BypassApproveDenyState
import com.syrero.android.models.Error
import com.syrero.android.models.Person
import com.syrero.android.models.inbox.genericApprovals.ValvoLioApproveDenyErrorWrapper
import com.syrero.android.models.inbox.genericApprovals.ValvoLioDetailsResponse
import com.syrero.android.models.timeOff.EDIT_TYPE
import com.syrero.android.repositories.InboxRepository
import com.syrero.android.stores.EmployeeStore
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Failure
import result.Success
import java.util.Calendar

class ValvoLioViewModel(
    private val inboxRepository: InboxRepository,
    private val employeeStore: EmployeeStore,
) : EncoreViewModel() {
    private val uiState = MutableStateFlow(ValvoLioState())
    val stateFlow = uiState.asStateFlow()

    private val actionState = MutableStateFlow(BypassApproveDenyState())
    val actionStateFlow = actionState.asStateFlow()

    /**
     * Buffered channel, so send suspends only when the buffer is full; receiveAsFlow hands each
     * event to a single collector and does not replay it.
     */
    private val eventChannel = Channel<Boolean>(Channel.BUFFERED)
    val eventFlow = eventChannel.receiveAsFlow()

    /**
     * Stays null until setRequestId is called and is read only by loadGenericInfo;
     * submitApproveDeny takes its own id instead.
     */
    private var requestId: Int? = null

    /**
     * Compares id with userId when isUserId is true, otherwise with employeeId, and returns null
     * for a null list or no match. For example, id "42" with isUserId true finds the person whose
     * userId is 42.
     */
    private fun findPersonByIdentifier(id: String?, persons: List<Person>?, isUserId: Boolean): Person? {
        if (persons == null) {
            return null
        }
        return persons.firstOrNull {
            val currentId = if (isUserId) it.userId else it.employeeId
            id?.toInt() == currentId
        }
    }

    fun submitApproveDeny(approveDeny: String, requestId: Int) {
        // Set before launching, so progress shows at once; both result branches clear it again.
        uiState.update {
            it.copy(isApprovalLoading = true)
        }

        viewModelScope.launch {
            when (val result = inboxRepository.postValvoLioApproveOrDeny(requestId, approveDeny)) {
                is Success -> {
                    uiState.update {
                        it.copy(
                            isApprovalLoading = false,
                            showApprovalMessage = true,
                            isApproval = approveDeny == "approve"
                        )
                    }
                }
                is Failure -> {
                    uiState.update {
                        it.copy(isApprovalLoading = false)
                    }
                    // If the wrapper is null, only the loading flag is reset and no message is
                    // shown.
                    val error = result.error as ValvoLioApproveDenyErrorWrapper?
                    if (error != null) {
                        // Bypass case: records the decision and the steps that would be skipped
                        // (empty if none are given), then signals the screen through the event
                        // channel.
                        if (error.error?.code == EDIT_TYPE.BYPASSING_OTHER_APPROVERS) {
                            val approvalSteps = error.error?.approvalStepsBeingBypassed
                            actionState.update {
                                it.copy(
                                    isApproval = approveDeny == "approve",
                                    approvalSteps = approvalSteps ?: listOf()
                                )
                            }
                            eventChannel.send(true)
                        } else {
                            showErrorMessage(error.error?.message ?: "")
                        }
                    }
                }
            }
        }
    }

    fun loadGenericInfo() {
        viewModelScope.launch {
            // With no id set, the load ends here as a success, with default state.
            val currentRequestId = requestId ?: run {
                showSuccess()
                return@launch
            }

            when (val result = inboxRepository.getValvoLioDetails(currentRequestId)) {
                is Success -> {
                    val response = result.data as ValvoLioDetailsResponse
                    val request = response.request
                    // The subject employee is matched on employeeId against the request's
                    // employeeId parsed to an Int.
                    val employee = request?.persons?.find { it.employeeId == response.request?.employeeId?.toInt() }
                    val requestedBy = findPersonByIdentifier(request?.requestUserId, request?.persons, true)
                    val singleApprover = findPersonByIdentifier(request?.approverEmployeeId, request?.persons, false)
                    // requestedDate falls back to the current time. isApproverMe is true only when
                    // approverEmployeeId equals the current employee's id.
                    uiState.update {
                        it.copy(
                            employeePhotoUrl = employee?.photoUrl ?: "",
                            employeeDisplayName = employee?.displayName ?: "",
                            approvalDetails = request?.details ?: listOf(),
                            comments = request?.comments ?: listOf(),
                            requesterDisplayName = requestedBy?.displayName ?: "",
                            requestedDate = request?.created ?: Calendar.getInstance(),
                            approverCounts = request?.approverCounts,
                            singleApproverName = singleApprover?.displayName ?: "",
                            isApproverMe = request?.approverEmployeeId == employeeStore.getCurrentEmployeeId()
                        )
                    }
                    showEmpty()
                }

                is Failure -> {
                    showErrorMessage((result.error as Error).message)
                }

                // A null result is handled the same way as a missing id.
                null -> {
                    showSuccess()
                }
            }
        }
    }

    fun reload() {
        // Switches to loading before the fetch, which onRetry does not do.
        showLoading()
        loadGenericInfo()
    }

    fun setRequestId(requestId: Int) {
        this.requestId = requestId
    }

    override fun onRetry() {
        loadGenericInfo()
    }
}

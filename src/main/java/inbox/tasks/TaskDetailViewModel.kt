/*
 * Loads one inbox task into a state flow and marks tasks complete through the inbox repository.
 * setTaskId has to run before onRetry or refresh, because the load reads the stored id. refresh
 * shows loading first and then reloads. Completion progress lives in its own nested state, so the
 * screen can show a spinner and then a snackbar.
 */
package inbox.tasks

import androidx.lifecycle.viewModelScope
import app.base.viewmodel.EncoreViewModel
import result.Failure
import result.Success
import snackbar.EncoreSnackbarType
import com.syrero.android.models.inbox.EmployeeTaskAttachments
import com.syrero.android.repositories.InboxRepository
import inbox.tasks.TaskDetailState.TaskDetailCompletedState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TaskDetailViewModel(
    private val inboxRepository: InboxRepository
) : EncoreViewModel() {

    /**
     * This is the single mutable source for the screen, and callers see only the read-only
     * taskState.
     */
    private val _state = MutableStateFlow(TaskDetailState())
    val taskState = _state.asStateFlow()

    private var taskId: String? = null

    fun setTaskId(taskId: String) {
        this.taskId = taskId
    }

    override fun onRetry() {
        viewModelScope.launch {
            // Without a stored id, the load is skipped and no repository call is made.
            val id = taskId ?: run {
                showSuccess()
                return@launch
            }
            when (val detailsResultDTO = inboxRepository.getEmployeeTask(id)) {
                is Success -> {
                    _state.update { currentState ->
                        val taskData = detailsResultDTO.data.result
                        // When the task data is missing, comments fall back to an empty list and
                        // attachments to empty lists, so the screen never holds null for them.
                        currentState.copy(
                            task = taskData,
                            comments = taskData?.comments ?: listOf(),
                            attachments = taskData?.attachments ?: EmployeeTaskAttachments(listOf(), listOf()),
                            targetEmployee = detailsResultDTO.data.meta?.employees?.firstOrNull(),
                            isOnboarding = taskData?.type == "onboarding",
                        )
                    }

                    if (detailsResultDTO.data.result == null) {
                        showSuccess()
                    } else {
                        showEmpty()
                    }
                }

                is Failure -> showErrorMessage(detailsResultDTO.error.message)
                null -> showSuccess()
            }
        }
    }

    fun markTaskComplete(taskId: String) {
        // The loading flag is set synchronously before the coroutine starts, so the UI can show
        // progress at once.
        _state.update {
            it.copy(
                taskCompletedState = TaskDetailCompletedState(
                    isLoading = true
                )
            )
        }
        viewModelScope.launch {
            when (val result = inboxRepository.markTaskComplete(taskId)) {
                is Success -> {
                    _state.update {
                        it.copy(
                            taskCompletedState = TaskDetailCompletedState(
                                isLoading = false,
                                snackbarType = EncoreSnackbarType.Success,
                                showCompletedMessage = true
                            )
                        )
                    }
                    showEmpty()
                }

                is Failure -> {
                    // A failure still sets showCompletedMessage, with the Critical snackbar type
                    // instead, so a message appears either way.
                    _state.update {
                        it.copy(
                            taskCompletedState = TaskDetailCompletedState(
                                isLoading = false,
                                snackbarType = EncoreSnackbarType.Critical,
                                showCompletedMessage = true
                            )
                        )
                    }
                }
            }
        }
    }

    fun refresh() {
        showLoading()
        onRetry()
    }
}

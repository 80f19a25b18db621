/*
 * Models the task detail screen as one immutable snapshot: the task, its comments, attachments,
 * target employee, an error message and a refresh callback, plus a nested state for the completion
 * action.
 */
package inbox.tasks

import com.syrero.android.models.InboxComment
import com.syrero.android.models.inbox.EmployeeTask
import com.syrero.android.models.inbox.EmployeeTaskAttachments
import com.syrero.android.models.inbox.EmployeeTaskEmployeeInfo
import snackbar.EncoreSnackbarType

/**
 * Every field has a default, so TaskDetailState() is a blank screen with no task, empty comment
 * and attachment lists, no error and a refresh that does nothing, while isOnboarding starts as
 * true. Because onRefresh is a data class property, equals compares it too.
 */
data class TaskDetailState(
    val task: EmployeeTask? = null,
    val comments: List<InboxComment> = emptyList(),
    val attachments: EmployeeTaskAttachments = EmployeeTaskAttachments(
        emptyList(),
        emptyList()
    ),
    val targetEmployee: EmployeeTaskEmployeeInfo? = null,
    val error: String? = null,
    val onRefresh: () -> Unit = {},
    val isOnboarding: Boolean = true,
    val taskCompletedState: TaskDetailCompletedState = TaskDetailCompletedState(),
) {
    // Completion progress starts as not loading, with an Informational snackbar type and no
    // completed message shown.
    data class TaskDetailCompletedState(
        val isLoading: Boolean = false,
        val snackbarType: EncoreSnackbarType = EncoreSnackbarType.Informational,
        val showCompletedMessage: Boolean = false,
    )
    companion object {
        private val EMPTY = TaskDetailState()
    }
}

/*
 * Posts a comment through InboxRepository and publishes the request's progress as
 * InboxAddCommentState for the UI to collect. Each post method wraps the text in a
 * TaskCommentPostBody and sets isLoading synchronously. It then launches on viewModelScope and
 * maps the repository result: Failure sets showError with the error's message, and Success sets
 * showSuccess. Both outcomes clear isLoading. The two methods differ only in the repository call
 * and the type of id they take.
 */
package app.inbox.addcomment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrero.android.models.inbox.TaskCommentPostBody
import com.syrero.android.repositories.InboxRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Failure
import result.Success
/**
 *  ViewModel to post a comment to a request
 */
class InboxAddCommentViewModel(
    val inboxRepository: InboxRepository,
) : ViewModel() {
    // Holds our view state which the UI collects
    private val mutableState = MutableStateFlow(InboxAddCommentState())
    /**
     * Read-only view of mutableState, so only this class's methods can change it.
     */
    val state = mutableState.asStateFlow()

    fun postApprovalComment(id: Int, comment: String) {
        val taskCommentPostBody = TaskCommentPostBody(text = comment)
        // isLoading is set before the coroutine is launched, so a collector sees the loading state
        // before any result arrives.
        mutableState.update {
            it.copy(isLoading = true)
        }

        viewModelScope.launch {
            val result = inboxRepository.postValvoLioComment(
                requestId = id,
                body = taskCommentPostBody,
            )

            // Updates use copy, so any field not named here keeps its previous value.
            if (result is Failure) {
                val error = result.error
                mutableState.update {
                    it.copy(
                        showError = true,
                        errorMessage = error.message,
                        isLoading = false,
                    )
                }
            }

            if (result is Success) {
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        showSuccess = true,
                    )
                }
            }
        }
    }

    /**
     * Follows the same flow as postApprovalComment, but takes a String task id and calls the
     * repository's postTaskComment.
     */
    fun postTaskComment(taskId: String, comment: String) {
        val taskCommentPostBody = TaskCommentPostBody(text = comment)
        mutableState.update {
            it.copy(isLoading = true)
        }

        viewModelScope.launch {
            val result = inboxRepository.postTaskComment(
                taskId = taskId,
                body = taskCommentPostBody,
            )

            if (result is Failure) {
                val error = result.error
                mutableState.update {
                    it.copy(
                        showError = true,
                        errorMessage = error.message,
                        isLoading = false,
                    )
                }
            }

            if (result is Success) {
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        showSuccess = true,
                    )
                }
            }
        }
    }
}

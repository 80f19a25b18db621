/*
 * Posts a new comment on one task. saveComment wraps the text in a TaskCommentPostBody and hands
 * it, with the constructor's taskId, to InboxRepository, which runs the request in viewModelScope.
 */
package app.task

import androidx.lifecycle.viewModelScope
import app.inbox.InboxRepository
import com.syrero.android.models.inbox.TaskCommentPostBody
import app.comments.BaseCommentViewModel

class AddTaskCommentViewModel(private val taskId: String) : BaseCommentViewModel() {

    /**
     * Built on first use, then reused for every later comment.
     */
    private val repository: InboxRepository by lazy { createRepository() }

    private fun createRepository(): InboxRepository = InboxRepository()

    /**
     * The outcome goes to resultListener(); taskId ties the comment to this task.
     */
    override fun saveComment(comment: String) {
        val commentBody = TaskCommentPostBody(text = comment)
        repository.createTaskComment(taskId, commentBody, viewModelScope, resultListener())
    }
}

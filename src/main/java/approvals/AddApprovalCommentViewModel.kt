package approvals

import app.comments.BaseCommentViewModel
import androidx.lifecycle.viewModelScope
import app.inbox.InboxRepository
import com.syrero.android.models.inbox.TaskCommentPostBody

class AddApprovalCommentViewModel(private val requestId: String) : BaseCommentViewModel() {

    // region Repository
    private val repository by lazy { createRepository() }

    private fun createRepository() = InboxRepository()
    // endregion

    override fun saveComment(comment: String) {
        // The request runs in viewModelScope, tied to this view model's lifetime, and its outcome
        // is posted to resultListener().
        TaskCommentPostBody(comment).run { repository.createValvoLioComment(requestId, this, viewModelScope, resultListener()) }
    }
}

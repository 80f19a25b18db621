/*
 * Builds AddApprovalCommentViewModel for a fixed requestId, ignoring modelClass and casting the
 * result unchecked to T.
 */
package approvals

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AddApprovalCommentViewModelFactory(private val requestId: String) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AddApprovalCommentViewModel(requestId) as T
}

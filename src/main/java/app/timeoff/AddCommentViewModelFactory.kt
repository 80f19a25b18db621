/*
 * Creates the AddCommentViewModel for one employee and request. create ignores modelClass and
 * casts the new instance to T.
 */
package app.timeoff

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AddCommentViewModelFactory(
    private val employeeId: String,
    private val requestId: String
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AddCommentViewModel(
            employeeId,
            requestId
        ) as T
    }
}

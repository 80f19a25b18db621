/*
 * Builds an ApprovalViewModel from the request id, employee id and decision flag; create ignores
 * modelClass and casts, so the cast only matches when ApprovalViewModel is requested.
 */
package app.timeoff.approval

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ApprovalViewModelFactory(
    private val employeeId: String,
    private val timeOffRequestId: String,
    private val isApproving: Boolean
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        ApprovalViewModel(employeeId, timeOffRequestId, isApproving).let { approvalViewModel ->
            return approvalViewModel as T
        }
    }
}

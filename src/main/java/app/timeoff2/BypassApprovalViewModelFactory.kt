/*
 * Builds a BypassApprovalViewModel for the given employee and request, whatever class is asked
 * for, and casts it to T.
 */
package app.timeoff2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class BypassApprovalViewModelFactory(
    private val employeeId: String,
    private val timeOffRequestId: String
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BypassApprovalViewModel(
            employeeId, timeOffRequestId
        ) as T
    }
}

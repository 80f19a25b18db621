/*
 * Bundles the rows, callbacks, and mutable dialog and snackbar state that the pending-requests
 * list and its cancel flow read and write.
 */
package feedback.alerts

import androidx.compose.runtime.MutableState
import app.compose.views.FullScreenDialogConfig
import com.syrero.android.models.performance.feedback.PendingFeedbackRequest
import androidx.compose.material.SnackbarHostState

data class PendingAlertListConfig(
        val pendingRequests: List<PendingFeedbackRequest>? = null,
        var pendingRequest: PendingFeedbackRequest? = null,
        val snackbarHostState: SnackbarHostState? = null,
        val isCancelableView: Boolean = false,
        val showCancelDialog: MutableState<Boolean>? = null,
        var primaryAlertOnClick: (String) -> Unit = {},
        val rowButtonOnClick: (PendingFeedbackRequest) -> Unit = {},
        val alertConfig: FullScreenDialogConfig = FullScreenDialogConfig(""),
        val snackbarCancelMessage : MutableState<String>? = null
)

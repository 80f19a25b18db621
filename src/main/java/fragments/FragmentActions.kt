package fragments

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.inbox.InboxViewModel
import app.navigation.NavGraphDirections
import com.syrero.android.helpers.AccessibilityChecker
import com.syrero.bamboodata.baseClasses.BaseFragment

/**
 * Leaves a finished inbox item: closes this screen, reloads the inbox the user returns to (its
 * view model is shared through the activity) and tells the user what happened.
 */
fun BaseFragment.closeWithMessage(@StringRes messageResId: Int, inboxViewModel: InboxViewModel, navController: NavController) {
    val message = getString(messageResId)
    navController.popBackStack()
    inboxViewModel.loadInboxes(true)
    showSnackbarMessage(message)
}

/**
 * Opens the signing of an e-signature document: the accessible signing screen for a document
 * instance when a screen reader is on, else the workflow's signing screen. A workflow id that is
 * not a number opens nothing.
 */
fun Fragment.launchEsignature(workflowInstanceId: String?, esignatureInstanceId: String?, cameFromInbox: Boolean) {
    val directions = if (!esignatureInstanceId.isNullOrEmpty() &&
        AccessibilityChecker.isAccessibilityServiceEnabled(requireContext())
    ) {
        NavGraphDirections.createEsig(esignatureInstanceId, cameFromInbox)
    } else {
        val workflowId = (workflowInstanceId ?: esignatureInstanceId)?.toIntOrNull() ?: return
        NavGraphDirections.createWorkflow(workflowId, cameFromInbox)
    }
    findNavController().navigate(directions)
}

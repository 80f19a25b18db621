package activity

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import com.google.android.material.snackbar.Snackbar
import deeplink.viewmodel.DeepLinkViewModel
import messages.MessageType

/**
 * Ends a screen whose action is done, with a message of its own: the message is shown on the
 * activity (so it outlives this screen), the activity's view model asks the screens beneath to
 * refresh, and, when popBack is set, this screen is popped (callers that popped already pass false).
 */
fun showCompletionForMessage(
    fragment: Fragment,
    message: String,
    viewModel: DeepLinkViewModel,
    controller: NavController,
    type: MessageType,
    popBack: Boolean,
) {
    Snackbar.make(fragment.requireActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
        .show()
    viewModel.triggerRefresh()
    if (popBack) {
        controller.popBackStack()
    }
}

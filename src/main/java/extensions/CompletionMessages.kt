package extensions

import androidx.annotation.StringRes
import androidx.navigation.NavController
import com.google.android.material.snackbar.Snackbar
import com.syrero.bamboodata.baseClasses.BaseFragment
import deeplink.viewmodel.DeepLinkViewModel

/**
 * Ends a screen whose action is done: the message is shown on the activity (so it outlives this
 * screen), the activity's view model asks the screens beneath to refresh, and this screen is
 * popped.
 */
fun BaseFragment.showCompletionForResId(
    @StringRes messageResId: Int,
    viewModel: DeepLinkViewModel,
    controller: NavController,
) {
    Snackbar.make(requireActivity().findViewById(android.R.id.content), getString(messageResId), Snackbar.LENGTH_LONG)
        .show()
    viewModel.triggerRefresh()
    controller.popBackStack()
}

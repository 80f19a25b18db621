/*
 * Finishes an e-signature flow: refreshes the deep-link view model, pops the current screen, then
 * builds a CompletionConfig from two flags and passes it to handleCompletion.
 */
package com.syrero.bamboo.features.esignatures

import app.activity.handleCompletion
import androidx.navigation.fragment.findNavController
import com.syrero.bamboo.R
import com.syrero.bamboo.models.CompletionConfig
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.android.models.NotificationDialogType
import deeplink.viewmodel.DeepLinkViewModel

fun BaseFragment.completeSigning(isSavingForLater: Boolean, cameFromInbox: Boolean, mainViewModel: DeepLinkViewModel) {
    mainViewModel.triggerRefresh()
    findNavController().popBackStack()
    showCompletionDialog(isSavingForLater, cameFromInbox)
}

private fun BaseFragment.showCompletionDialog(isSavingForLater: Boolean, cameFromInbox: Boolean) {
    val positiveButtonLabel: Int?
    val view: Int?
    var dialogType: NotificationDialogType? = null
    val confirmMsg: Int

    // Only flows that came from the inbox get a return destination and button label; otherwise
    // both stay null.
    if (cameFromInbox) {
        positiveButtonLabel = R.string.view_inbox
        view = R.id.action_inboxItemMultiTaskView
    } else {
        positiveButtonLabel = null
        view = null
    }

    // Completing the signing picks the InboxItem dialog type, while saving for later leaves it
    // null and uses a different message.
    if (!isSavingForLater) {
        dialogType = NotificationDialogType.InboxItem
        confirmMsg = R.string.this_completes_the_document_for_signing
    } else {
        confirmMsg = R.string.see_this_document_in_your_inbox
    }

    val message = getString(confirmMsg)

    // The resolved message serves both as the accessibility text and as the snackbar shown by the
    // default handler.
    val config = CompletionConfig(
        popToDestinationId = view,
        notificationDialogType = dialogType,
        popToNameResId = positiveButtonLabel,
        accessibilityMessage = message,
        defaultHandler = {
            onCompletionActionClicked(message)
        }
    )

    handleCompletion(this, config)
}

private fun BaseFragment.onCompletionActionClicked(message: String) {
    showSnackbarMessage(message)
}

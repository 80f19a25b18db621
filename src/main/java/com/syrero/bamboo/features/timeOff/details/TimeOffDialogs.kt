package com.syrero.bamboo.features.timeOff.details

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import messages.MessageType

/**
 * Shows [message] in a dialog with one button ([buttonText], or OK); [onDismiss] runs when the
 * button is pressed. [type] says whether the message reports a success, a failure or news; the
 * dialog looks the same for each.
 */
fun Fragment.showDialog(
    message: CharSequence,
    buttonText: String? = null,
    type: MessageType = MessageType.Info,
    onDismiss: (() -> Unit)? = null
) {
    AlertDialog.Builder(requireContext())
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(buttonText ?: getString(android.R.string.ok)) { dialog, _ ->
            dialog.dismiss()
            onDismiss?.invoke()
        }
        .show()
}

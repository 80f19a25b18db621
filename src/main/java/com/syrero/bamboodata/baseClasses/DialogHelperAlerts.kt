package com.syrero.bamboodata.baseClasses

import android.app.AlertDialog
import messages.MessageType

/**
 * A message the user must acknowledge: an alert with an OK button. Nothing shows without a host
 * activity.
 */
fun DialogHelper.showDialog(message: CharSequence) {
    val activity = getHostActivity() ?: return
    AlertDialog.Builder(activity)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

/** An error the user must acknowledge, as an alert. */
fun DialogHelper.showErrorDialog(message: CharSequence) = showDialog(message)

/** An error the user must acknowledge, as an alert. */
fun DialogHelper.showErrorAlert(message: String) = showDialog(message)

/** A failed load or save, as a failure snackbar. */
fun DialogHelper.showError(message: CharSequence) = showSnackbarMessage(message, MessageType.Failure)

/**
 * A result the user acknowledges with [buttonTitle]; [onConfirm] runs when the button is tapped.
 * The type only tells what kind of message it is (the alert looks the same for all).
 */
fun DialogHelper.showDialog(message: CharSequence, buttonTitle: String, type: MessageType, onConfirm: () -> Unit) {
    val activity = getHostActivity() ?: return
    AlertDialog.Builder(activity)
        .setMessage(message)
        .setPositiveButton(buttonTitle) { _, _ -> onConfirm() }
        .show()
}

package com.syrero.bamboodata.compose.views

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * Shows the message in an alert with a single OK button. The alert belongs to the activity, so it
 * stays up when the fragment that showed it closes.
 */
internal fun Fragment.showAlertMessage(message: String) {
    AlertDialog.Builder(requireActivity())
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}

internal fun Fragment.showAlertMessageRes(@StringRes messageRes: Int) = showAlertMessage(getString(messageRes))

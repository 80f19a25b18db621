/*
 * Shows a success snackbar after benefits enrollment, using the save-for-later title when
 * dismissed is true and the completed title otherwise.
 */
package com.syrero.bamboo.features.benefits

import messages.MessageType
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment

fun BaseFragment.showEnrollmentMessage(dismissed: Boolean) {
    showMessage(dismissed)
}

private fun BaseFragment.showMessage(isSavingForLater: Boolean) {
    val message = getString(if (isSavingForLater) R.string.benefitsEnrollmentExitTitle else R.string.benefitsEnrollmentCompletedTitle)

    showSnackbarMessage(message, MessageType.Success)
}

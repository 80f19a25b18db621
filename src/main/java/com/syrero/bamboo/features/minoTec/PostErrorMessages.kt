package com.syrero.bamboo.features.minoTec

import androidx.annotation.StringRes
import com.syrero.bamboodata.baseClasses.DialogHelper
import messages.MessageType

/** A failed load or save on the post screens, as a failure snackbar. */
internal fun DialogHelper.showError(message: CharSequence) =
    showSnackbarMessage(message, MessageType.Failure)

/** A failed load or save on the post screens, as a failure snackbar. */
internal fun DialogHelper.showError(@StringRes resId: Int) =
    showSnackbarMessage(resId, MessageType.Failure)

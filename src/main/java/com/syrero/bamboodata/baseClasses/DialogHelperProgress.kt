package com.syrero.bamboodata.baseClasses

/**
 * Loading and error calls the survey and checklist screens make, in terms of the screen's own
 * refresh indicators and snackbar.
 */

/** Shows the screen's refresh spinner (or the centred one) while [refreshing], else hides them. */
fun DialogHelper.setRefreshing(refreshing: Boolean) {
    if (refreshing) startRefreshing() else stopRefreshing()
}

/** Hides every loading indicator of the screen. */
fun DialogHelper.hideLoading() = stopRefreshing()

/** Shows [message] as a failure snackbar. */
fun DialogHelper.showErrorMessage(message: CharSequence) = showError(message)

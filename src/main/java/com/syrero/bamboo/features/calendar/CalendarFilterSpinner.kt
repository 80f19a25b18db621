package com.syrero.bamboo.features.calendar

import android.view.View
import android.widget.Spinner
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity

private const val FILTER_SPINNER_TAG = "calendar_filter_spinner"

/**
 * The employee-filter spinner in the host's search container: made on first use, added to the
 * container and found again there by its tag. Without a container it stands alone.
 */
val MainActivity.spinner: Spinner
    get() = searchContainer?.findViewWithTag(FILTER_SPINNER_TAG)
        ?: Spinner(this).also { spinner ->
            spinner.tag = FILTER_SPINNER_TAG
            searchContainer?.addView(spinner)
        }

/**
 * Shows or hides the host's search container, and with it the filter spinner when showSpinner is
 * true (the main activity hides the container again on the next destination).
 */
fun MainActivity.setSearchContainerVisible(visible: Boolean, showSpinner: Boolean) {
    searchContainer?.visibility = if (visible) View.VISIBLE else View.GONE
    spinner.visibility = if (showSpinner) View.VISIBLE else View.GONE
}

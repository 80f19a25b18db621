package com.syrero.bamboo.features.directory

import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.syrero.bamboo.features.calendar.setSearchContainerVisible
import com.syrero.bamboo.features.calendar.spinner
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity

/**
 * Shows or hides the host's filter spinner (with the search container that holds it).
 */
fun MainActivity.setSpinnerVisible(visible: Boolean) {
    setSearchContainerVisible(visible, visible)
}

/**
 * A change of the spinner's selection is read out by assistive technology.
 */
fun MainActivity.setupSollaZaAnnouncements() {
    spinner.accessibilityLiveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
}

/**
 * Selects the first tab of the bottom navigation, the home tab.
 */
fun MainActivity.setBottomNavigationSelectedHome() {
    val navigation = bottomNavigation ?: return
    if (navigation.menu.size() > 0) navigation.selectedItemId = navigation.menu.getItem(0).itemId
}

/**
 * A short message over the fragment's screen.
 */
fun BaseFragment.showSnackbar(message: String) {
    val parent = view ?: return
    Snackbar.make(parent, message, Snackbar.LENGTH_LONG).show()
}

package com.syrero.bamboo.features.directory

import com.google.android.material.snackbar.Snackbar
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboo.R
import com.syrero.bamboo.features.calendar.setSearchContainerVisible
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity

/**
 * Shows or hides the host's filter spinner (with the search container that holds it).
 */
fun MainActivity.setSpinnerVisible(visible: Boolean) {
    setSearchContainerVisible(visible, visible)
}

/**
 * The toolbar's assistant button: shown when the employee has the assistant, with its count badge
 * until the button is first tapped; a tap opens the chat.
 */
fun MainActivity.setupSollaZaAnnouncements() {
    val toolbar = toolbar ?: return
    toolbar.setRightButtonSollaZaVisibility(EmployeeStore.isSollaZaEnabled)
    toolbar.setSollaZaCountView(EmployeeStore.showSollaZaAnnouncements)
    toolbar.rightButtonSollaZa?.setOnClickListener {
        EmployeeStore.showSollaZaAnnouncements = false
        toolbar.setSollaZaCountView(false)
        navController.navigate(R.id.chatFragment)
    }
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

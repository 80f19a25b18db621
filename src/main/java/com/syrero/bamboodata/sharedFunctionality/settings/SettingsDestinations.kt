/*
 * Wraps the generated NotificationsDirections factories, so settings code gets its default-dialog
 * action and its typed dialog action from one place.
 */
package com.syrero.bamboodata.sharedFunctionality.settings

import androidx.navigation.NavDirections
import com.syrero.bamboodata.NotificationsDirections

class SettingsDestinations {
    companion object {
        fun getSettingsAction(): NavDirections = NotificationsDirections.defaultDialog()

        fun getDialogAction(dialogType: String): NavDirections = NotificationsDirections.dialog(dialogType)
    }
}

/*
 * Builds the NavDirections for the notifications dialogs: defaultDialog wraps a bare action id and
 * leaves the arguments at their defaults, while dialog returns a private action that carries the
 * dialog type as a string argument.
 */
package com.syrero.bamboodata

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NotificationsDirections private constructor() {
    companion object {
        fun defaultDialog(): NavDirections = ActionOnlyNavDirections(ViewIds.actionDefaultDialog)

        fun dialog(dialogType: String): NavDirections = NotificationsDialogAction(dialogType)
    }

    /**
     * Builds a new Bundle with the dialogType key on each read of arguments, and compares and
     * hashes by that string alone, so two dialogs of the same type are equal directions.
     */
    private class NotificationsDialogAction(
        private val dialogType: String,
    ) : NavDirections {
        override val actionId: Int = ViewIds.actionGlobalNotificationsDialogFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("dialogType", this.dialogType)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || NotificationsDialogAction::class != other::class) {
                return false
            }

            other as NotificationsDialogAction
            return dialogType == other.dialogType
        }

        override fun hashCode(): Int = dialogType.hashCode()

        override fun toString(): String = "ActionGlobalNotificationsDialogFragment(dialogType=$dialogType)"
    }
}

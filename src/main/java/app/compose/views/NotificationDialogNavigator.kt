/*
 * Opens the notifications dialog through a deep-link URI whose last path segment is the dialog
 * type's type value. It does this only when the repository says the permission prompt should show,
 * or when the caller forces it.
 */
package app.compose.views

import android.net.Uri
import androidx.navigation.NavController
import com.syrero.android.models.NotificationDialogType
import app.notifications.NotificationRepository

object NotificationDialogNavigator {
    private fun buildDialogUri(dialogType: NotificationDialogType): Uri {
        return Uri.parse("bamboo://notificationsDialog/${dialogType.type}")
    }

    fun navigateToDialog(
        navController: NavController,
        dialogType: NotificationDialogType,
        force: Boolean = false
    ): Boolean {
        // Returns false without navigating, so callers can tell that nothing was shown.
        if (!NotificationRepository.shouldShowNotificationPermissionPrompt && !force) return false

        navController.navigate(buildDialogUri(dialogType))
        return true
    }
}

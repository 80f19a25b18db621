/*
 * Passes notification choices to the repository: setEnabled returns the repository's result for
 * the user's answer, and disableAll marks the prompt as decided.
 */
package app.compose.views

import androidx.lifecycle.ViewModel
import app.notifications.NotificationRepository

class FeatureToggleViewModel : ViewModel() {
    fun setEnabled(allow: Boolean): Boolean = NotificationRepository.handlePermissionResult(allow)

    fun disableAll() = NotificationRepository.markPromptDecided()
}

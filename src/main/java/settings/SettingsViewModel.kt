/*
 * Holds the settings screen's notification and biometric flags as state flows, seeded from
 * NotificationRepository and AuthenticationStore when the view model is created. The toggle
 * methods only emit a new value to their flow and do not write back to the repository or store.
 * The permission calls pass straight through to NotificationRepository.
 */
package settings

import app.notifications.NotificationRepository
import app.notifications.PermissionResult
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrero.android.stores.AuthenticationStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SettingsViewModel : ViewModel() {
    private val mutableNotifications = MutableStateFlow(NotificationRepository.areAppNotificationsEnabled)
    val notifications: StateFlow<Boolean> = mutableNotifications
    /**
     * Reads the repository directly, so it can differ from notifications after a toggle.
     */
    fun isNotificationsEnabled() : Boolean = NotificationRepository.areAppNotificationsEnabled

    private val mutableBiometrics = MutableStateFlow(AuthenticationStore.isUsingBiometric)
    val biometrics : StateFlow<Boolean> = mutableBiometrics

    val pendingState = mutableStateOf(false)


    fun updateNotificationPermission(allow : Boolean): Boolean = NotificationRepository.handlePermissionResult(allow)
    fun notificationSettingsIntent(enabled : Boolean): PermissionResult = NotificationRepository.requestNotificationPermission(enabled)

    fun toggleAppNotificationsState(enabled: Boolean) {
        viewModelScope.launch {
            // A StateFlow does not re-deliver a value equal to its current one to collectors.
            mutableNotifications.emit(enabled)
        }
    }

    fun toggleBiometricsEnabled(enabled : Boolean) {
        viewModelScope.launch {
            mutableBiometrics.emit(enabled)
        }
    }

}

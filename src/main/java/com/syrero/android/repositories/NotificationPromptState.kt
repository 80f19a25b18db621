/*
 * Keeps the notification-permission prompt state in a process-wide singleton. The decided flag,
 * last OS permission value, push token and app-notification flag are delegated to EncryptedPref
 * stores, while the attempt counter lives only in memory. shouldRequestNotificationPermission
 * combines the API level with those stored flags, and requestNotificationPermission records the
 * decision before choosing a PromptResult.
 */
package com.syrero.android.repositories

import android.os.Build
import com.syrero.android.helpers.PromptResult
import com.syrero.android.stores.EncryptedPref
import com.syrero.android.stores.PermissionPromptCounter

object NotificationPromptState {
    /**
     * Held in memory only, so it starts at zero in each process; applyPermissionResult sets it
     * back to zero.
     */
    private var promptAttempts: Int = 0

    private val permissionPromptCounter = PermissionPromptCounter.PUSH_NOTIFICATION

    private val hasDecidedPromptStore = EncryptedPref("hasDecidedNotificationPrompt", false)
    private val lastOsPermsStore = EncryptedPref<Boolean>("lastOSPermsValue", false)
    private val pushTokenStore = EncryptedPref("pushNotificationToken", "")
    private val appNotificationsStore = EncryptedPref("areRemotePushNotificationsEnabled", false)

    private var hasDecidedNotificationPrompt: Boolean by hasDecidedPromptStore

    private var lastOSPermsValue: Boolean by lastOsPermsStore

    val pushToken: String by pushTokenStore

    var areAppNotificationsEnabled: Boolean by appNotificationsStore
        private set

    private fun isPromptAllowed(): Boolean {
        return true
    }

    private fun isAndroid13OrNewer(): Boolean {
        return Build.VERSION.SDK_INT >= 33
    }

    private fun applyPermissionResult(allowNotifications: Boolean) {
        promptAttempts = 0
        notifyPermissionResult(allowNotifications)
    }

    private fun notifyPermissionResult(allowNotifications: Boolean) {
    }

    fun shouldRequestNotificationPermission(): Boolean {
        // All four conditions must hold: API 33 or newer, no recorded decision, app notifications
        // off, and isPromptAllowed returning false.
        return isAndroid13OrNewer() && !hasDecidedNotificationPrompt && !areAppNotificationsEnabled && !isPromptAllowed()
    }

    fun markNotificationPromptDecided() {
        hasDecidedNotificationPrompt = true
    }

    fun requestNotificationPermission(enabled: Boolean): PromptResult {
        // The decision is stored before branching, so every outcome leaves
        // hasDecidedNotificationPrompt true and makes later shouldRequestNotificationPermission
        // calls return false.
        hasDecidedNotificationPrompt = true

        return if (isPromptAllowed()) {
            areAppNotificationsEnabled = enabled
            applyPermissionResult(enabled)
            PromptResult.Accepted
        } else if (permissionPromptCounter.isPromptExceeded) {
            PromptResult.Denied
        } else {
            PromptResult.RequireOSPrompt
        }
    }
}

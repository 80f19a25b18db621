/*
 * Tracks whether push notifications are allowed, both by the OS and by the app's own cached flag,
 * and keeps a Firebase Cloud Messaging token registered with the backend. The public entry points
 * (init, onNewToken, refresh and the permission handlers) lead into resetAndFetchToken. That call
 * clears the retry counter and asks Firebase for a token. The completion callback retries with
 * growing delays on failure; on success, registerToken posts the device details to the
 * authentication service. A successful registration caches the token and the current OS permission
 * value, which lets syncOsPermission detect a later permission change.
 */
package app.notifications

import accessibility.ApiClientProvider
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.RequestError
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.bamboodata.api.services.RegisterDeviceBody
import com.syrero.bamboodata.logDebug
import com.syrero.android.stores.AuthenticationStore
import com.syrero.bamboodata.stores.Cacheable
import com.syrero.bamboodata.stores.CompanyStore
import com.syrero.bamboodata.stores.PermsMonitor
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.ErrorLogger
import kotlinx.coroutines.Dispatchers

object NotificationRepository {
    // Constants
    private val pushPerms = PermsMonitor.pushNotifications

    /**
     * Retry counter for the Firebase token fetch. resetAndFetchToken sets it to 0, and
     * onPushTokenTaskComplete allows at most 5 retries.
     */
    private var retryCount = 0

    /**
     * Persisted app-level opt-in, written by the permission handlers and the OS sync. Outside code
     * can only read it.
     */
    var areAppNotificationsEnabled: Boolean by Cacheable("areRemotePushNotificationsEnabled", false)
        private set
    var pushToken: String by Cacheable("pushNotificationToken", "")
        private set

    // Local state
    private val isNotificationPermissionRequired: Boolean get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    private val areNotificationsEnabled: Boolean get() = NotificationManagerCompat.from(BambooApplication.appContext).areNotificationsEnabled()
    /**
     * Set once the user has answered the app's own prompt, so the prompt is not shown again.
     */
    private var hasDecidedNotificationPrompt by Cacheable("hasDecidedNotificationPrompt", false)
    /**
     * OS permission value at the last successful registration, which syncOsPermission compares
     * against.
     */
    private var lastOSPermsValue by Cacheable("lastOSPermsValue", false)

    /**
     * Requires the OS to allow notifications, and on Android 13+ also requires the app flag. Below
     * 13 the app flag is ignored.
     */
    val areAllPlatformNotificationsEnabled get() = (areAppNotificationsEnabled || !isNotificationPermissionRequired) && areNotificationsEnabled

    val shouldShowNotificationPermissionPrompt: Boolean get() = isNotificationPermissionRequired && !hasDecidedNotificationPrompt && !areAppNotificationsEnabled && !areNotificationsEnabled

    /**
     * On 13+, re-registers only if the OS permission changed. On older versions, creates channels
     * and fetches a token when logged in.
     */
    fun initNotifications() {
        logDebug("initNoti $isNotificationPermissionRequired")
        if (isNotificationPermissionRequired) {
            syncOsPermission()
        } else {
            createChannelsIfLoggedIn()
        }
    }

    /**
     * A supplied token is registered directly; null triggers a fresh Firebase fetch. Nothing
     * happens unless notifications are enabled and the UI session is logged in.
     */
    fun onNewToken(newToken: String? = null) {
        if (areAllPlatformNotificationsEnabled && AuthenticationStore.isUiLoggedIn) {
            if (newToken != null) {
                registerToken(newToken, true)
            } else {
                resetAndFetchToken(true)
            }
        }
    }

    /**
     * When notifications are disabled, falls back to initNotifications, which may still pick up a
     * changed OS permission.
     */
    fun refreshNotifications() {
        if (areAllPlatformNotificationsEnabled) {
            resetAndFetchToken(true)
        } else {
            initNotifications()
        }
    }

    fun markPromptDecided() {
        hasDecidedNotificationPrompt = true
    }

    /**
     * The prompt is marked decided whatever the outcome. If the OS already allows notifications,
     * stores the user's choice and registers with matching feature flags. Otherwise returns Denied
     * when the permission is permanently denied, or RequireOSPrompt so the caller asks the OS.
     */
    fun requestNotificationPermission(enabled: Boolean): PermissionResult {
        hasDecidedNotificationPrompt = true

        if (areNotificationsEnabled) {
            areAppNotificationsEnabled = enabled
            BambooApplication.instance().onStartupComplete()
            resetAndFetchToken(enabled)

            return PermissionResult.Accepted
        }

        return if (pushPerms.arePermsPermanentlyDenied) {
            PermissionResult.Denied
        } else {
            PermissionResult.RequireOSPrompt
        }
    }

    /**
     * Handles the OS prompt answer. On allow, enables the app flag and registers. On deny, returns
     * what recordPermsDenial reports.
     */
    fun handlePermissionResult(allow: Boolean): Boolean {
        var permissionsDenied = false
        if (allow) {
            areAppNotificationsEnabled = true
            BambooApplication.instance().onStartupComplete()
            resetAndFetchToken(true)
        } else {
            permissionsDenied = pushPerms.recordPermsDenial()
        }

        return permissionsDenied
    }

    fun wereNotificationsEverDenied() = pushPerms.werePermsEverDenied

    private fun fetchFirebaseToken(updateRemoteNotificationFlags: Boolean) {
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> onPushTokenTaskComplete(updateRemoteNotificationFlags, task) }
    }

    private fun onPushTokenTaskComplete(updateRemoteNotificationFlags: Boolean, task: Task<String>) {
        if (task.isSuccessful) {
            val pushToken = task.result

            ErrorLogger.i("Firebase Messaging token = $pushToken")
            // The !! throws if a successful task carries a null token.
            registerToken(pushToken!!, updateRemoteNotificationFlags)
        } else {
            val taskException = task.exception
            if (taskException != null) {
                // Delay is 100 ms × retryCount², so 100, 400, 900, 1600 and 2500 ms across the
                // five retries. After that the error is reported together with the network state.
                if (retryCount < 5) {
                    retryCount++

                    // Retry with a delay that grows with the number of attempts
                    BambooApplication.instance().scope.launch(Dispatchers.IO) {
                        delay(100L * retryCount * retryCount)
                        fetchFirebaseToken(updateRemoteNotificationFlags)
                    }
                } else {
                    val errorMessage = "${taskException.message} and network appears available: ${ApiClientProvider.instance.isNetworkAvailable()}"

                    BambooApplication.instance().handleError(
                        Error(
                            errorMessage,
                            taskException.cause
                        )
                    )
                }
            } else {
                // A failed task with no exception is reported without retrying.
                BambooApplication.instance().handleError(Error("Failed to get Firebase token. Network appears available: ${ApiClientProvider.instance.isNetworkAvailable()}"))
            }
        }
    }

    /**
     * Acts only when the OS value differs from the value cached at the last successful
     * registration. For example, revoking permission in settings yields false: this clears the app
     * flag and registers with an empty feature list.
     */
    private fun syncOsPermission() {
        val currentOsPermsValue = areNotificationsEnabled
        if (lastOSPermsValue != currentOsPermsValue) {
            areAppNotificationsEnabled = currentOsPermsValue
            resetAndFetchToken(currentOsPermsValue)
        }
    }

    private fun createChannelsIfLoggedIn() {
        if (AuthenticationStore.isLoggedIn) {
            NotificationChannels.createChannels(BambooApplication.appContext)
            resetAndFetchToken(true)
        }
    }

    /**
     * Resetting the counter gives each new fetch chain its own five retries.
     */
    private fun resetAndFetchToken(updateRemoteNotificationFlags: Boolean) {
        retryCount = 0
        fetchFirebaseToken(updateRemoteNotificationFlags)
    }

    private fun registerToken(token: String, updateRemoteNotificationFlags: Boolean) {
        // Registration needs a configured API and a logged-in session. Otherwise the skip is
        // reported with both flags and the UI login state.
        if (ApiServiceFactory.isConfigured && AuthenticationStore.isLoggedIn) {
            val deviceType = ApiServiceFactory.environment.deviceType
            // With the flag off, an empty feature list is sent, so the backend gets no active
            // features for this device.
            val activeFeatures = if (updateRemoteNotificationFlags) {
                BambooApplication.instance().getDeviceFeatures()
            } else {
                emptyList()
            }

            val registerBody = RegisterDeviceBody(
                Build.MODEL,
                token, deviceType,
                BambooApplication.instance().getVersionCode().toString(),
                activeFeatures
            )

            val service = ApiServiceFactory.getAuthenticationService()

            service.registerDevice(registerBody).enqueue(
                ResponseCallback(
                    onSuccess = { onRegisterSuccess(token, updateRemoteNotificationFlags, it) },
                    onError = { onRegisterFailure(updateRemoteNotificationFlags, it) }
                )
            )
        } else {
            BambooApplication.instance().handleError(Error("Leaving registerToken early. ${ApiServiceFactory.isConfigured}, ${AuthenticationStore.isLoggedIn}, ${AuthenticationStore.isUiLoggedIn}"))
        }
    }

    /**
     * Caching the OS value here means syncOsPermission only re-registers after a change made since
     * this success.
     */
    private fun onRegisterSuccess(token: String, updateRemoteNotificationFlags: Boolean, ignore: Boolean) {
        pushToken = token
        lastOSPermsValue = areNotificationsEnabled
        ErrorLogger.log("Registered device for notifications. allowNotifications: $updateRemoteNotificationFlags")
    }

    /**
     * Reports and logs the failure with network, error and company details. No retry is scheduled.
     */
    private fun onRegisterFailure(updateRemoteNotificationFlags: Boolean, requestError: RequestError) {
        val networkAvailable = ApiClientProvider.instance.isNetworkAvailable()
        val companyId = CompanyStore.companyId
        val companyDomain = CompanyStore.companyDomain
        val errorMessage = "Failure registering device for notifications. allowNotifications: $updateRemoteNotificationFlags" +
                " and network appears available: $networkAvailable | and error: $requestError | and companyId: $companyId and companyDomain: $companyDomain"
        BambooApplication.instance().handleError(Error(errorMessage))
        ErrorLogger.log(errorMessage)
    }
}

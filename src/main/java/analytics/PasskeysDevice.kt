package analytics

import android.os.Build

/**
 * What the device offers for passkeys: the credential manager signs in with passkeys from
 * Android 9 (API 28) on.
 */
class PasskeysDevice(private val sdkInt: Int = Build.VERSION.SDK_INT) {
    fun isPasskeysPossible(): Boolean = sdkInt >= Build.VERSION_CODES.P
}

/** The device this app runs on, as the passkey settings row checks it. */
fun PasskeyManager.Companion.getPasskeysDevice(): PasskeysDevice = PasskeysDevice()

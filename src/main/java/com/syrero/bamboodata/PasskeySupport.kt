package com.syrero.bamboodata

import android.app.KeyguardManager
import android.content.Context

/**
 * Passkeys are kept behind the device's screen lock, so the app offers them only when a PIN,
 * pattern, password or biometric lock is set.
 */
fun BambooApplication.canUsePasskeys(): Boolean =
    (getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)?.isDeviceSecure == true

/*
 * Keeps a Handler on the main Looper and that Looper's thread for main-thread work and checks.
 */
package com.syrero.bamboo.Extensions

import android.os.Handler
import android.os.Looper

internal object ContextHelper {

    val handler = Handler(Looper.getMainLooper())

    val mainThread = Looper.getMainLooper().thread

}

/*
 * Holds the main looper's handler and thread for runOnMainThread.
 */
package app.util

import android.os.Handler
import android.os.Looper

internal object MainThread {
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    val mainThread: Thread = Looper.getMainLooper().thread
}

/*
 * Extension helpers for Android contexts: density-based dp-to-pixel conversion, hiding and showing
 * the soft keyboard, and system service lookups. They also run work off or on the main thread.
 * runOnMainThread compares against MainThread's cached thread and posts through its handler.
 */
package app.util

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import java.lang.ref.WeakReference
import java.util.concurrent.Future

fun Context.getResourceValue(id: Int): Int {
    return app.configuration.ColorResolver.getResourceValue(this, id)
}

/**
 * Truncates toward zero, so 1.2dp at density 1.5 gives 1.8, which becomes 1px.
 */
fun Context.dpToPxFloat(value: Float): Int {
    val density = resources.displayMetrics.density
    return (value * density).toInt()
}

fun Context.dpToPxInt(value: Int): Int {
    val density = resources.displayMetrics.density
    return (value * density).toInt()
}

fun Context.hideKeyboard() {
    // Falls back to a new unattached View when the context is not an Activity or nothing has
    // focus.
    val view = (this as? Activity)?.currentFocus ?: View(this)
    hideSoftInput(view)
}

fun Context.hideSoftInput(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.applicationWindowToken, 0)
}

/**
 * The task only gets a weak holder, so it does not keep the receiver from being collected.
 */
fun <T> T.runAsync(block: (WeakReferenceHolder<T>) -> Unit): Future<Unit> {
    val weak = WeakReferenceHolder(WeakReference(this))
    return BackgroundTasks.submitTask { block(weak) }
}

inline val Context.windowManager: WindowManager
    get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager

inline val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

fun Context.runOnMainThread(block: Context.() -> Unit) {
    // Runs inline on the main thread; from any other thread it is queued and runs later.
    if (MainThread.mainThread == Thread.currentThread()) {
        block()
    } else {
        MainThread.mainHandler.post { block() }
    }
}

fun Context.showKeyboard(view: View) {
    view.requestFocus()
    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Android 14 and later: implicit request; older versions: forced request
    if (Build.VERSION.SDK_INT >= 34) {
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    } else {
        manager.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }
}

/*
 * Extension helpers for Activity, Context, Fragment and AppCompatActivity: they read the version
 * name, colours and dimensions, check camera permission, restart an activity without animation,
 * colour the status bar, swap fragments and run a callback after a delay. The three delayed
 * runners share one path. A new java.util.Timer fires a TimerTask on the Timer's own thread. That
 * task wraps the callback in a (Context) -> Unit adapter and hands it to runOnMainThread.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.syrero.bamboodata.controllers.CompanyController
import java.util.Timer
import java.util.TimerTask

fun Activity.getVersionName(): String {
    val pInfo = this.packageManager.getPackageInfo(packageName, 0)
    // Returns an empty string when the package reports no versionName, so callers never get null.
    return pInfo.versionName ?: ""
}

fun Activity.getColorRes(colorResId: Int): Int {
    return ContextCompat.getColor(this, colorResId)
}

fun Activity.runDelayedActivity(delay: Long, callback: () -> Unit) {
    val timer = Timer()
    val uiCallback = ActivityUiCallback(callback)
    val task = object : TimerTask() {
        override fun run() {
            // Runs on the Timer thread, so the activity is reached through the captured receiver.
            this@runDelayedActivity.runOnMainThread(uiCallback)
        }
    }

    timer.schedule(task, delay)
}

fun Context.runDelayedContext(delay: Long, callback: () -> Unit) {
    val timer = Timer()
    val uiCallback = ContextUiCallback(callback)
    val task = object : TimerTask() {
        override fun run() {
            this@runDelayedContext.runOnMainThread(uiCallback)
        }
    }
    timer.schedule(task, delay)
}

fun Fragment.runDelayedFragment(delay: Long, callback: () -> Unit) {
    val timer = Timer()
    val uiCallback = FragmentUiCallback(callback)
    val task = object : TimerTask() {
        override fun run() {
            // If the fragment is detached by the time the delay ends, activity is null and the
            // callback is skipped without any error.
            activity?.let { it.runOnMainThread(uiCallback) }
        }
    }

    timer.schedule(task, delay)
}

fun Context.getDimenPixelSize(dimenResId: Int): Int {
    return resources.getDimensionPixelSize(dimenResId)
}

fun Activity.hasCameraPermission(): Boolean {
    val permission = android.Manifest.permission.CAMERA
    val result = ContextCompat.checkSelfPermission(this, permission)

    return result == PackageManager.PERMISSION_GRANTED
}

fun Activity.restartActivity() {
    // The intent is read after finish(), since the same intent object is used to start the fresh
    // instance.
    finish()
    val sdk = Build.VERSION.SDK_INT;
    // API 34 and newer take separate close and open overrides, each with zero enter and exit
    // animations; older levels use the deprecated single call with zeros.
    if(sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        this.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0,0);
    } else {
        @Suppress("DEPRECATION")
        this.overridePendingTransition(0,0);
    }

    // Assignment replaces every flag the intent already carried, leaving only
    // FLAG_ACTIVITY_NEW_TASK.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    startActivity(intent)
    if(sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        this.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0,0);
    } else {
        @Suppress("DEPRECATION")
        this.overridePendingTransition(0,0);
    }
}

fun Activity.describeScreenSize() : String {
    val display = windowManager.defaultDisplay
    val screenSize = Point()
    // A 1080 by 1920 display fills the Point and yields "{w:1080 h:1920}".
    display.getSize(screenSize)

    return "{w:${screenSize.x} h:${screenSize.y}}"
}

/**
 * The default is computed on each call that omits color, so a changed company colour is picked up.
 */
fun Activity.setStatusBarColor(color: Int = CompanyController.getCompanyColor().darken()) {
    val window = window
    // The window only paints statusBarColor when it draws the system bar backgrounds itself, so
    // the flag is added first.
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = color
}

fun AppCompatActivity.replaceFragment(fragment: Fragment, containerViewId: Int, tag: String? = null) {
    // The commit block builds one transaction and commits it, so the swap is applied
    // asynchronously rather than immediately.
    supportFragmentManager.commit {
        replace(containerViewId, fragment, tag)
    }
}

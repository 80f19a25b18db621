/*
 * Fragment helpers for the keyboard, theme attributes and a value cached per view lifecycle.
 * Keyboard calls use the activity, or the application context once the fragment has no activity.
 */
package app.util

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.syrero.bamboodata.BambooApplication
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import app.configuration.ColorResolver

fun Fragment.dismissKeyboard() {
    val view = view
    if (view != null) {
        hideKeyboardFromView(view)
    } else {
        (activity ?: BambooApplication.getAppContext()).hideKeyboard()
    }
}

fun Fragment.hideKeyboardFromView(view: View) {
    (activity ?: BambooApplication.getAppContext()).hideSoftInput(view)
}

/**
 * Yields 0 when the fragment has no activity.
 */
fun Fragment.getColorForAttr(id: Int): Int = activity?.let { ColorResolver.resolveColor(it, id) } ?: 0

/**
 * An id of 0 gives null without resolving anything.
 */
fun Fragment.getDrawableForAttr(id: Int): Drawable? = id
    .takeIf { it != 0 }
    ?.let { resId -> activity?.let { ColorResolver.resolveDrawable(it, resId) } }

fun Fragment.showKeyboardForView(view: View) {
    activity?.showKeyboard(view)
}

fun <T> Fragment.viewLifecycleProperty(
    initialise: () -> T
): ReadOnlyProperty<Fragment, T> = object :
    ReadOnlyProperty<Fragment, T>,
    DefaultLifecycleObserver {
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var value: T? = null
    private var lifecycleOwner: LifecycleOwner? = null

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Clearing is posted to the main thread, so the value stays readable for the rest of the
        // current destroy pass and is rebuilt on next access.
        handler.post {
            value = null
        }
    }

    init {
        // Follow the current view lifecycle owner so the cached value is dropped with the view
        viewLifecycleOwnerLiveData.observe(this@viewLifecycleProperty) {
            // Moves the observer from the previous view owner to the new one, so only the current
            // view's destruction clears the cache.
            lifecycleOwner?.lifecycle?.removeObserver(this)
            it.lifecycle.addObserver(this)
            lifecycleOwner = it
        }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        val currentValue = value
        // A null cache means initialise runs; if initialise returns null, it runs again on every
        // read.
        if (currentValue == null) {
            val v = initialise()
            value = v
            return v
        }

        return currentValue
    }
}

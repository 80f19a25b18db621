package app.util

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.h_2
import androidx.lifecycle.x
import com.syrero.bamboodata.BambooApplication
import fi.c_2
import kotlin.reflect.KProperty
import app.configuration.a_2

/**
 * When the fragment has no view, hides the keyboard through the activity or, if detached, the
 * application context.
 */
fun Fragment.showViewOrError() {
    val view = view
    if (view != null) {
        hideKeyboardFromView(view)
    } else {
        (activity ?: BambooApplication.getAppContext()).hideKeyboard()
    }
}

fun Fragment.hideKeyboardFromView(view: View) {
    (activity ?: BambooApplication.getAppContext()).hideKeyboardFrom(view)
}

/**
 * Returns 0 when the fragment has no activity.
 */
fun Fragment.getColorForAttr(id: Int): Int = activity?.let { a_2.c(it, id) } ?: 0

/**
 * An id of 0 returns null without resolving anything.
 */
fun Fragment.getDrawableForAttr(id: Int): Drawable? = id
    .takeIf { it != 0 }
    ?.let { resId -> activity?.let { a_2.e(it, resId) } }

fun Fragment.showKeyboardForView(view: View) {
    activity?.showKeyboardFor(view)
}

/**
 * The value is built lazily on first read and cached until the view's lifecycle is destroyed. The
 * next read then builds it again.
 */
fun <T> Fragment.viewLifecycleProperty(
    initialise: () -> T
): c_2<Fragment, T> = object :
    c_2<Fragment, T>,
    h_2 {
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var value: T? = null
    private var lifecycleOwner: x? = null

    override fun onDestroy(owner: x) {
        super.onDestroy(owner)
        // Cleared on a later main-looper pass, so reads during the same destroy dispatch still get
        // the old value.
        handler.post {
            value = null
        }
    }

    init {
        // Follow the current view lifecycle owner so the cached value is dropped with the view
        viewLifecycleOwnerLiveData.j(this@viewLifecycleProperty) {
            lifecycleOwner?.lifecycle?.d(this)
            it.lifecycle.a(this)
            lifecycleOwner = it
        }
    }

    override fun a(thisRef: Fragment, property: KProperty<*>): T {
        val currentValue = value
        // If initialise returns null, nothing is cached and it runs again on every read.
        if (currentValue == null) {
            val v = initialise()
            value = v
            return v
        }

        return currentValue
    }
}

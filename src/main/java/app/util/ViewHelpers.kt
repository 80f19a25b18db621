/*
 * Extension helpers for views: spring-driven translation and scale, fades and slide-ins, keyboard
 * display once view and window have focus, state-based rounded backgrounds, touch-area growth,
 * screen and keyboard measurements, and Glide image loading. The spring helpers each create a
 * fresh spring and attach listeners through the two Spring extensions at the end. Only after that
 * do they set an end value, which starts the motion. Several helpers defer their work with
 * View.post or listeners, so their effect lands after the call returns.
 */
package app.util

import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringSystem
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.GestureDetector
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import com.syrero.bamboodata.R
import com.syrero.bamboodata.controllers.CompanyController
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.Timer
import java.util.TimerTask

/**
 * translationY = yInitial + spring.currentValue * (yFinal - yInitial). With 100 → 0 and
 * currentValue = 0.5, this gives 50.
 */
fun View.springTranslateY(yInitial: Float, yFinal: Float, callback: () -> Unit = {}) {
    // A new SpringSystem and spring per call, so concurrent calls on one view each drive
    // translationY independently.
    val spring = SpringSystem.create().createSpring()

    val cxDelta = yFinal - yInitial

    spring.addSpringUpdateListener{
        val scale = (yInitial + spring.currentValue * cxDelta).toFloat()

        this.translationY = scale

    }

    // callback is attached through onSpringAtRest, so it runs once at the end. Position updates
    // use onSpringUpdate.
    spring.addSpringListener {
        callback()
    }

    // Listeners are attached before this, since setting the end value starts motion from the
    // spring's current value of 0.
    spring.setEndValue(1.0)
}

/**
 * Grows the view towards a scale of 1 + widthMultiplier, then after duration ms springs it back.
 */
fun View.pulseScale(widthMultiplier: Double, duration: Long) {
    val spring = SpringSystem.create().createSpring()
    val cScaleInitial = widthMultiplier

    spring.addSpringUpdateListener {
        // scale = 1 + currentValue * widthMultiplier. A multiplier of 0.2 with currentValue = 1 gives 1.2 on both
        // axes.
        val scale = (1f + spring.currentValue * cScaleInitial).toFloat()
        this.scaleX = scale
        this.scaleY = scale
    }

    // Starts the grow phase immediately.
    spring.setEndValue(1.0)

    // After duration ms, setEndValue(0.0) is called from the Timer's thread, not the UI thread.
    Timer().schedule(object : TimerTask() {
        override fun run() {
            // An end value of 0 gives a scale of 1 + 0 × widthMultiplier = 1, the view's normal
            // size.
            spring.setEndValue(0.0)
        }
    }, duration)
}

fun View.setEnabledAnimated(enabled: Boolean) {
    // The enabled state changes at once; only the alpha, 1 or 0.5, is animated over 0.2 seconds.
    this.isEnabled = enabled
    this.fadeTo(if(enabled) 1f else .5f, .2f)
}

fun View.showKeyboardOnFocus() {
    requestFocus()

    // Without window focus the keyboard request would not take, so the attempt waits for the
    // window to gain focus.
    if (hasWindowFocus()) {
        showKeyboardIfFocused(this)
    } else {
        viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
            override fun onWindowFocusChanged(hasFocus: Boolean) {
                if (hasFocus) {
                    showKeyboardIfFocused(this@showKeyboardOnFocus)
                    // Removed after the first focus gain so the keyboard is requested once, not on
                    // every later focus change.
                    viewTreeObserver.removeOnWindowFocusChangeListener(this)
                }
            }
        })
    }
}

private fun showKeyboardIfFocused(view: View) {
    // Skips the request if focus moved to another view meanwhile; the post queues it behind
    // pending work on the view's message queue.
    if (view.isFocused) {
        view.post { showSoftInput(view) }
    }
}

private fun showSoftInput(view: View) {
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // SHOW_IMPLICIT marks the request as not explicitly made by the user.
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * duration is in seconds and converted to milliseconds, e.g. 0.2 becomes 200 ms; done runs from
 * onAnimationEnd.
 */
fun View.fadeTo(alpha: Float, duration: Float, done: () -> Unit = {}) {
    this.animate()
        .alpha(alpha)
        .setDuration((duration * 1000).toLong())
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                done()
            }
        })
}

fun View.slideInFromLeft() {
    // Starts 2000 px to the left and moves to 0 over 500 ms; the offset is fixed in pixels, not
    // tied to screen width.
    val animator = ObjectAnimator.ofFloat(this, "translationX", -2000f, 0f)
    animator.duration = 500
    animator.start()
}

fun View.slideInFromRight() {
    val animator = ObjectAnimator.ofFloat(this, "translationX",  2000f, 0f)
    animator.duration = 500
    animator.start()
}

fun <T : View> T.matchParentWidth(): T {
    // The new plain LayoutParams replace any existing ones, dropping margins or parent-specific
    // settings; returns the view for chaining.
    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    return this
}

fun ViewGroup.setRoundedBackground(color: Int, cornerRadius: Int) {
    val stateListDrawable = StateListDrawable()

    // Normal state
    val normalDrawable = GradientDrawable()
    normalDrawable.setColor(color)

    // Pressed state
    val pressedDrawable = GradientDrawable()
    pressedDrawable.setColor(color.darken())

    // Disabled state
    val disabledDrawable = GradientDrawable()
    disabledDrawable.setColor(color.withAlpha(.3))

    normalDrawable.cornerRadius = context.dpToPxInt(cornerRadius).toFloat()
    pressedDrawable.cornerRadius = context.dpToPxInt(cornerRadius).toFloat()
    disabledDrawable.cornerRadius = context.dpToPxInt(cornerRadius).toFloat()

    // Add the states to the StateListDrawable
    stateListDrawable.addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)
    // The first matching entry wins, so disabled is listed before pressed: a pressed but disabled
    // view shows the faded drawable. The empty state set matches anything and must come last.
    stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
    stateListDrawable.addState(intArrayOf(), normalDrawable) // Default (normal) state

    // Set the StateListDrawable as the background of the container
    this.background = stateListDrawable
}

fun View.expandTouchArea(padding: Int) {
    // The view must already have a parent View; a null or non-View parent makes this cast throw.
    val parentView = (parent as View)
    // Posted so the hit rectangle is read after layout; e.g. padding 10 turns a hit rect of
    // 0,0,50,50 into -10,-10,60,60.
    parentView.post {
        val rect = Rect()
        getHitRect(rect)
        rect.right += padding
        rect.top -= padding
        rect.bottom += padding
        rect.left -= padding
        // A parent holds one touch delegate, so calling this for a second child replaces the first
        // child's expansion.
        parentView.touchDelegate = TouchDelegate(rect, this)
    }
}

fun Any.setLongPressTimeout(timeoutMs: Int) {
    try {
        // getDeclaredField looks only at the receiver's own runtime class, not its superclasses;
        // any failure is swallowed and nothing changes.
        val field = javaClass.getDeclaredField("LONGPRESS_TIMEOUT")
        field.isAccessible = true
        field.set(this, timeoutMs)
    } catch (e: Exception) {
        // Failed to apply
    }
}

fun Context.getScreenSizeString() : String {
    // Looks up the window manager per dimension; current window metrics need API level 30 or
    // newer.
    return "{w:${getWindowManager(this).getScreenWidth(this)} h:${getWindowManager(this).getScreenHeight(this)}}"
}

/**
 * Read anew on every access, so it follows the current company colour.
 */
val View.companyColor get() = CompanyController.getCompanyColor()

fun View.isKeyboardVisible(): Boolean {
    val r = Rect()
    this.rootView.getWindowVisibleDisplayFrame(r)
    val heightDiff = rootView.bottom - r.bottom
    // Compares the gap under the visible frame to 100 dp; at density 3 the threshold is 300 px, so
    // a 900 px gap reports the keyboard as visible.
    return heightDiff > 100 * rootView.resources.displayMetrics.density // theoretical threshold
}

fun WindowManager.getScreenWidth(context: Context) : Int{
    // The receiver is not used; the window manager is fetched again from the given context.
    return getWindowManager(context).currentWindowMetrics.bounds.width()
}

fun WindowManager.getScreenHeight(context: Context): Int {
    return getWindowManager(context).currentWindowMetrics.bounds.height()
}

fun ImageView.loadImage(uri: String?) {
    // The same drawable is set through placeholder and error, so failed loads show the blank photo.
    val options = RequestOptions()
        .placeholder(R.drawable.svg_photo_blank)
        .error(R.drawable.svg_photo_blank)

    // Glide.with(context) ties the request's lifetime to that context.
    Glide.with(this.context)
        .load(uri)
        .apply(options as RequestOptions)
        .into(this)
}

fun ImageView.loadImageSafely(url: String?) {
    // Only exceptions thrown while building or starting the request are caught; failures during
    // the asynchronous load do not reach this block. No placeholder or error drawable is set here.
    try {
        Glide.with(this.context)
            .asDrawable()
            .load(url)
            .into(this)
    } catch (e: Exception) {
        println("There is an exception loading an image: $e")
    }
}
/**
 * This differs from addSpringListener only in overriding onSpringUpdate instead of onSpringAtRest.
 */
fun Spring.addSpringUpdateListener(listener: (Spring) -> Unit) {
    this.addListener(object : SimpleSpringListener() {
        // Fires on every step of the spring's motion.
        override fun onSpringUpdate(spring: Spring) {
            listener(spring)
        }
    })
}
fun Spring.addSpringListener(listener: (Spring) -> Unit) {
    // Despite its general name, this reacts only when the spring comes to rest; the other
    // callbacks stay as SimpleSpringListener's no-ops.
    this.addListener(object : SimpleSpringListener() {
        override fun onSpringAtRest(spring: Spring) {
            listener(spring)
        }
    })
}

/**
 * The window manager of the given context.
 */
fun getWindowManager(context: Context): WindowManager =
    context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

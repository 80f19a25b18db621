/*
 * Small Android view helpers: fades, Rebound spring animations, a larger touch area, pressable
 * rounded backgrounds, showing the keyboard, measuring adapter width, screen height and avatar
 * image loading. The functions share no state. pulse and move build a new SpringSystem on each
 * call and drive it through the Spring.addListener and onSpringAtRest adapters below.
 */
package com.syrero.bamboo.Extensions

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.DisplayMetrics
import android.view.GestureDetector
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListAdapter

import com.syrero.bamboo.Lib.AvatarDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringSystem

import java.util.Timer
import java.util.TimerTask

/**
 * Duration is in seconds and becomes milliseconds, so 0.25 gives 250 ms. done runs from
 * onAnimationEnd.
 */
fun View.animateAlpha(alpha: Float, duration: Float, done: () -> Unit = {}) {
    animate().alpha(alpha).setDuration((duration * 1000).toLong()).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            done()
        }
    })
}

/**
 * The scale is 1 + scale × spring value. Driving the spring toward 1.0 grows the view, so scale
 * 0.1 heads to about 1.1. After duration ms the timer sets the target back to 0.0, which returns
 * the view to scale 1, and then cancels itself.
 */
fun View.pulse(scale: Double, duration: Long){
    val spring = SpringSystem.create().createSpring()
    spring.addListener { this.scaleX = ((1.0f + scale * it.currentValue).toFloat())
        this.scaleY = ((1.0f + scale * it.currentValue).toFloat())}

    spring.endValue = 1.0
    val timer = Timer()
    timer.schedule(object : TimerTask() {
        override fun run() {
            spring.endValue = 0.0
            timer.cancel()
        }
    }, duration)

}

/**
 * translationY goes from start to end along the spring value. For start 0 and end 200, a value of
 * 0.5 gives 100. callback fires once the spring settles.
 */
fun View.move(start: Float, end: Float, callback: () -> Unit = {}) {
    val spring = SpringSystem.create().createSpring()
    val diff = end - start
    spring.addListener { this.translationY = (start + diff * it.currentValue).toFloat() }
    spring.onSpringAtRest { callback() }
    spring.endValue = 1.0
}

/**
 * Reads the weight only when the layout params cast to LinearLayout.LayoutParams. Any other or
 * null params make the cast throw, and 1.0 is returned.
 */
fun View.getWeight(): Float {
    return try {
        (layoutParams as LinearLayout.LayoutParams).weight
    } catch (e: Exception) {
        1.0f
    }
}

/**
 * Wraps the lambda in a SimpleSpringListener that is called on every spring update.
 */
fun Spring.addListener(listener: (Spring) -> Unit) {
    addListener(object: SimpleSpringListener() {
        override fun onSpringUpdate(spring: Spring) {
            listener(spring)
        }
    })
}

/**
 * Wraps the lambda in a listener that is called when the spring comes to rest.
 */
fun Spring.onSpringAtRest(listener: (Spring) -> Unit) {
    addListener(object: SimpleSpringListener() {
        override fun onSpringAtRest(spring: Spring) {
            listener(spring)
        }
    })
}

/**
 * Needs the view to be attached to a parent View, or the cast throws. The posted block runs after
 * layout, so getHitRect reports real bounds.
 */
fun View.defineTouchArea(margin: Int) {
    val child = this
    val parent = this.parent as View
    parent.post {
        val rect = Rect()
        val delegate = child
        child.getHitRect(rect)
        // Grows the hit rect by margin pixels on every side: left 10 and right 50 with margin 8
        // become 2 and 58. A parent holds one touchDelegate, so this replaces any earlier one.
        rect.right += margin
        rect.top -= margin
        rect.bottom += margin
        rect.left -= margin
        parent.touchDelegate = TouchDelegate(rect, delegate)
    }
}

// Overrides the detector's long-press timeout via reflection; failures are ignored
fun GestureDetector.setLongPressTime(time: Int) {
    try {
        val field = this.javaClass.getDeclaredField("LONGPRESS_TIMEOUT")
        field.isAccessible = true
        field.set(this, time)
    } catch (e: Exception) {
    }
}

/**
 * Builds a three-state rounded background. A disabled view gets the color at 0.3 alpha and a
 * pressed view gets a darker color. The radius is given in dp and converted by dip.
 */
fun ViewGroup.setPressableBackground(color: Int, cornerRadius: Int) {
    val stateList = StateListDrawable()
    val enabledDrawable = GradientDrawable()
    val pressedDrawable = GradientDrawable()
    val disabledDrawable = GradientDrawable()
    enabledDrawable.setColor(color)
    pressedDrawable.setColor(color.darkerColor())
    disabledDrawable.setColor(color.colorWithAlpha(0.3))
    enabledDrawable.cornerRadius = this.context.dip(cornerRadius).toFloat()
    pressedDrawable.cornerRadius = this.context.dip(cornerRadius).toFloat()
    disabledDrawable.cornerRadius = this.context.dip(cornerRadius).toFloat()
    // A negated state attribute matches when that state is absent, so this entry means "not
    // enabled".
    stateList.addState(intArrayOf(android.R.attr.state_enabled.unaryMinus()), disabledDrawable)
    stateList.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
    // StateListDrawable picks the first entry that matches. The empty set matches everything, so
    // it must come last or it would hide the other states.
    stateList.addState(intArrayOf(), enabledDrawable)
    this.background = stateList
}

/**
 * Same state order as above, but pressing keeps the fill and darkens only the 1 dp border.
 */
fun ViewGroup.setPressableBackgroundWithBorder(mainColor: Int, borderColor: Int, cornerRadius: Int) {
    val stateList = StateListDrawable()
    val enabledDrawable = GradientDrawable()
    val pressedDrawable = GradientDrawable()
    val disabledDrawable = GradientDrawable()
    enabledDrawable.setColor(mainColor)
    pressedDrawable.setColor(mainColor)
    disabledDrawable.setColor(mainColor.colorWithAlpha(0.3))
    enabledDrawable.setStroke(this.context.dip(1), borderColor)
    pressedDrawable.setStroke(this.context.dip(1), borderColor.darkerColor())
    disabledDrawable.setStroke(this.context.dip(1), borderColor.colorWithAlpha(0.3))
    enabledDrawable.cornerRadius = this.context.dip(cornerRadius).toFloat()
    pressedDrawable.cornerRadius = this.context.dip(cornerRadius).toFloat()
    disabledDrawable.cornerRadius = this.context.dip(cornerRadius).toFloat()
    stateList.addState(intArrayOf(android.R.attr.state_enabled.unaryMinus()), disabledDrawable)
    stateList.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
    stateList.addState(intArrayOf(), enabledDrawable)
    this.background = stateList
}

fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
}


/**
 * Measures every item unconstrained inside a FrameLayout that is never shown and returns the
 * widest measuredWidth. An empty adapter gives 0.
 */
fun ListAdapter.measureContentWidth(context: Context): Int {
    var mMeasureParent: ViewGroup? = null
    var maxWidth = 0
    var itemView: View? = null
    var itemType = 0
    val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    val count = this.count
    for (i in 0..count - 1) {
        val positionType = this.getItemViewType(i)
        // A recycled view is passed back to getView only while the view type stays the same. A new
        // type starts from null so the adapter never gets a view of the wrong type.
        if (positionType != itemType) {
            itemType = positionType
            itemView = null
        }
        if (mMeasureParent == null) {
            mMeasureParent = FrameLayout(context)
        }
        itemView = getView(i, itemView, mMeasureParent)
        itemView!!.measure(widthMeasureSpec, heightMeasureSpec)
        val itemWidth = itemView.measuredWidth
        if (itemWidth > maxWidth) {
            maxWidth = itemWidth
        }
    }
    return maxWidth
}

/**
 * Fills this DisplayMetrics from the default display, then returns its height in pixels.
 */
fun DisplayMetrics.screenHeight(context: Context) : Int {
    context.windowManager.defaultDisplay.getMetrics(this)
    return heightPixels
}

/**
 * The initials avatar is set as the background, so it shows behind the image while Glide loads or
 * when uri is null. Any exception is printed, not thrown.
 */
fun ImageView.loadImage(uri: String?, initials :String? = null) {
    try {
        if (initials != null) {
            this.background = AvatarDrawable(initials, context)
        }
        Glide.with(context).load(uri).transition(DrawableTransitionOptions.withCrossFade()).into(this)
    } catch(e : Exception) {
        println("There is an exception loading an image: " + e)
    }
}

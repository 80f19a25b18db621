package app.util

import android.animation.ObjectAnimator
import android.view.View

/**
 * Slides the view vertically from one translationY to another over 500 ms, like the
 * slide-in helpers of ViewHelpers.
 */
fun View.applyTranslationY(from: Float, to: Float) {
    val animator = ObjectAnimator.ofFloat(this, "translationY", from, to)
    animator.duration = 500
    animator.start()
}

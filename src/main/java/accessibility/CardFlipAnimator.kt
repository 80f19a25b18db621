package accessibility

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import com.syrero.bamboodata.AttrIds

object CardFlipAnimator {

    /**
     * Flips between two views using a card animation.
     *
     * @param context The context used to access resources.
     * @param newView The view that should be shown.
     * @param currentView The view that should be hidden.
     * @param onComplete Called when animation is complete.
     *
     */
    @SuppressLint("ResourceType")
    fun flip(context: Context, newView: View, currentView: View, onComplete: (() -> Unit)?) {
        try {

            // The new view is shown before the flip so its flip-in is visible. The current view is
            // hidden only when the flip-in ends.
            newView.visibility = View.VISIBLE

            // Same large camera distance for both views during the flip
            val scale = context.resources.displayMetrics.density
            // Scaled by screen density, so on a density of 2.0 the camera distance is 16000.
            val flipDistance = 8000 * scale
            newView.cameraDistance = flipDistance
            currentView.cameraDistance = flipDistance

            val flipOutAnimatorSet = AnimatorInflater.loadAnimator(context, AttrIds.flipOut) as AnimatorSet
            val flipInAnimatorSet = AnimatorInflater.loadAnimator(context, AttrIds.flipIn) as AnimatorSet

            // Flip the current view out and the new view in
            flipOutAnimatorSet.setTarget(currentView)
            flipInAnimatorSet.setTarget(newView)

            flipOutAnimatorSet.start()
            flipInAnimatorSet.start()

            // The end of the flip-in set, not the flip-out set, hides currentView and calls
            // onComplete.
            flipInAnimatorSet.addListener(FlipEndListener(currentView, onComplete))
        } catch (e: Exception) {
            // Any failure, such as an inflated animator that is not an AnimatorSet, is printed and
            // swallowed. In that case onComplete is not called.
            println(e)
        }
    }

    /**
     * Hides the given view and calls onComplete when the animation ends. Android also calls
     * onAnimationEnd after a cancel, so a cancelled flip does the same.
     */
    class FlipEndListener(
        private val view: View,
        private val onComplete: (() -> Unit)?
    ) : Animator.AnimatorListener {

        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
            onComplete?.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }
}

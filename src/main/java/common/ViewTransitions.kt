package common

import android.content.Context
import android.view.View

/**
 * Animated swaps between two views.
 */
object ViewTransitions {

    /**
     * Fades [newView] in and [currentView] out over the platform's short animation time. When the
     * fade ends, currentView is gone (with its alpha restored for the next swap) and [onEnd] runs.
     */
    fun crossFade(context: Context, newView: View, currentView: View, onEnd: () -> Unit) {
        val duration = context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()

        newView.alpha = 0f
        newView.visibility = View.VISIBLE
        newView.animate().alpha(1f).setDuration(duration).setListener(null)

        currentView.animate().alpha(0f).setDuration(duration).withEndAction {
            currentView.visibility = View.GONE
            currentView.alpha = 1f
            onEnd()
        }
    }
}

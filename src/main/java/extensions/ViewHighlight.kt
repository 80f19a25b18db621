package extensions

import android.view.View

/**
 * Draws the eye to a view that has just changed: it dims briefly and fades back in.
 */
fun View.highlight() {
    animate().cancel()
    alpha = 0.3f
    animate().alpha(1f).setDuration(600).start()
}

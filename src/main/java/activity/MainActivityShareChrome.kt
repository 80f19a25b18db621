package activity

import android.view.View
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity

// Toolbar calls of the goal sharing screen on its host MainActivity.

/** Shows or hides the label of the toolbar's right button. */
fun MainActivity.showRightButtonText(show: Boolean) {
    toolbar?.rightButtonTextView?.visibility = if (show) View.VISIBLE else View.GONE
}

package activity

import com.syrero.bamboo.R
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity

// Toolbar actions the edit screens ask of the host activity.

/** Enables or greys out the toolbar's right (save/done) button. */
fun MainActivity.setRightButtonActive(active: Boolean) {
    toolbar?.setRightButtonEnabled(active)
}

/** Shows the toolbar's right button, which runs the primary action. */
fun MainActivity.setupActionBar() {
    toolbar?.setRightButtonVisibility(true)
}

/** Labels the toolbar's right button Save. */
fun MainActivity.setRightButtonText() {
    toolbar?.setRightButtonTextView(getString(R.string.save))
}

/**
 * Clears what the previous screen left on the toolbar: the primary action does nothing, the right
 * button is hidden and its spinner stopped. A screen that wants the button shows it again.
 */
fun MainActivity.resetToolbar() {
    setPrimaryActionListener {}
    toolbar?.setRightButtonVisibility(false)
    toolbar?.setLoading(false)
}

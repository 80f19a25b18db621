package com.syrero.bamboodata.baseClasses

import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity

/**
 * Base class for modal fragments.
 * Hides the bottom navigation while the fragment is started.
 */
abstract class ModalFragment : BaseFragment() {
    // When false, the toolbar is hidden as well
    protected open val isDismissableEnabled = true

    /**
     * Called when the fragment is becoming visible.
     * Sets up the UI presentation for modal mode.
     */
    override fun onStart() {
        super.onStart()

        (activity as? MainActivity)?.setBottomNavigationVisible(false)

        // The toolbar is hidden only for modals that override isDismissableEnabled to false.
        if (!isDismissableEnabled) {
            // For fullscreen modals, also hide the toolbar
            (activity as? MainActivity)?.setToolbarVisible(false)
        }
    }

    /**
     * Called when the fragment is no longer visible.
     * Restores the UI to its normal state.
     */
    override fun onStop() {
        super.onStop()

        val mainActivity = activity as? MainActivity
        mainActivity?.apply {
            // The toolbar is shown again only when onStart hid it.
            if (!isDismissableEnabled) {
                setToolbarVisible(true)
            }
            // Only show navigation if no pin is enabled
            if (!isPinEnabled()) {
                setBottomNavigationVisible(true)
            }
        }
    }
}

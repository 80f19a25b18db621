package com.syrero.bamboodata.baseClasses

import androidx.navigation.fragment.findNavController
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity

/**
 * Base class for modal fragments that include a toolbar.
 * Extends ModalFragment to provide navigation back functionality and toolbar handling.
 */
abstract class ModalWithToolbarFragment : ModalFragment() {
    /**
     * Because this is false, ModalFragment hides the activity toolbar in onStart and shows it
     * again in onStop.
     */
    open override val isDismissableEnabled = false

    private fun closeFragment(fragment: ModalWithToolbarFragment) {
        // The call goes through navigateUp, so subclass overrides also apply to the back press.
        fragment.navigateUp()
    }

    /**
     * Navigates back when the back button is pressed.
     */
    protected open fun navigateUp() {
        findNavController().navigateUp()
    }

    /**
     * Called when the fragment becomes visible.
     * Registers the back navigation listener.
     */
    override fun onStart() {
        // super runs first, so the modal navigation and toolbar state is set before the back
        // listener is installed.
        super.onStart()

        val mainActivity = activity as? MainActivity
        // This captures the fragment. The listener is in effect only until onStop restores the
        // default left button.
        val onBackPress = { closeFragment(this) }

        // Register custom back handling
        if (mainActivity != null) {
            mainActivity.apply {
                setPrimaryBackListener(onBackPress)
            }
        }
    }

    /**
     * Called when the fragment is no longer visible.
     * Restores the default back button behavior.
     */
    override fun onStop() {
        super.onStop()

        (activity as? MainActivity)?.apply {
            // Restore default back button
            restoreDefaultLeftButton()
        }
    }
}

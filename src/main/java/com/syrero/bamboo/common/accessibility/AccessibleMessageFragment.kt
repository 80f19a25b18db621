/*
 * Shows a modal message taken from the navigation arguments and hides the main activity's bottom
 * navigation and toolbar between onStart and onStop. onCreateView inflates the layout.
 * onViewCreated then fills in the texts, sets spoken descriptions and sends a focus event from the
 * message. The message and the dismiss button both lead to the same back-stack pop.
 */
package com.syrero.bamboo.common.accessibility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import args.AccessibleMessageArgs
import activity.getMainActivity
import databinding.AccessibleMessageFragmentBinding
import app.util.viewBinding
import accessibility.AccessibilityUtils
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.controllers.CompanyController

/**
 * Shows a message in an accessible form.
 *
 * Clicking the message or the dismiss button pops the back stack to the
 * destination given in the arguments.
 */
class AccessibleMessageFragment : ModalFragment() {

    private val viewModel: AccessibleMessageArgs by navArgs()
    /**
     * This binds to requireView(), which throws when the fragment has no view, so use it only from
     * onViewCreated until the view is destroyed.
     */
    private val binding: AccessibleMessageFragmentBinding by viewBinding {
        AccessibleMessageFragmentBinding.bind(requireView())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Pass false because the fragment manager attaches the returned view to the container
        // itself.
        return inflater.inflate(R.layout.accessible_message_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The null-safe calls do nothing when getMainActivity() returns null; onStop restores both
        // bars, so keep these pairs matched.
        getMainActivity()?.setBottomNavigationVisible(false)
        getMainActivity()?.setToolbarVisible(false)
    }

    override fun onStop() {
        super.onStop()
        getMainActivity()?.setBottomNavigationVisible(true)
        getMainActivity()?.setToolbarVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.message.text = viewModel.message
        binding.dismissButton.text = getString(R.string.alt_text_DismissError)
        binding.dismissButton.setTextColor(CompanyController.getCompanyColor())

        binding.message.setOnClickListener { navigateToDestination() }
        binding.dismissButton.setOnClickListener { navigateToDestination() }

        AccessibilityUtils.setAccessibilityDescription(
            binding.message,
            getString(R.string.allTalk_AccessibleMessageFragment_message, viewModel.returnToDestination)
        )
        AccessibilityUtils.setRoleDescription(binding.dismissButton, getString(R.string.allTalk_role_button))

        // The focus event from the message view lets accessibility services start on the message.
        binding.message.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    private fun navigateToDestination() {
        // Pops the back stack to the destination from the arguments, keeping that destination.
        findNavController().popBackStack(viewModel.navDestinationId, false)
    }
}

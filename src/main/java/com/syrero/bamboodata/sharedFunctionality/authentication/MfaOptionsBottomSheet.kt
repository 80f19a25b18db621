/*
 * Bottom sheet that lets the user switch the multi-factor channel to the one not currently
 * selected. It shares a view model scoped to mfa_graph and observes its selected channel type. It
 * relabels a single option button to offer the other channel. Tapping that option writes the new
 * type into the view model and closes the sheet, while the close button only closes it.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.syrero.bamboodata.R
import com.syrero.android.models.authentication.MfaChannelType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import selbetra.MfaOptionsBottomSheetBinding
import app.mfa.MfaOptionsBottomSheetArgs
import app.mfa.MfaViewModel
import app.mfa.MfaViewModelFactory
import app.util.viewBinding

class MfaOptionsBottomSheet : BottomSheetDialogFragment() {

    private val binding by viewBinding { bindView(this) }

    private val args by navArgs<MfaOptionsBottomSheetArgs>()
    /**
     * Scoped to the graph, so other screens in mfa_graph see the selection made here. args.request
     * is used only if no instance exists yet.
     */
    private val viewModel by navGraphViewModels<MfaViewModel>(R.id.mfa_graph) {
        MfaViewModelFactory(args.request)
    }

    private fun bindView(fragment: MfaOptionsBottomSheet) =
        MfaOptionsBottomSheetBinding.bind(fragment.requireView())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.mfa_options_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnClickListener {
            onCloseClick(this, it)
        }
        viewModel.selectedChannelType.observe(viewLifecycleOwner) {
            onChannelChanged(this, it)
        }
    }

    private fun onCloseClick(fragment: MfaOptionsBottomSheet, view: View) {
        fragment.findNavController().popBackStack()
    }

    private fun onChannelChanged(fragment: MfaOptionsBottomSheet, channelType: MfaChannelType) {
        fragment.setupChannelOption(channelType)
    }

    /**
     * Authenticator offers SMS, and any other type, Sms included, offers Authenticator. The
     * listener is replaced on each emission, so a tap selects the opposite of the latest type
     * observed.
     */
    private fun setupChannelOption(channelType: MfaChannelType) {
        val channelOptionString: String
        val newType: MfaChannelType
        if (channelType == MfaChannelType.Authenticator) {
            newType = MfaChannelType.Sms
            channelOptionString = getString(R.string.mfa_setup_options_use_text)
        } else {
            newType = MfaChannelType.Authenticator
            channelOptionString = getString(R.string.use_auth)
        }

        binding.channelOption.setText(channelOptionString)
        binding.channelOption.setOnClickListener {
            onChannelOptionClick(this, newType, it)
        }
    }

    private fun onChannelOptionClick(fragment: MfaOptionsBottomSheet, channelType: MfaChannelType, view: View) {
        // Selecting before popping lets the screen beneath see the new type when it resumes.
        fragment.viewModel.selectChannelType(channelType)
        fragment.findNavController().popBackStack()
    }
}

/*
 * Shows one paystub in a Compose pane inside a modal fragment and lets the user open it as a PDF.
 * The record id and type come from navigation arguments: they build the view model through its
 * factory, and later become the PDF screen's file type and id. A forced load starts once the view
 * exists. Each state the view model emits then reapplies the toolbar title, attachment icon and
 * action.
 */
package com.syrero.bamboo.features.payroll.paystubFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import activity.getMainActivity
import app.payroll.paystub.PaystubPane
import app.paystub.PaystubFragmentArgs
import app.paystub.PaystubViewModel
import app.paystub.PaystubViewModelFactory
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import theme2.BambooTheme

class PaystubFragment : ModalFragment() {

    /**
     * Created lazily on first access, at which point the factory reads the navigation arguments.
     */
    private val viewModel by viewModels<PaystubViewModel> { createViewModelFactory() }

    private val args: PaystubFragmentArgs by navArgs()

    override fun getViewModel(): BaseViewModel? = viewModel

    /**
     * Runs the base refresh first, then reloads the stub with the same force flag.
     */
    override fun refresh(isForced: Boolean) {
        super.refresh(isForced)
        viewModel.loadPaystub(isForced)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                BambooTheme {
                    PaystubPane(viewModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs each time the view is created, including when returning to this screen, so the stub
        // is fetched again.
        viewModel.loadPaystub(true)
        // The title names the stub's pay date, which comes with the stub: set again as it loads.
        viewModel.state.asLiveData().observe(viewLifecycleOwner) { setupToolbar() }
    }

    /**
     * Does nothing when getMainActivity returns null; otherwise title, icon and primary action are
     * set together on every state change.
     */
    fun setupToolbar() {
        getMainActivity()?.run {
            setToolbarTitle(viewModel.getTitle())
            toolbar?.setRightButtonIcon(R.drawable.ic_icon_attachment)
            setPrimaryActionListener {
                navigateToPaystubPdf()
            }
        }
    }

    private fun navigateToPaystubPdf() {
        // The record type becomes fileType and the record id becomes fileId; the subtitle becomes
        // the PDF's document name.
        val directions = PaystubFragmentDirections.actionToPaystubPdf(
            args.recordType,
            args.recordId,
            viewModel.getSubtitle(requireContext())
        )
        findNavController().navigate(directions)
    }

    private fun createViewModelFactory(): PaystubViewModelFactory {
        // The factory takes the id before the type, the reverse of the order used for the PDF
        // directions.
        return PaystubViewModelFactory(args.recordId, args.recordType)
    }
}

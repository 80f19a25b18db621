/*
 * Compose screen, hosted in a ModalFragment, for approving one missed clock-out. The view model is
 * built from the navigation arguments, and the UI redraws from its state flow. End-time and
 * end-date edits go to the view model, and Save submits only when isSaveEnabled allows it. The
 * request's progress comes back as one-shot events through stateLiveData. Those events switch the
 * loading flag, show dialogs and close the screen on success.
 */
package com.syrero.bamboo.features.timeTracking.forgotClockOut

import activity.setNavigationCloseIcon
import com.syrero.bamboodata.baseClasses.showDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import timesheet.ClockOutApprovalHeader
import app.ui.buttons.renderBambooButton
import clockoutapproval.SingleEmployeeApprovalFactory
import app.timesheet.approval.SingleEmployeeApprovalFragmentArgs
import clockoutapproval.SingleEmployeeApprovalViewModel
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.models.timeTracking.TimeSheetEmployeeInfoWrapper
import activity.getMainActivity
import app.data.state.ConsumableEvent
import app.data.state.LoadState
import theme2.BambooTheme
import theme2.Dimens
import theme2.LocalColors as localColors
import app.timeentry.picker.StartEndTimeDatePicker as TimeRangePicker
import java.util.Calendar

/**
 * Single employee clock-out approval screen.
 * Lets the user adjust the end time and end date of a missed clock-out before saving it.
 */
@OptIn(ExperimentalMaterial3Api::class)
class SingleEmployeeApprovalFragment : ModalFragment() {

    /**
     * Created lazily through the factory on first use, so the navigation arguments must be present
     * by then.
     */
    private val viewModel: SingleEmployeeApprovalViewModel by viewModels { createViewModelFactory() }
    /**
     * Holds navigation arguments, not a view model; the factory reads timeSheetEmployeeInfo and
     * approvalBody from it.
     */
    private val sharedViewModel: SingleEmployeeApprovalFragmentArgs by navArgs()

    /**
     * Forwards every emission, including null, to onStateChanged, which ignores values with no
     * content.
     */
    private val resultObserver = Observer<ConsumableEvent<TimeSheetEmployeeInfoWrapper>?> { stateEvent ->
        onStateChanged(stateEvent)
    }

    private fun createViewModelFactory() = SingleEmployeeApprovalFactory(
        timeSheetEmployeeInfo = sharedViewModel.timeSheetEmployeeInfo,
        approvalBody = sharedViewModel.approvalBody
    )

    @Composable
    private fun approvalContainer() {
        // Each new state value recomposes the column, so the header, pickers and loading spinner
        // always match the view model.
        val state by viewModel.state.collectAsState()

        Column(
            modifier = Modifier
                .fillMaxHeight()
                .background(localColors.current.background)
                .padding(Dimens.Spacing.medium),
            verticalArrangement = Arrangement.spacedBy(Dimens.Spacing.medium),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ClockOutApprovalHeader(state.headerName)

            // Start and end values are all passed for display, but callbacks exist only for the
            // end time and end date, so only those edits reach the view model.
            TimeRangePicker(
                state.startTime,
                state.endTime,
                state.startDate,
                state.endDate,
                { onEndTimeChanged(it) },
                { onEndDateChanged(it) }
            )

            renderBambooButton(
                text = stringResource(R.string.button_save),
                loading = state.isLoading,
                onClick = { onSubmitClicked() }
            )
        }
    }

    private fun onEndTimeChanged(endTime: TimePickerState) {
        // Passes the hour and minute through unchanged; the view model holds the
        // validation.
        viewModel.updateEndTime(endTime.hour, endTime.minute)
    }

    private fun onEndDateChanged(endDate: Calendar) {
        viewModel.updateEndDate(endDate)
    }

    private fun onSubmitClicked() {
        // An invalid combination shows a dialog and sends nothing, so no request or loading state
        // starts.
        if (!viewModel.isSaveEnabled()) {
            showDialog(getString(R.string.timesheet_edit_entry_invalid_arguments_message))
        } else {
            viewModel.submit()
        }
    }

    private fun onStateChanged(stateEvent: ConsumableEvent<TimeSheetEmployeeInfoWrapper>?) {
        // A null event, or null content from getContentIfNotHandled, leaves the screen unchanged.
        val state = stateEvent?.getContentIfNotHandled()
        state?.let {
            when (it.status) {
                // The loading flag is cleared before the confirmation dialog, which names the
                // current headerName, and the screen then navigates up.
                LoadState.SUCCESS -> {
                    viewModel.setLoading(false)
                    showDialog(
                        getString(
                            R.string.clock_out_approval_confirm_L,
                            viewModel.state.value.headerName
                        )
                    )
                    findNavController().navigateUp()
                }
                // The screen stays open so the user can correct the times and save again.
                LoadState.ERROR -> {
                    viewModel.setLoading(false)
                    showDialog(getString(R.string.clock_out_error_L))
                }
                // Only turns on the button's spinner; the screen waits for a later SUCCESS or
                // ERROR event.
                LoadState.LOADING -> viewModel.setLoading(true)
            }
        }
    }

    private fun setupActionBar() {
        getMainActivity()?.setToolbarTitle(getString(R.string.clock_out_approval))
        getMainActivity()?.setNavigationCloseIcon(true)
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Observing with the view's lifecycle owner ties the observer to the view, so it is
        // removed when the view is destroyed.
        viewModel.stateLiveData.observe(viewLifecycleOwner, resultObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The whole screen is a ComposeView wrapped in BambooTheme, so no layout file is inflated.
        return ComposeView(requireContext()).apply {
            setContent {
                BambooTheme {
                    approvalContainer()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the toolbar title and close icon each time the view is created.
        setupActionBar()
    }
}

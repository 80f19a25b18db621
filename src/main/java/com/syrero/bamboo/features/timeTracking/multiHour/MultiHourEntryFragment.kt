/*
 * Runs a modal form for adding or editing an hour entry, with an hours picker shown in a bottom
 * sheet. Two view models do the work: an activity-scoped one hands over the chosen project task,
 * and a fragment-scoped one, built from navigation arguments, holds the entry and does the saving
 * and deleting. Load and save results come back as one-shot events that drive the toolbar spinner,
 * show errors, or close the screen on success. The hours picker is a child fragment added the
 * first time it is needed. While the form is resumed, the bottom navigation is hidden and the
 * toolbar's primary action saves the entry.
 */
package com.syrero.bamboo.features.timeTracking.multiHour

import activity.setNavigationCloseIcon
import activity.setTitle2
import activity.showBanner
import com.syrero.bamboodata.baseClasses.showError
import app.util.hideKeyboard
import app.util.dismissKeyboard
import app.ui.binding.ModalFormBinding
import timetracking.clock.TimeEntryListener
import timetracking.clock.TimeTrackingViewModel
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.syrero.bamboo.R
import com.syrero.bamboo.features.timeTracking.TimePickerFragment
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.timeTracking.HourEntryResponse
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
import activity.getMainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.data.state.LoadState
import app.data.state.ConsumableEvent
import androidx.navigation.fragment.navArgs
import app.viewmodel.MultiHourEntryViewModel
import app.viewmodel.MultiHourEntryViewModelFactory
import app.viewmodel.MultiHourEntryFragmentArgs
import app.navigation.NavGraphDirections

class MultiHourEntryFragment : BaseFragment(), TimeEntryListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so reading binding outside that window
     * throws.
     */
    private var _binding: ModalFormBinding? = null
    private val binding: ModalFormBinding
        get() = _binding!!

    // Lifecycle observers
    private val entriesObserver =
        Observer(::onEntriesResult)
    /**
     * Kept as fields so the same observer instances are registered each time attachLifecycle runs.
     */
    private val saveObserver = Observer(::onSaveResult)

    /**
     * Assigned in setupBottomSheet during onViewCreated, so toggling the sheet before that throws.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>

    // Fragments
    private val timePickerFragment: TimePickerFragment?
        get() {
            // Finds the picker by the tag that createAndToggleBottomSheet uses, and yields null
            // until the picker has first been added.
            return childFragmentManager
                .findFragmentByTag("time_picker_fragment")
                ?.takeIf { it is TimePickerFragment }
                as? TimePickerFragment
        }

    /**
     * Kept so onDestroyView can remove the callback it registered.
     */
    private var bottomSheetCallback: BottomSheetCallback? = null

    /**
     * Activity-scoped, so it is shared with other screens; the project task chosen elsewhere
     * arrives through it.
     */
    private val viewModel: TimeTrackingViewModel by activityViewModels()
    private val hourEntryViewModel: MultiHourEntryViewModel by viewModels {
        createViewModelFactory()
    }
    private val safeArgs: MultiHourEntryFragmentArgs by navArgs()

    /**
     * Always collapses the sheet, whatever state it is in.
     */
    override fun onSubmit() {
        toggleBottomSheet(true)
    }

    /**
     * The hours go to the view model before the sheet closes.
     */
    override fun onHoursEntered(hours: Double) {
        hourEntryViewModel.onHoursChanged(hours)
        toggleBottomSheet(false)
    }

    fun showLoading() {
        getMainActivity()?.toolbar?.setLoading(true)
    }

    fun hideLoading() {
        getMainActivity()?.toolbar?.setLoading(false)
    }

    override fun getViewModel(): BaseViewModel {
        return hourEntryViewModel
    }

    companion object {}


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ModalFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Shows the bottom navigation again, since onResume hides it, and removes the sheet
        // callback before the binding is cleared.
        getMainActivity()?.setBottomNavigationVisible(true)
        bottomSheetCallback?.let {
            bottomSheetBehavior.removeBottomSheetCallback(it)
        }
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume because the toolbar belongs to the activity, and another screen may
        // have changed it.
        getMainActivity()?.setBottomNavigationVisible(false)
        updateToolbar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the layout's binding expressions the entry view model.
        binding.setViewModel(hourEntryViewModel)
        setupBottomSheet()

        // Listeners
        binding.counterText.setOnClickListener(::onToggleClick)
        binding.hintText.setOnClickListener(::onProjectClick)
        binding.actionButton.setOnClickListener(::onDiscardClick)

        // Without editing rights the toolbar save action is both disabled and hidden, so the
        // primary action set in updateToolbar cannot be reached.
        if (!hourEntryViewModel.canEdit) {
            // Disable and hide the save button when the entry can't be edited
            getMainActivity()?.toolbar?.setRightButtonEnabled(false)
            getMainActivity()?.toolbar?.setRightButtonVisibility(false)
        }
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Registered against the view lifecycle, so the observers detach when the view is
        // destroyed.
        hourEntryViewModel.getHourEntriesResult().observe(viewLifecycleOwner, entriesObserver)
        hourEntryViewModel.getSaveEvent().observe(viewLifecycleOwner, saveObserver)
        // The hasBeenHandled check with consume means a picked project task is applied once only,
        // even if the observer re-attaches and receives the same event again.
        viewModel.getProjectTasks().observe(viewLifecycleOwner) { event ->
            if (!event.hasBeenHandled) {
                hourEntryViewModel.selectProjectTask(event.consume())
            }
        }
    }

    // Results
    private fun onEntriesResult(consumableEvent: ConsumableEvent<List<HourEntryResponse>>) {
        // getContentIfNotHandled returns null after the first read, so a replayed success does not
        // pop the back stack a second time.
        consumableEvent.getContentIfNotHandled()?.let { resource ->
            when (resource.status) {
                LoadState.SUCCESS -> {
                    getMainActivity()?.toolbar?.setLoading(false)
                    findNavController().popBackStack()
                }

                LoadState.ERROR -> {
                    getMainActivity()?.toolbar?.setLoading(false)
                    // Falls back to the generic error text when the result has no message.
                    val message = resource.message ?: getText(R.string.error_generic)
                    showError(message)
                }

                LoadState.LOADING -> {
                    getMainActivity()?.toolbar?.setLoading(true)
                }
            }
        }
    }

    /**
     * Handles save results in the same way as entry results: success stops the spinner and leaves
     * the screen.
     */
    private fun onSaveResult(consumableEvent: ConsumableEvent<Unit>) {
        consumableEvent.getContentIfNotHandled()?.let { resource ->
            when (resource.status) {
                LoadState.SUCCESS -> {
                    getMainActivity()?.toolbar?.setLoading(false)
                    findNavController().popBackStack()
                }

                LoadState.ERROR -> {
                    getMainActivity()?.toolbar?.setLoading(false)
                    val message = resource.message ?: getText(R.string.error_generic)
                    showError(message)
                }

                LoadState.LOADING -> {
                    getMainActivity()?.toolbar?.setLoading(true)
                }
            }
        }
    }

    // Listeners
    private fun onToggleClick(view: View) {
        // Hides the keyboard before the sheet opens.
        requireContext().hideKeyboard()
        createAndToggleBottomSheet()
    }

    private fun onProjectClick(view: View) {
        // Passes the current project and task info; it is null when there is no hour entry yet.
        findNavController().navigate(
            NavGraphDirections.createProjectTaskV2(
                hourEntryViewModel.employeeId,
                hourEntryViewModel.hourEntry?.projectAndTaskInfo,
            )
        )
    }

    /**
     * Asks before discarding; only the positive button deletes the entry, and cancel just closes
     * the dialog.
     */
    private fun onDiscardClick(view: View) {
        val builder =
            AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setTitle(getString(R.string.confirm_discard_do_not_save_title))
                .setMessage(getString(R.string.confirm_discard_do_not_save_message))
                .setPositiveButton(R.string.confirm_discard_do_not_save_positive_action) { dialog, which ->
                    hourEntryViewModel.deleteEntry()
                }
                .setNegativeButton(R.string.general_cancel) { dialog, which ->  }
        builder.show()
    }

    // Data setup
    private fun updateToolbar() {
        // The title shows "add" when the view model is not editing, and "edit" otherwise.
        getMainActivity()?.setTitle2(
            getString(
                if (!hourEntryViewModel.editing) R.string.general_add else R.string.request_edit,
            )
        )

        getMainActivity()?.setNavigationCloseIcon(true)
        getMainActivity()?.showBanner()
        // Sets the toolbar's primary action on each resume; the keyboard is dismissed before the
        // save starts.
        getMainActivity()?.setPrimaryActionListener {
            dismissKeyboard()
            hourEntryViewModel.saveHourEntry()
        }
    }

    /**
     * Navigation arguments are read only when hourEntryViewModel is first accessed;
     * hoursWorkedToday is converted to Double for the factory.
     */
    private fun createViewModelFactory(): MultiHourEntryViewModelFactory {
        return MultiHourEntryViewModelFactory(
            canEdit = safeArgs.getCanEdit(),
            employeeId = safeArgs.getEmployeeId(),
            hourEntry = safeArgs.getHourEntry(),
            selectedDate = safeArgs.getSelectedDate(),
            timesheetId = safeArgs.getTimesheetId(),
            hoursWorkedToday = safeArgs.getHoursWorkedToday().toDouble(),
            canUseProjects = safeArgs.getCanUseProjects(),
        )
    }

    // Bottom Sheet
    private fun setupBottomSheet() {
        // rightLayout is the view with id right_layout, where the picker fragment is added.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.rightLayout)
        bottomSheetCallback = object : BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Prevent the bottom sheet from staying in a dragging state
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    // A drag that begins is turned back into STATE_EXPANDED, so the user cannot
                    // swipe the sheet shut; closing goes through toggleBottomSheet.
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }.also(bottomSheetBehavior::addBottomSheetCallback)
    }

    /**
     * With shouldClose false the call toggles: a collapsed sheet expands and the overlay appears,
     * while an expanded sheet collapses and the overlay hides. With true it always collapses.
     */
    private fun toggleBottomSheet(shouldClose: Boolean = false) {
        if (shouldClose) {
            binding.overlay.visibility = View.GONE
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            val isSheetExpanded = bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
            if (isSheetExpanded) {
                binding.overlay.visibility = View.GONE
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            } else {
                binding.overlay.visibility = View.VISIBLE
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    /**
     * runBlocking returns only after the launched child finishes, so the caller waits about 200 ms
     * before the picker is added and the sheet toggled.
     */
    fun createAndToggleBottomSheet() = runBlocking {
        launch {
            delay(200)
            // The picker is added once; later opens reuse the fragment already found by its tag.
            if (timePickerFragment == null) {
                childFragmentManager.beginTransaction()
                    .add(R.id.right_layout, TimePickerFragment(), "time_picker_fragment")
                    .commit()
            }
            toggleBottomSheet()
        }
    }
}

package com.syrero.bamboo.features.timeTracking.dailyDetail.sdeDetail

import activity.setNavigationCloseIcon
import activity.clearSearch
import com.syrero.bamboodata.baseClasses.showDialog
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import activity.getMainActivity
import app.data.state.ConsumableEvent
import app.data.state.LoadState
import app.navigation.NavDirections
import app.navigation.NavGraphDirections
import app.util.viewBinding
import app.util.formatWeekdayAndDate
import app.util.hideKeyboard
import app.util.isToday
import app.util.parseDateWithZone
import com.syrero.bamboo.R
import app.ui.binding.TimesheetSummaryBinding2 as SingleDailyEntryDetailBinding
import com.syrero.bamboo.features.timeTracking.TimePickerFragment
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask
import com.google.android.material.bottomsheet.BottomSheetBehavior
import accessibility.ConsumableEvent as ConsumableValue
import ellenex.SingleDailyEntryDetailFragmentArgs as SingleEntryFragmentArgs
import ellenex.SingleEntryViewModel
import ellenex.SingleEntryViewModelFactory
import timetracking.clock.TimeEntryListener
import timetracking.clock.TimeTrackingViewModel
import timetracking.clock.bindEmbeddedState
import timetracking.clock.toDailyDetailHistoryArgs

/**
 * Detail screen for a single time entry of one day. It implements TimeEntryListener so the
 * embedded time picker can report entered hours and submission back here. The fragment-scoped view
 * model holds the entry being edited, while the activity-scoped TimeTrackingViewModel carries the
 * project and task picked on another screen.
 */
class SingleDailyEntryDetailFragment : BaseFragment(), TimeEntryListener {

    /**
     * Bound lazily from requireView(), so it is only usable while the view exists, between
     * onCreateView and onDestroyView.
     */
    private val binding: SingleDailyEntryDetailBinding by viewBinding { SingleDailyEntryDetailBinding.bind(requireView()) }

    /**
     * Assigned in setupBottomSheet during onViewCreated; reading it before that throws because it
     * is lateinit.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>
    /**
     * Kept so onDestroyView can remove the exact callback instance that was added; it stays null
     * until the sheet is set up.
     */
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null

    private val navArgs: SingleEntryFragmentArgs by navArgs()

    /**
     * Scoped to this fragment and built from the navigation arguments through
     * createViewModelFactory.
     */
    private val dailyDetailViewModel: SingleEntryViewModel by viewModels { createViewModelFactory() }
    /**
     * Shared with the activity, so a selection made on the project and task screen is still here
     * after navigating back.
     */
    private val entryViewModel: TimeTrackingViewModel by activityViewModels()

    /**
     * Returns the time picker fragment if it has been added to the child fragment manager, otherwise null
     */
    private val timePickerFragment: TimePickerFragment?
        get() = childFragmentManager.findFragmentByTag("time_picker_fragment") as? TimePickerFragment

    override fun getViewModel(): BaseViewModel = dailyDetailViewModel

    /**
     * Both observers are tied to the view lifecycle, so they stop when the view is destroyed and
     * are registered again for each new view.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        dailyDetailViewModel.getSaveEventLive().observe(viewLifecycleOwner, historyObserver)
        // Project and task selections arrive wrapped as one-shot values, so LiveData redelivering
        // the last value to a new view does not apply it twice.
        entryViewModel.getProjectTasks().observe(viewLifecycleOwner) { onProjectAndTaskChanged(it) }
    }

    /**
     * Each of these toggles the toolbar's loading indicator and does nothing when getMainActivity
     * returns null.
     */
    fun showLoading() {
        getMainActivity()?.toolbar?.setLoading(true)
    }
    fun hideLoading() {
        getMainActivity()?.toolbar?.setLoading(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createContentView(R.layout.single_daily_entry_detail, inflater, container)

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the callback added in setupBottomSheet so the behavior stops calling into this
        // fragment after its view is gone; the null check covers a view destroyed before setup
        // ran.
        bottomSheetCallback?.let { bottomSheetBehavior.removeBottomSheetCallback(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(dailyDetailViewModel)

        setupBottomSheet()

        binding.actionButton.setOnClickListener { showClearDialog(it) }
        binding.balanceText.setOnClickListener { showTimePicker(it) }
        binding.hintText.setOnClickListener { openProjectAndTaskPicker(it) }

        // set summary items
        dailyDetailViewModel.dailyDetail?.let { binding.summaryItems.showDailyDetail(it) }

        updateToolbar()
        setupHistoryButton()
    }

    private fun setupBottomSheet() {
        // BottomSheetBehavior.from throws if footerContainer has no bottom sheet behavior in the
        // layout.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.footerContainer)

        bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // dragging snaps the sheet back to expanded
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        }

        // The non-null assertion holds because the callback was assigned just above.
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback!!)
    }

    /**
     * Only the OK button changes anything; Cancel runs an empty handler and the dialog closes.
     */
    private fun showClearDialog(view: View) {
        val builder = AlertDialog.Builder(requireContext(), R.style.DialogTheme)
        builder.setTitle(getString(R.string.clear_entry_title))
        builder.setMessage(getString(R.string.clear_entry_message))
        builder.setPositiveButton(R.string.ok_button_label) { dialog, which -> clearEntry(dialog, which) }
        builder.setNegativeButton(R.string.Cancel) { dialog, which -> dismissDialog(dialog, which) }
        builder.show()
    }

    /**
     * Resets hours to 0.0, the note to empty and the project to null, then saves at once; the save
     * result arrives in historyObserver, which leaves the screen on success.
     */
    private fun clearEntry(dialog: DialogInterface?, which: Int) {
        requireContext().hideKeyboard()
        dailyDetailViewModel.hours = 0.0
        dailyDetailViewModel.noteLive.set("")
        dailyDetailViewModel.setProject(null)

        dailyDetailViewModel.save()
    }

    private fun dismissDialog(dialog: DialogInterface?, which: Int) {
    }

    private fun showTimePicker(view: View) {
        requireContext().hideKeyboard()

        // The tag lookup keeps a second picker from being added when the balance text is tapped
        // while one is already attached.
        if (timePickerFragment == null) {
            childFragmentManager
                .beginTransaction()
                .add(binding.container.id, TimePickerFragment(), "time_picker_fragment").commit()
        }

        // Runs on every tap, so the sheet toggles: a collapsed sheet expands with the summary
        // shown, and an expanded one collapses with the summary hidden.
        updateBottomSheetState()
    }

    private fun openProjectAndTaskPicker(view: View) {
        requireContext().hideKeyboard()

        // Passes the entry's current project and task to the picker; the choice comes back through
        // entryViewModel's project tasks.
        val action = NavGraphDirections.createProjectTask(dailyDetailViewModel.employeeId, dailyDetailViewModel.timeEntry.projectAndTaskInfo)
        findNavController().navigate(action)
    }

    private fun onProjectAndTaskChanged(it: ConsumableValue<ProjectAndTask?>) {
        // consume() marks the value handled and returns it, which may be null and then clears the
        // project.
        if (!it.hasBeenHandled) {
            dailyDetailViewModel.setProject(it.consume())
        }
    }

    private fun setupHistoryButton() {
        binding.summaryHeader.bindEmbeddedState(false, dailyDetailViewModel.historyEventCount)
        binding.summaryHeader.root.setOnClickListener { openHistory(it) }
    }

    private fun openHistory(view: View) {
        requireContext().hideKeyboard()

        dailyDetailViewModel.dailyDetail?.let {
            // The return leaves openHistory without navigating when history arguments cannot be
            // built; nothing happens either when dailyDetail is null.
            val args = it.toDailyDetailHistoryArgs(dailyDetailViewModel.employeeId) ?: return

            val action = NavDirections.dailyDetailHistoryAction(args)
            findNavController().navigate(action)
        }
    }

    private fun updateToolbar() {

        // A missing date, an unparsable one or today's date all fall back to the fixed string
        // resource; for example, an entry dated yesterday shows its formatted weekday and date
        // instead.
        val dateStr = dailyDetailViewModel.timeEntry.date
            ?.let { it.parseDateWithZone() }
            ?.takeIf { !it.isToday() }
            ?.let { it.formatWeekdayAndDate() } ?: getString(2132019127)

        getMainActivity()?.setTitle(dateStr)
        getMainActivity()?.clearSearch()
        // The primary toolbar action calls refreshEntry, which saves the current entry.
        getMainActivity()?.setPrimaryActionListener { refreshEntry() }
        // The right toolbar button shows only when the entry can be edited.
        getMainActivity()?.toolbar?.rightButton?.visibility = if (dailyDetailViewModel.canEdit) View.VISIBLE else View.GONE

        if (dailyDetailViewModel.isEditing) {
            getMainActivity()?.setNavigationCloseIcon(true)
        }
    }

    private fun refreshEntry() {
        requireContext().hideKeyboard()

        // The outcome of this save is handled by historyObserver.
        dailyDetailViewModel.save()
    }

    /**
     * Handles the result of saving the entry
     */
    private val historyObserver: Observer<ConsumableEvent<Unit>> = Observer {
        // getContentIfNotHandled yields each event once, so a redelivered event does not pop the
        // back stack again. Success pops back to the previous screen; an error keeps the user here
        // and shows a dialog; other states are ignored.
        it?.getContentIfNotHandled()?.let { resource ->
            when (resource.status) {
                LoadState.SUCCESS -> {
                    hideLoading()
                    findNavController().popBackStack()
                }
                LoadState.ERROR -> {
                    hideLoading()
                    showDialog(getText(R.string.something_went_wrong))
                }
                else -> {}
            }
        }
    }

    /**
     * With forceClose the sheet always collapses and the summary hides. Otherwise the state
     * toggles: an expanded sheet collapses and hides the summary, and any other state expands it
     * and shows the summary.
     */
    private fun updateBottomSheetState(forceClose: Boolean = false) {
        if (forceClose) {
            binding.summaryContainer.visibility = View.GONE
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            binding.summaryContainer.visibility = View.GONE
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            binding.summaryContainer.visibility = View.VISIBLE
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Submitting from the picker always collapses the sheet, whatever its current state.
     */
    override fun onSubmit() {
        updateBottomSheetState(true)
    }

    override fun onHoursEntered(hours: Double) {
        // Hours are stored first, then the sheet toggles; if it is expanded, it collapses and the
        // summary hides.
        dailyDetailViewModel.updateHours(hours)
        updateBottomSheetState()
    }

    private fun createViewModelFactory(): SingleEntryViewModelFactory {
        // The arguments are passed by position, so their order must match the factory's
        // constructor parameters.
        return SingleEntryViewModelFactory(
            navArgs.employeeId,
            navArgs.timesheetId,
            navArgs.timeEntry,
            navArgs.dailyDetail,
            navArgs.canEdit,
            navArgs.canUseProjects
        )
    }

    companion object
}

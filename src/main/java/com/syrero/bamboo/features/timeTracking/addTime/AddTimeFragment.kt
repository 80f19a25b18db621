/*
 * Shows a screen for adding or editing one time entry. Navigation arguments feed a factory that
 * builds a view model scoped to this screen. A second view model, shared with the activity,
 * carries back the project and task picked on another screen. Tapping a time field opens a time
 * picker; the picked time goes to the view model, and the entry total is then recomputed, which
 * turns the toolbar's right button on or off. The toolbar's primary action submits the entry, and
 * the save and clock-entry results come back as one-shot events that drive the toolbar's loading
 * state, error dialogs and the return to the previous screen.
 */
package com.syrero.bamboo.features.timeTracking.addTime

import activity.setNavigationCloseIcon
import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import android.app.AlertDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import activity.getMainActivity
import app.addtime.AddTimeFragmentArgs
import app.addtime.AddTimeViewModel
import app.addtime.AddTimeViewModelFactory
import app.data.state.LoadState
import app.data.state.ConsumableEvent as ResourceEvent
import app.navigation.NavGraphDirections
import app.util.dismissKeyboard
import app.util.getColorCompat as getColorById
import app.util.viewBinding
import com.syrero.bamboo.R
import app.ui.binding.LocationFormBinding as TimeTrackingAddTimeFragmentBinding
import com.syrero.bamboodata.baseClasses.showErrorDialog
import com.syrero.bamboo.features.timeTracking.location.LocationFragment
import com.syrero.bamboo.features.timeTracking.location.LocationView
import com.syrero.android.services.DeleteEntriesWrapper
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.models.timeTracking.DorriLorResponse
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import com.syrero.android.stores.EmployeeStore
import timetracking.clock.TimeTrackingViewModel

/**
 * Displays editable information about a clock entry for adding or updating
 */
class AddTimeFragment : LocationFragment() {

   /**
    * The base class receives this screen's view model, not the one shared with the activity.
    */
   override fun getViewModel(): BaseViewModel = timeEntryViewModel

   /**
    * Looked up again on every access, so it is null when there is no view, and every caller uses
    * safe calls.
    */
   override val locationView: LocationView?
      get() = view?.findViewById(R.id.location_view)

   /**
    * Scoped to the activity, so it outlives this fragment and can carry the project and task
    * chosen on the project screen back here.
    */
   private val addTimeViewModel: TimeTrackingViewModel by activityViewModels()
   /**
    * Built lazily by the factory below, which reads navArgs, so it depends on the fragment's
    * arguments being present at first access.
    */
   private val timeEntryViewModel: AddTimeViewModel by viewModels { createViewModelFactory() }

   private val navArgs: AddTimeFragmentArgs by navArgs()

   /**
    * Bound lazily from requireView(), so reading it before a view exists throws.
    */
   private val binding: TimeTrackingAddTimeFragmentBinding by viewBinding {
      TimeTrackingAddTimeFragmentBinding.bind(requireView())
   }

   /**
    * Passes the navigation arguments in the order the factory takes them; only dayTotal is
    * converted, to Double.
    */
   private fun createViewModelFactory(): AddTimeViewModelFactory {
      return AddTimeViewModelFactory(
         navArgs.employeeId,
         navArgs.dayTotal.toDouble(),
         navArgs.editDorriLor,
         navArgs.entryDate,
         navArgs.timesheetId,
         navArgs.canEdit,
         navArgs.canUseProjects
      )
   }

   /**
    * The clock-entries and save streams are nullable, and an observer is attached only when the
    * view model returns a stream.
    */
   override fun attachLifecycle(owner: LifecycleOwner) {
      super.attachLifecycle(owner)

      timeEntryViewModel.getClockEntriesResult()?.observe(owner, clockEntriesObserver)
      timeEntryViewModel.getSaveEvent()?.observe(owner, saveObserver)
      // Project results are routed through onProjectResult so that each pick is applied at most
      // once.
      addTimeViewModel.getProjectTasks().observe(owner) { onProjectResult(it) }
   }

   override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
   ): View {
      return createContentView(R.layout.fragment_add_time, inflater, container)
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)

      binding.setViewModel(timeEntryViewModel)

      setupToolbar()
      // Runs before the listeners are wired, so the right button starts enabled only if the loaded
      // entry already has a total.
      updateEntryTotal() // Initialize our new Entry controls

      binding.mHintLabel.setOnClickListener { onStartTimeClicked(it) }
      binding.mSecondValue.setOnClickListener { onEndTimeClicked(it) }
      binding.mSubtitleLabel.setOnClickListener { onProjectClicked(it) }
      binding.mActionButton.setOnClickListener { onDeleteClicked(it) }

      // Setup location if we have any
      val dorriLor = timeEntryViewModel.editDorriLor
      // hasLocations is a nullable flag, and a null value is treated as no locations, which hides
      // the view.
      if (dorriLor != null && dorriLor.hasLocations == true) {
         locationView?.visibility = View.VISIBLE
         locationView?.setLocations(
            timeEntryViewModel.editDorriLor?.clockInLocation,
            timeEntryViewModel.editDorriLor?.clockOutLocation
         )
      } else {
         locationView?.visibility = View.GONE
      }

      // Entries that can't be edited get no right toolbar button
      if (!timeEntryViewModel.canEdit) {
         // Runs after updateEntryTotal in onViewCreated, so a read-only entry's button ends up
         // disabled and hidden even if a total enabled it.
         getMainActivity()?.toolbar?.setRightButtonEnabled(false)
         getMainActivity()?.toolbar?.setRightButtonVisibility(false)
      }
   }

   /**
    * Enabling the button and updating the totals happen together, so the button state matches the
    * total just sent.
    */
   private fun updateRightButton(shouldEnable: Boolean, totalTime: Double) {
      getMainActivity()?.toolbar?.setRightButtonEnabled(shouldEnable)
      timeEntryViewModel.updateTotals(totalTime)
   }

   /**
    * Shows the request state in the toolbar and leaves the screen on success
    */
   private val saveObserver = Observer<ResourceEvent<Unit>> { event ->
      event.getContentIfNotHandled()?.let { resource ->
         when (resource.status) {
            // getContentIfNotHandled yields an event only once, so a redelivered success does not
            // navigate up a second time.
            LoadState.SUCCESS -> {
               getMainActivity()?.toolbar?.setLoading(false)
               this.findNavController().navigateUp()
            }
            LoadState.ERROR -> {
               getMainActivity()?.toolbar?.setLoading(false)
               // Falls back to a generic message when the result carries none.
               showErrorDialog(resource.message ?: getText(R.string.alert_unknown_error))
            }
            LoadState.LOADING -> getMainActivity()?.toolbar?.setLoading(true)
         }
      }
   }

   /**
    * Shows the request state in the toolbar and leaves the screen on success
    */
   private val clockEntriesObserver = Observer<ResourceEvent<List<DorriLorResponse>>> { event ->

      event.getContentIfNotHandled()?.let { resource ->
         when (resource.status) {
            // A successful clock-entries result is handled the same way as a save and leaves the
            // screen.
            LoadState.SUCCESS -> {
               getMainActivity()?.toolbar?.setLoading(false)
               this.findNavController().navigateUp()
            }
            LoadState.ERROR -> {
               getMainActivity()?.toolbar?.setLoading(false)
               showErrorDialog(
                  resource.message ?: getText(R.string.alert_unknown_error)
               )
            }
            LoadState.LOADING -> getMainActivity()?.toolbar?.setLoading(true)
         }
      }
   }

   // region Actions
   private fun onStartTimeClicked(view: View) {
      // true selects the start-time fields, and onEndTimeClicked passes false for the end-time
      // fields.
      showTimePicker(true)
   }

   private fun onEndTimeClicked(view: View) {
      showTimePicker(false)
   }

   private fun onProjectClicked(view: View) {
      // Sends the current project and task to the project screen; the choice comes back through
      // the activity-scoped view model.
      this.findNavController().navigate(
         NavGraphDirections.createProjectTask(
            timeEntryViewModel.employeeId,
            timeEntryViewModel.timeEntry.projectAndTaskInfo
         )
      )
   }

   private fun onDeleteClicked(view: View) {
      val builder = AlertDialog.Builder(requireContext(), R.style.BambooDialog)

      builder.setTitle(getString(R.string.dialog_delete_confirmation_title))
      builder.setMessage(getString(R.string.dialog_delete_confirmation_message))
      // Analytics and the deletion run only when the user confirms.
      builder.setPositiveButton(R.string.delete) { dialog, which ->
         val trackingMap = AnalyticsTracker.isMeParams(timeEntryViewModel.employeeId)
         trackingMap["action"] = "delete"
         AnalyticsTracker.trackEvent("Edit Time Entry", trackingMap)
         // If no entry is being edited, or the entry has no id, the confirmation sends no delete
         // request.
         timeEntryViewModel.editDorriLor?.id?.toInt()?.let {
            timeEntryViewModel.deleteEntry(
               DeleteEntriesWrapper(listOf(it)),
               timeEntryViewModel.timesheetId
            )
         }
      }

      builder.setNegativeButton(R.string.cancel) { dialog, which ->
         // User cancelled the dialog
      }

      builder.show()
   }

   private fun onProjectResult(result: ConsumableEvent<ProjectAndTask?>) {
      // Skips events that were already consumed, so a pick is not applied again when the stream
      // redelivers its last value.
      if (!result.hasBeenHandled) {
         timeEntryViewModel.setProjectTask(result.consume())
      }
   }
   // endregion

   // region Helpers
   private fun setupToolbar() {

      // Set the title based on if a new Clock Entry or Editing an Existing Entry
      getMainActivity()?.setToolbarTitle(
         getString(if (!timeEntryViewModel.isEditing) R.string.new_time else R.string.edit_time)
      )

      getMainActivity()?.setNavigationCloseIcon(showClose = true)
      getMainActivity()?.invalidateOptionsMenu()

      // The toolbar's primary action is tied to saving for as long as this screen sets the
      // toolbar.
      getMainActivity()?.setPrimaryActionListener { saveDorriLor() }
   }

   private fun saveDorriLor() {
      dismissKeyboard()
      timeEntryViewModel.submitTimeEntry()
      // The entry is submitted either way; the flag only decides whether an analytics event is
      // sent.
      if (EmployeeStore.hasTimeTrackingProjects) {
         if (timeEntryViewModel.isEditing) {
            AnalyticsTracker.trackEvent("edit_manual_time_entry")
         } else { //if not editing, this is a new time added
            AnalyticsTracker.trackEvent("time_add_manual_entry")
         }
      }
   }

   private fun showTimePicker(isStartTime: Boolean) {
      // The first value is converted with toInt, and a null minute opens the picker at minute 0.
      val timePair = timeEntryViewModel.getTime(isStartTime)

      val highlight = if (isStartTime) timeEntryViewModel.startTimeHighlightColor
                      else timeEntryViewModel.endTimeHighlightColor
      val textColor = if (isStartTime) timeEntryViewModel.startTimeTextColor
                      else timeEntryViewModel.endTimeTextColor

      // While the picker is open, the edited field's highlight and text both take the company
      // color.
      highlight.set(CompanyController.getCompanyColor())
      textColor.set(CompanyController.getCompanyColor())

      val listener = TimePickerDialog.OnTimeSetListener { _, hourOfDay, min ->
         timeEntryViewModel.setTime(hourOfDay, min, isStartTime)
         updateEntryTotal()
      }

      // The final false asks for a 12-hour clock with AM/PM rather than a 24-hour view.
      val v = TimePickerDialog(
         requireContext(),
         R.style.BambooDialogLightText,
         listener,
         timePair.first.toInt(),
         timePair.second ?: 0,
         false
      )
      // Runs on cancel and after a time is set. A field that now holds a time gets the primary
      // text color, an empty one gets the hint color, and the highlight goes back to green.
      v.setOnDismissListener { dialog ->
         // Restore the time colors once the dialog has been dismissed
         val label = if (isStartTime) timeEntryViewModel.timeEntry.startTime
                     else timeEntryViewModel.timeEntry.endTime
         if (label != null) textColor.set(getColorById(R.color.text_primary)) else textColor.set(getColorById(R.color.text_hint))
         highlight.set(getColorById(R.color.bamboo_green))
      }
      v.show()
   }

   private fun updateEntryTotal() {
      // A non-null total such as 2.5 enables the button and sends 2.5, while null disables it and
      // sends 0.0.
      val newEntryTotal = timeEntryViewModel.timeEntry.getEntryTotal()

      if (newEntryTotal != null) {
         // The right toolbar button is only enabled once the entry has a total
         updateRightButton(true, newEntryTotal.toDouble())
      } else {
         updateRightButton(false, 0.0)
      }
   }
   // endregion
}

/*
 * Shows and drives one employee's clock-in/clock-out screen. It observes ClockInViewModel LiveData
 * and renders the clock button, menu button, hour totals, holiday text and a Compose carousel. A
 * SUCCESS result state runs refreshUi, while new clock states only refresh hours and the weekly
 * total. The button state picks between a location-permission prompt, a waiting spinner and the
 * clock button. Permission requests end in onPermissionsResult, which records denials in
 * PermsMonitor. Taps call the view model or navigate to entry, edit and location-date screens, and
 * restoreState must set employeeId before the view model is first used.
 */
package com.syrero.bamboo.features.timeTracking.dorriLor

import accessibility.AccessibilityUtils
import accessibility.ConsumableEvent
import android.Manifest
import android.app.AlertDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.compose.runtime.mutableIntStateOf
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.dorrilor.ClockButtonState
import app.dorrilor.ClockInViewModel
import app.dorrilor.ClockInViewModelFactory
import com.syrero.bamboo.R
import app.ui.binding.ClockViewBinding as TimeTrackingClockingViewRevampBinding
import com.syrero.bamboodata.api.services.TimesheetApprovalErrorCodes
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.domains.timeTracking.TimesheetSummary
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.DorriLorData
import com.syrero.bamboodata.models.timeTracking.ClockStateInfo
import com.syrero.bamboodata.sharedUI.components.BambooButton
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.stores.PermsMonitor
import app.navigation.NavDirections
import app.navigation.NavGraphDirections
import app.time.dialogs.LocationPermissionHelper
import app.data.state.Resource2 as DataResource
import app.data.state.LoadState
import app.data.state.Resource
import timetracking.clock.CarouselAnimationCompose
import timetracking.clock.getElapsedHoursSinceClockIn
import timetracking.clock.getHolidaySummary
import timetracking.clock.getTotalHoursThisWeek
import app.util.DateUtils.daysFrom
import app.util.DateUtils.formatCalendarDate
import app.util.DateUtils.formatDayMonth
import app.util.DateUtils.formatFullDate
import app.util.formatHoursAndMinutes
import app.util.formatHoursLabel
import app.util.DateUtils.formatTimeOfDay
import app.util.getColorCompat
import app.util.DateUtils.isToday
import app.util.viewBinding
import java.util.Calendar
import java.util.Date

/**
 * Shows the clock in / clock out state of an employee and lets them clock in or out.
 */
class DorriLorFragment : BaseFragment() {

    /**
     * Both functions store the ID under the same "employeeId" key that restoreState reads back, so
     * any other way of building this fragment needs that key in its arguments too.
     */
    companion object Factory {

        /**
         * Provides a bundle for the DorriLorFragment
         * @param employeeId Current Employee ID
         *
         * @return a bundle for the DorriLorFragment
         */
        fun createArgs(employeeId: String, showManualButton: Boolean = true): Bundle {
            // showManualButton defaults to true when callers omit it, and both values go into one
            // fresh Bundle.
            return Bundle().apply {
                putString("employeeId", employeeId)
                putBoolean("showManualButton", showManualButton)
            }
        }

        /**
         * Creates a new instance for the DorriLorFragment
         * @param employeeId Current Employee ID
         * @return a new instance of DorriLorFragment
         */
        fun newInstance(employeeId: String, showManualButton: Boolean): DorriLorFragment {
            val fragment = DorriLorFragment()
            // Arguments go on the instance right away, so restoreState can later read employeeId
            // from them.
            fragment.arguments = createArgs(employeeId, showManualButton)
            return fragment
        }
    }

    /**
     * Created lazily by viewModels on first access. The factory reads the lateinit employeeId at
     * that moment, so restoreState must have set it before any observer or helper touches
     * viewModel, or an UninitializedPropertyAccessException is thrown.
     */
    private val viewModel: ClockInViewModel by viewModels {
        ClockInViewModelFactory(employeeId)
    }

    /**
     * Binds to requireView(), so the first access must come after onCreateView has returned a
     * view; requireView throws IllegalStateException before that.
     */
    private val binding: TimeTrackingClockingViewRevampBinding by viewBinding {
        TimeTrackingClockingViewRevampBinding.bind(requireView())
    }

    private lateinit var employeeId: String
    private lateinit var clockInButton: BambooButton
    private lateinit var menuButton: BambooButton

    // Holds a color resource id that the compose content resolves
    private var colorState = mutableIntStateOf(R.color.background_color)

    /**
     * Tracks location-permission denials: onPermissionsResult records them, and
     * arePermsPermanentlyDenied chooses between LocationPermissionHelper.showLocationDialog and a
     * fresh permission request.
     */
    private val permsMonitor = PermsMonitor.location

    /**
     * A null from consume() is treated as nothing to do; only a non-null result navigates to the
     * entry screen.
     */
    private val navigateToEntryObserver = Observer<ConsumableEvent<Unit>> {
        if (it.consume() != null) {
            navigateToEntry()
        }
    }

    /**
     * Clock-in and clock-out failures share showErrorMessage, which picks the text from the error
     * code.
     */
    private val clockInErrorObserver = Observer<ConsumableEvent<Resource<Unit>>> {
        it.consume()?.let { data ->
            showErrorMessage(data)
        }
    }

    private val clockOutErrorObserver = Observer<ConsumableEvent<Resource<Unit>>> {
        it.consume()?.let { data ->
            showErrorMessage(data)
        }
    }

    /**
     * Toggles the loading state of both buttons together through setLoading.
     */
    private val loadingEventObserver = Observer<ConsumableEvent<Boolean>> {
        it.consume()?.let { loading ->
            setLoading(loading)
        }
    }

    /**
     * Every clock-state resource is forwarded; onClockStateChanged ignores anything that is not
     * SUCCESS with data.
     */
    private val clockStateObserver = Observer<DataResource<ClockStateInfo>> { resource ->
        onClockStateChanged(resource)
    }

    /**
     * Passed the whole event rather than its value, because onSharedFlagEvent clears loading
     * before it consumes.
     */
    private val sharedFlagObserver = Observer<ConsumableEvent<Boolean>> { event ->
        onSharedFlagEvent(event)
    }

    private val buttonStateObserver = Observer<ClockButtonState> {
        // `canClockIn` is read at delivery time, not captured with the state.
        updateClockButton(viewModel.canClockIn, it)
    }

    /**
     * Null and any other LoadState value also reach onResultState and fall through its else
     * branch.
     */
    private val resultStateObserver = Observer<LoadState?> { status ->
        onResultState(status)
    }

    private val locationDateObserver = Observer<ConsumableEvent<Unit>> {
        // The when is only a null check: any non-null consumed value opens the location-date
        // screen.
        when (it.consume()) {
            null -> {
            }
            else -> navigateToLocationDate()
        }
    }

    private val forgotClockOutObserver = Observer<ConsumableEvent<Unit>> {
        // Same null check as above; a consumed value shows the forgot-clock-out dialog.
        when (it.consume()) {
            null -> {
            }
            else -> showForgotClockOutDialog()
        }
    }

    private val permissionRequestObserver = Observer<ConsumableEvent<Boolean>> {
        // The Boolean carried by the event is passed on as hasLocationPermission.
        it.consume()?.let { data ->
            handleLocationPermissionRequest(data)
        }
    }

    /**
     * Registered while the fragment is being constructed, as AndroidX requires before the fragment
     * is created. The same launcher is also handed to showPermissionDialog, so both request paths
     * end in onPermissionsResult.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            onPermissionsResult(permissions)
        }

    /**
     * Reports LocationPermissionHelper's isLocationAvailable flag; only onLocationLinkClick uses
     * it.
     */
    private fun hasLocationPermissions(): Boolean =
        LocationPermissionHelper.getLocationPermissions().isLocationAvailable

    /**
     * After PermsMonitor reports a permanent denial, the system prompt is skipped and the helper's
     * location dialog is shown with hasLocationPermission. Otherwise fine and coarse location are
     * requested together.
     */
    private fun handleLocationPermissionRequest(hasLocationPermission: Boolean) {
        if (permsMonitor.arePermsPermanentlyDenied) {
            LocationPermissionHelper.showLocationDialog(
                hasLocationPermission,
                requireActivity(),
                childFragmentManager
            )
        } else {
            permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    private fun showErrorMessage(data: Resource<Unit>) {
        val isCurrentEmployee = EmployeeStore.currentEmployeeId == employeeId
        // Example: an error whose code equals ClockedIn.ordinal, seen by the signed-in employee,
        // shows the local already-clocked-in string. The same code while viewing another employee
        // shows data.message. The trailing elvis covers the whole when, so the generic clock error
        // appears only when data.message is null.
        val message = when (data.code) {
            TimesheetApprovalErrorCodes.ClockedIn.ordinal -> {
                if (isCurrentEmployee) {
                    getString(R.string.timesheet_already_clocked_in)
                } else {
                    data.message
                }
            }
            TimesheetApprovalErrorCodes.ClockedOut.ordinal -> {
                if (isCurrentEmployee) {
                    getString(R.string.timesheet_already_clocked_out)
                } else {
                    data.message
                }
            }
            else -> data.message
        } ?: getString(R.string.footfigher_clock_error)

        showMessage(message)
    }

    private fun onSharedFlagEvent(isShared: ConsumableEvent<Boolean>) {
        // Loading is cleared even when the event was already consumed, so the buttons never stay
        // in their loading state here.
        setLoading(false)
        isShared.consume()?.let {
            handleLocationPermissionRequest(it)
        }
    }

    private fun onPermissionsResult(permissions: Map<String, Boolean>) {
        // If fine location is granted, the button leaves its inverted prompt look, the location
        // link hides and location starts. Otherwise any false entry counts as a denial. An empty
        // map changes nothing.
        if (permissions.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false)) {
            clockInButton.setInverted(false)
            binding.titleText.visibility = View.GONE
            LocationPermissionHelper.startLocationIfEnabled()
        } else if (permissions.containsValue(false)) {
            // Both branches record the denial; only when no rationale is due is the
            // permanent-denial check made and the message shown.
            when {
                ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) -> {
                    permsMonitor.recordPermsDenial()
                }
                !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) -> {
                    permsMonitor.recordPermsDenial()
                    if (permsMonitor.arePermsPermanentlyDenied) {
                        val message = getString(R.string.location_permissions_denied)
                        showMessage(message)
                    }
                }
            }
        }
    }

    /**
     * isClockEnabled comes from viewModel.canClockIn; only CLOCK_IN_OUT uses it.
     */
    private fun updateClockButton(isClockEnabled: Boolean, currentClockButtonConfig: ClockButtonState) {
        when (currentClockButtonConfig) {
            ClockButtonState.NEED_LOCATION_PERMISSION -> showLocationPermissionNeeded()
            ClockButtonState.LOCATION_WAITING -> showLocationWaiting()
            ClockButtonState.CLOCK_IN_OUT -> setupClockInButton(isClockEnabled)
        }
    }

    /**
     * Resets everything showLocationWaiting and showLocationPermissionNeeded may have changed:
     * spinner off, tint restored, inversion and loading cleared, title and icon rewritten. The
     * tint is the company color when clocking is enabled, else the signed-out tint.
     */
    private fun setupClockInButton(isClockEnabled: Boolean) {
        val (buttonTitle, contentDesc) = buttonLabels(isClockEnabled)
        clockInButton.setSpinnerAnimating(false)
        clockInButton.setBackgroundTintList(
            ColorStateList.valueOf(
                if (isClockEnabled) {
                    CompanyController.getCompanyColor()
                } else {
                    getColorCompat(
                        R.color.signedOutBackgroundTint
                    )
                }
            )
        )
        clockInButton.setInverted(false)
        setLoading(false)

        clockInButton.setButtonTitle(buttonTitle)
        clockInButton.contentDescription = contentDesc
        // Clock timer icon when not clocked in, close icon when clocked in.
        clockInButton.setButtonIcon(if (!viewModel.isClockedIn()) R.drawable.ic_clock_timer else R.drawable.ic_close)
        setupClockInClick()
        // The menu button is only shown when clocking is enabled.
        if (isClockEnabled) {
            setupMenuButton()
        } else {
            menuButton.visibility = View.GONE
        }
    }

    private fun setLoading(isLoading: Boolean) {
        clockInButton.setLoadingState(isLoading)
        menuButton.setLoadingState(isLoading)
    }

    private fun updateColors() {
        // Precedence: a forgotten clock-out wins over everything, so text is red even while
        // clocked in. Next, clocked in gives green text; otherwise the title color is used.
        val textColorResId = if (viewModel.hasForgotClockOut) R.color.error_red
        else if (viewModel.isClockedIn()) R.color.bambooGreen
        else R.color.barsAndTitles

        @ColorInt val textColor: Int = getColorCompat(textColorResId)
        val clockColorResId = if (viewModel.hasForgotClockOut) R.color.error_red else R.color.bambooGreen
        @ColorInt val clockColor: Int = getColorCompat(clockColorResId)
        // Stores a resource id, not a color. The carousel set in updateInfoLabels reads
        // colorState.intValue inside setContent, so changing it here recomposes the carousel with
        // the new color.
        colorState.intValue = if (viewModel.hasForgotClockOut) R.color.error_red else R.color.bambooGreyLight
        binding.clockAnimation.setTintColor(clockColor, getColorCompat(R.color.greyLotion))
        binding.hintText.setTextColor(textColor)
    }

    /**
     * Turns the button into an inverted location prompt and makes the title text a link to
     * onLocationLinkClick. onPermissionsResult undoes the inversion and hides the link on a
     * fine-location grant.
     */
    private fun showLocationPermissionNeeded() {
        binding.titleText.visibility = View.VISIBLE
        binding.titleText.setOnClickListener { onLocationLinkClick() }

        menuButton.visibility = View.GONE
        // The embedded label is clock out or clock in, depending on isClockedIn at the time of the
        // call.
        val buttonRes = if (viewModel.isClockedIn()) R.string.clock_out_button else R.string.clock_in_button
        clockInButton.setButtonTitle(getString(R.string.footfighter_button_enable_location, getString(buttonRes)))
        clockInButton.setButtonIcon(R.drawable.ic_location_warning)
        clockInButton.setInverted(true)
    }

    private fun onLocationLinkClick() {
        // Holds hasLocationPermissions(), which both dialogs receive as their first argument.
        val shouldShowRequestPermissionRationale = hasLocationPermissions()
        if (permsMonitor.arePermsPermanentlyDenied) {
            LocationPermissionHelper.showLocationDialog(
                shouldShowRequestPermissionRationale,
                requireActivity(),
                childFragmentManager
            )
        } else {
            // The launcher is passed along so a request from this dialog also reports to
            // onPermissionsResult.
            LocationPermissionHelper.showPermissionDialog(
                shouldShowRequestPermissionRationale,
                requireActivity(),
                childFragmentManager,
                permissionLauncher
            )
        }
    }

    /**
     * Hides the menu and the location link and shows a spinning button until a later CLOCK_IN_OUT
     * state calls setupClockInButton, which stops the spinner.
     */
    private fun showLocationWaiting() {
        menuButton.visibility = View.GONE
        binding.titleText.visibility = View.GONE
        setLoading(true)
        val string = getString(R.string.footfighter_waiting_for_location)
        clockInButton.setButtonTitle(string)
        clockInButton.setButtonIcon(R.drawable.ic_pencil_timer)
        clockInButton.setSpinnerAnimating(true)
    }

    private fun updateSummary() {
        // Nothing is updated when the view model has no timesheet yet.
        viewModel.getTimesheet()?.let { summary ->
            showSummary(summary)
        }
    }

    private fun showSummary(summary: TimesheetSummary) {
        // The clock time, not the current time, drives the carousel's title date.
        updateInfoLabels(summary, viewModel.getClockState()?.clockTime)
        updateColors()
        if (viewModel.isClockedIn()) {
            binding.clockAnimation.showClock()
            // "???" appears when there is no clock state or no elapsed hours can be computed.
            binding.hintText.text = viewModel.getClockState()
                ?.getElapsedHoursSinceClockIn(viewModel.getCurrentLocationDate())
                ?.formatHoursAndMinutes() ?: "???"
        } else {
            binding.clockAnimation.hide()
            // A missing timesheet shows zero hours.
            showHoursWorkedToday(viewModel.getTimesheet()?.hoursWorkedToday ?: 0.0)
        }
        // Written in both branches: the weekly total computed from the summary and the view
        // model's clock state.
        binding.statusText.text = summary.getTotalHoursThisWeek(viewModel.getClockState()).formatHoursAndMinutes()
    }

    private fun onResultState(status: LoadState?) {
        // Only SUCCESS and ERROR act; null or any other state leaves the screen as it is.
        when (status) {
            LoadState.SUCCESS -> refreshUi()
            LoadState.ERROR -> showMessage(getString(R.string.generic_error_message))
            else -> { }
        }
    }

    /**
     * Runs on every successful result: visibility and click handler first, then summary and
     * colors, then the accessibility text.
     */
    private fun refreshUi() {
        updateClockInVisibility()
        updateSummary()
        // Falls back to 0.0 both when there is no clock state and when the elapsed hours come back
        // null.
        val clockStateElapsedHours = viewModel.getClockState()?.let { state ->
            state.getElapsedHoursSinceClockIn(viewModel.getCurrentLocationDate())
        } ?: 0.0
        updateClockContentDescription(clockStateElapsedHours, viewModel.getClockState()?.clockTime)
    }

    private fun updateClockContentDescription(clockStateHours: Double, clockTime: LocationDate?) {
        // Example: clocked in with 2.5 elapsed hours reads those 2.5 hours. Clocked out reads
        // hoursWorkedToday, or 0.0 without a timesheet. The label then goes through
        // formatClockDescription together with the clock time.
        val hours: Double        = if (viewModel.isClockedIn()) clockStateHours else viewModel.getTimesheet()?.hoursWorkedToday ?: 0.0
        val contentDescription   = formatClockDescription(hours.formatHoursLabel(requireContext()), clockTime)
        binding.accessibilityGroup.contentDescription = contentDescription
    }

    /**
     * A lighter update than refreshUi for a new clock state: only the hint text and the
     * accessibility description change, and a null state does nothing.
     */
    private fun updateHours(clockStateInfo: ClockStateInfo?) {
        clockStateInfo?.let { info ->
            if (viewModel.isClockedIn()) {
                val elapsedHours = info.getElapsedHoursSinceClockIn(viewModel.getCurrentLocationDate())
                // The hint is set to null, showing nothing, when elapsed hours cannot be computed.
                binding.hintText.text = elapsedHours?.formatHoursAndMinutes()
            } else {
                showHoursWorkedToday(viewModel.getTimesheet()?.hoursWorkedToday ?: 0.0)
            }
            updateClockContentDescription(info.getElapsedHoursSinceClockIn(viewModel.getCurrentLocationDate()) ?: 0.0, info.clockTime)
        }
    }

    private fun showHoursWorkedToday(value: Double) {
        // Formats the hours into the hours-worked-today template using the hint view's own
        // context.
        binding.hintText.text = binding.hintText.context.getString(R.string.hours_worked_today, value.formatHoursAndMinutes())
    }

    private fun updateInfoLabels(summary: TimesheetSummary?, currentLocationDate: LocationDate?) {
        // The note and location flags come from the last entry and are false without one.
        val dorriLor = summary?.lastDorriLor

        val hasNote = !dorriLor?.note.isNullOrEmpty()
        val hasLocation = dorriLor?.hasDorriLorLocation == true
        val holidaySummary = summary?.getHolidaySummary(binding.dateText.context)
        // The date text shows only when a holiday summary exists.
        if (holidaySummary != null) {
            binding.dateText.text = holidaySummary
            binding.dateText.visibility = View.VISIBLE
        } else {
            binding.dateText.visibility = View.GONE
        }

        // setContent replaces the composition on each call; the project and task name appears only
        // while clocked in.
        binding.composeView.setContent {
            CarouselAnimationCompose(
                clockingText = formatTitleDate(currentLocationDate),
                secondaryText = if (viewModel.isClockedIn())
                    summary?.lastDorriLor?.projectAndTaskInfo?.displayName else null,
                showLocation = hasLocation,
                showNote = hasNote,
                color = colorState.intValue,
                entryClockInfoVisible = viewModel.isClockedIn()
            )
        }
    }

    private fun navigateToLocationDate() {
        // Navigates only when the timesheet, its last entry and that entry's start date all exist.
        viewModel.getTimesheet()?.lastDorriLor?.displayStartDate?.let { date ->
            val action = NavDirections.locationDateAction(date, employeeId)
            findNavController().navigate(action)
        }
    }

    private fun navigateToEntry() {
        // Opens the entry screen with no prefilled data and time editing allowed; the projects and
        // geolocation flags are false when there is no timesheet.
        val action = NavDirections.dorriLorAction(
            null,
            true,
            employeeId,
            viewModel.getTimesheet()?.canUseProjects == true,
            viewModel.getTimesheet()?.geolocationRequired == true
        )
        findNavController().navigate(action)
    }

    private fun formatClockDescription(hoursText: String, currentLocationDate: LocationDate?): String {
        // Without a clock date, the text names only the hours. Example: clocked in today uses the
        // clocked-in template with the today phrase; clocked out today has its own template with
        // no day text.
        val dateTime = currentLocationDate?.asDate ?: return getString(R.string.hoursWorkedThisWeekOnly, hoursText)
        val formattedTime = formatTimeOfDay(dateTime, currentLocationDate.timezone)

        return if (isToday(dateTime, currentLocationDate.timezone)) {
            if (viewModel.isClockedIn()) {
                getString(R.string.hoursWorkedOnHasClockedInAt, hoursText, getString(R.string.clock_in_time_description_today), formattedTime)
            } else {
                getString(R.string.hoursWorkedTodayHasClockedOutAt, hoursText, formattedTime)
            }
        } else {
            // Exactly one day back gets the yesterday wording; any other count falls back to the
            // day-and-month date.
            val dayText = if (daysFrom(dateTime, null, currentLocationDate.timezone) == 1) {
                getString(R.string.clock_called_yesterday_description)
            } else {
                formatDayMonth(dateTime)
            }

            val clockStringId = if (viewModel.isClockedIn()) {
                R.string.hoursWorkedOnHasClockedInAt
            } else {
                R.string.hoursWorkedOnHasClockedOutAt
            }
            getString(clockStringId, hoursText, dayText, formattedTime)
        }
    }

    private fun setupClockInClick() {
        // Also makes the button visible, since updateClockInVisibility calls this on its own. When
        // canClockIn is false, a tap only shows a message.
        clockInButton.visibility = View.VISIBLE
        if (viewModel.canClockIn) {
            clockInButton.setOnClickListener {viewModel.onClockButtonClicked() }
        } else {
            clockInButton.setOnClickListener {
                // Display message that clocking is not enabled
                showMessage(getString(R.string.clocking_not_enabled))
            }
        }
    }

    private fun setupMenuButton() {
        menuButton.setExtraTitlePadding()
        AccessibilityUtils.setDescriptionHidingChildren(menuButton, getString(R.string.time_entry_menu_label))
        menuButton.visibility = View.VISIBLE
        // Clocked in with edit rights gives an edit-entry button; anything else gives a menu that
        // opens showMenuOptions.
        if (viewModel.isClockedIn() && viewModel.canEdit) {
            menuButton.setButtonTitle(getString(R.string.edit_entry))
            AccessibilityUtils.setAccessibilityLabel(menuButton, getString(R.string.asst_tech_button_edit_entry))
            menuButton.setOnClickListener { openEditEntry() }
        } else {
            menuButton.setButtonTitle(getString(R.string.hours_diary))
            AccessibilityUtils.makeNonClickable(menuButton)
            menuButton.setOnClickListener { showMenuOptions() }
        }
    }

    private fun openEditEntry() {
        // Prefills the edit screen with the last entry's start hour, minute, timezone, note,
        // project and locations. Time stays editable only when the timesheet says canEdit, and
        // nothing happens without a last entry.
        viewModel.getTimesheet()?.lastDorriLor?.let { entry ->
            val clockInDate = entry.displayStartDate
            val data = DorriLorData(
                startHour = clockInDate.hours,
                startMinute = clockInDate.minutes,
                timezone = clockInDate.timezone,
                note = entry.note,
                projectAndTaskInfo = entry.projectAndTaskInfo,
                clockInLocation = entry.clockInLocation,
                clockOutLocation = entry.clockOutLocation
            )
            val isTimeEditable = (viewModel.getTimesheet()?.canEdit) ?: false
            val action = NavDirections.dorriLorAction(data, isTimeEditable, employeeId, viewModel.getTimesheet()?.canUseProjects == true, viewModel.getTimesheet()?.geolocationRequired == true)
            findNavController().navigate(action)
        }
    }

    private fun showMenuOptions() {
        context?.let { context ->
            val builder = AlertDialog.Builder(context, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
            // Index 0 is the manual-edit item only when canEdit is true. Example: with edit rights
            // the items are manual edit then clocked; without them only the clocked item exists,
            // so index 0 means that item.
            var items = emptyArray<String>()
            var canEdit = false
            if (viewModel.getTimesheet()?.canEdit == true) {
                items += getString(R.string.edit_manually)
                canEdit = true
            }
            val dorriLorStringId = if (viewModel.getTimesheet()?.canUseProjects ==true) {
                R.string.footfighter_clocked
            } else {
                R.string.footfighter_clocked_no_project
            }
            items += getString(dorriLorStringId)
            builder.setItems(items) { _, which -> handleMenuSelection(which, canEdit) }
            builder.show()
        }
    }

    private fun handleMenuSelection(which: Int, canEdit: Boolean) {
        // Ignores selections once the fragment's view is gone, since the dialog callback can run
        // after that.
        if (view == null) return

        when (which) {
            0 -> if (canEdit) {
                viewModel.getTimesheet()?.let {
                    // Passes the employee id as text, the timesheet id or -1, today's hours as a
                    // Float (0 when missing), the current location date formatted in the
                    // employee's timezone, and the projects flag.
                    val action = NavGraphDirections.createElleNex(
                        it.employeeId?.toString(),
                        it.id ?: -1,
                        (it.hoursWorkedToday ?: 0.0).toFloat(),
                        null,
                        viewModel.getCurrentLocationDate().asDate?.let { startDate ->
                            formatFullDate(startDate, it.currentEmployeeTimezone)
                        },
                        true,
                        it.canUseProjects == true)
                    findNavController().navigate(action)
                }
            } else navigateToEntry()
            1 -> navigateToEntry()
        }
    }

    private fun showForgotClockOutDialog() {
        val builder = AlertDialog.Builder(context, R.style.Theme_MaterialComponents_Light_Dialog_Alert)
        builder.setTitle(getString(R.string.clockout_missed_yesterday_title))
        builder.setMessage(R.string.clockout_missed_yesterday_message)
        // The negative button carries the clock-out action and calls viewModel.clockOut; the
        // positive button only dismisses.
        builder.setNegativeButton(getString(R.string.clock_out_button)) { dialog, _ ->
            dialog.dismiss()
            viewModel.clockOut()
        }
        builder.setPositiveButton(getString(android.R.string.cancel)) { dialog, _ -> dialog.dismiss() }
        builder.show()
    }

    private fun formatTitleDate(currentLocationDate: LocationDate?): String {
        val dateTime: Date? = currentLocationDate?.asDate
        // Without a date, the title falls back to today's date from the device calendar. Otherwise
        // the on/off-clock label is combined with the time, plus yesterday or a day and month when
        // the date is not today.
        if (dateTime == null) {
            val calendar: Calendar = Calendar.getInstance()
            return formatCalendarDate(calendar)
        }

        val clockState = if (viewModel.isClockedIn()) R.string.clock_status_on_the_clock2 else R.string.clock_status_off_the_clock
        val againState = getString(clockState)

        return if (isToday(dateTime, currentLocationDate.timezone)) {
            val formattedTime: String = formatTimeOfDay(dateTime, currentLocationDate.timezone)
            getString(R.string.clock_entry_description_today, againState, formattedTime)
        } else {
            val elapsedTime = if (daysFrom(dateTime, null, currentLocationDate.timezone) == 1) {
                this.getString(R.string.clock_called_yesterday_description)
            } else formatDayMonth(dateTime)

            val formattedTime: String = formatTimeOfDay(dateTime, currentLocationDate.timezone)
            getString(R.string.clock_entry_description_on, againState, formattedTime, elapsedTime)
        }
    }

    private fun buttonLabels(isClockEnabled: Boolean): Pair<String, String> {
        val buttonTitle: String
        val contentDesc: String?

        if (isClockEnabled && viewModel.isClockedIn()) {
            if (viewModel.hasForgotClockOut) {
                buttonTitle = if (viewModel.getTimesheet()?.canEdit == true) {
                    getString(R.string.edit_entry_button)
                } else {
                    getString(R.string.clock_out_button)
                }
            } else {
                buttonTitle = getString(R.string.clock_out_button)
            }
            val accessibilityLabel = getString(R.string.asst_tech_button_clock_out)
            contentDesc = "$accessibilityLabel $buttonTitle"
        } else {
            // Not clocked in, or clocking disabled: the title is clock in or the not-enabled
            // title, and it doubles as the content description.
            buttonTitle = if (isClockEnabled) {
                val string = getString(R.string.clock_in_button)
                string
            } else {
                getString(R.string.clocking_not_enabled_title)
            }
            contentDesc = null
        }
        val contentDescription: String = contentDesc ?: buttonTitle
        return Pair(buttonTitle, contentDescription)
    }

    private fun onClockStateChanged(resource: DataResource<ClockStateInfo>?) {
        // Ignores loading, error and null resources, and SUCCESS without data. The new state goes
        // to the view model before any of the view-model queries below.
        if (resource?.status == LoadState.SUCCESS) {
            resource.data?.let { data ->
                viewModel.setClockState(data)
                updateHours(data)
                // Only clocked-in states refresh the weekly total, using the clock state the
                // timesheet derives for the current location date.
                if (data.isClockedIn == true) {
                    viewModel.getTimesheet()?.let { timesheet ->
                        val remainingWeekHours = timesheet.getTotalHoursThisWeek(timesheet.currentClockState(viewModel.getCurrentLocationDate()))
                        binding.statusText.text = remainingWeekHours.formatHoursAndMinutes()
                    }
                }
            }
        }
    }

    private fun updateClockInVisibility() {
        // Without edit rights, the whole time layout is hidden and no click handler is set.
        if (viewModel.canEdit) {
            setupClockInClick()
        } else {
            binding.timeLayout.visibility = View.GONE
        }
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Every observer is bound to the view lifecycle, so it is removed when the view is
        // destroyed and added again for a new view.
        viewModel.getResultState().observe(viewLifecycleOwner, resultStateObserver)
        viewModel.getClockStateLive().observe(viewLifecycleOwner, clockStateObserver)
        viewModel.getClockInResultLive().observe(viewLifecycleOwner, clockInErrorObserver)
        viewModel.getClockOutResultLive().observe(viewLifecycleOwner, clockOutErrorObserver)
        viewModel.getSharedFlag().observe(viewLifecycleOwner, sharedFlagObserver)
        viewModel.getButtonStateLive().observe(viewLifecycleOwner, buttonStateObserver)
        viewModel.getReadOnlyEvent().observe(viewLifecycleOwner, locationDateObserver)
        viewModel.getForgotClockOutEvent().observe(viewLifecycleOwner, forgotClockOutObserver)
        viewModel.getProjectsEvent().observe(viewLifecycleOwner, navigateToEntryObserver)
        viewModel.getPermissionRequestEvent().observe(viewLifecycleOwner, permissionRequestObserver)
        viewModel.getLoading().observe(viewLifecycleOwner, loadingEventObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(R.layout.clock_view, inflater, container)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps employeeId as a fallback for restoreState when the arguments lack it.
        outState.putString("employeeId", employeeId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lateinit buttons are assigned here; every helper that touches clockInButton or
        // menuButton needs this to have run first.
        clockInButton = binding.startButton
        menuButton = binding.actionButton
        view.visibility = View.VISIBLE
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // Arguments win over saved state; if neither holds the key, the !! throws
        // NullPointerException.
        employeeId = arguments?.getString("employeeId") ?: savedInstanceState?.getString("employeeId")!!
    }
}

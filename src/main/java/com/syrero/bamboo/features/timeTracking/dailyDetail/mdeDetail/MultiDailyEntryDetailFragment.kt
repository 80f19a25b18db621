/*
 * Shows one day of a multi-entry timesheet as a Compose list, with an optional clock header, the
 * day's entries and a change-history button. Two view models work together. dailyEntryViewModel is
 * built from the navigation arguments and feeds the list state, totals and error messages.
 * detailViewModel drives the clock header and emits LiveData events, which are bound in
 * attachLifecycle. Tapping an entry, the toolbar plus button or the header's navigate callback
 * each builds a TimeEntryData and navigates to the time-entry screen. Location permission requests
 * go through permissionLauncher, and denials are recorded in the shared location PermsMonitor.
 */
package com.syrero.bamboo.features.timeTracking.dailyDetail.mdeDetail

import activity.setTitle2
import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import timetracking.clock.ClockViewModel
import timetracking.clock.TimesheetClockManagerFactory
import timetracking.clock.getDorriLorHours
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.domains.timeTracking.DorriLor
import com.syrero.bamboodata.models.timeTracking.HourEntry
import com.syrero.bamboodata.models.timeTracking.TimeEntry
import com.syrero.bamboodata.models.timeTracking.TimeEntryConfig
import com.syrero.bamboodata.models.timeTracking.TimeEntryData
import com.syrero.bamboodata.models.timeTracking.TimesheetType
import com.syrero.bamboodata.stores.PermsMonitor
import app.timetracking.list.DayDetailHeader
import app.timetracking.list.TimeTrackingDetailView
import app.timetracking.list.addTimeEntries
import app.timeentry.ui.MultiDailyEntryDetailFragmentArgs
import app.timeentry.ui.MdeDetailViewModel as MultiDailyEntryDetailViewModel
import app.timeentry.ui.MultiDailyEntryDetailViewModelFactory
import app.timeentry.ui.MDEDetailState
import app.navigation.NavDirections
import accessibility.ConsumableEvent
import activity.getMainActivity
import compose.basicviews.loadView
import app.time.dialogs.LocationPermissionHelper
import app.timeentry.picker.TimeEntryChangeHistoryHolder
import app.util.navigateIfDestinationExists as navigateSafely
import app.data.state.Resource
import app.compose.views.BambooSnackbar
import timetracking.ButtonState
import theme2.BambooTheme
import theme2.LocalColors as LocalBambooColors
import java.util.ArrayList

/**
 * Both view models are lazy and scoped to this fragment, and their factories read navArgs, so
 * neither may be touched before the fragment has its arguments.
 */
class MultiDailyEntryDetailFragment : BaseFragment() {
    /**
     * The factory receives every list-related navigation argument, so the daily view model starts
     * already keyed to one employee, timesheet and date.
     */
    private val dailyEntryViewModel by viewModels<MultiDailyEntryDetailViewModel> {
        dailyEntryViewModelFactory()
    }
    /**
     * The clock view model is keyed only by employeeId from the navigation arguments.
     */
    private val detailViewModel by viewModels<ClockViewModel> {
        createDetailFactory()
    }

    /**
     * Shared location permission state; arePermsPermanentlyDenied decides whether the settings
     * dialog or the system permission prompt is used.
     */
    private val permsMonitor = PermsMonitor.location

    private val navArgs by navArgs<MultiDailyEntryDetailFragmentArgs>()

    /**
     * The event is consumed and its value dropped, so clockStateResult updates trigger nothing
     * further on this screen.
     */
    private val refreshObserver = Observer<ConsumableEvent<Unit>> { event ->
        event.consume()
    }

    /**
     * summaryResult events surface as the generic delete error message.
     */
    private val deleteErrorObserver = Observer<ConsumableEvent<Unit>> {
        showDeleteError(it)
    }

    private val loadErrorObserver = Observer<ConsumableEvent<Resource<Unit>>> {
        showLoadError(it)
    }

    private val saveErrorObserver = Observer<ConsumableEvent<Resource<Unit>>> {
        showSaveError(it)
    }

    // Nothing to handle for this value
    private val ignoredEventObserver = Observer<ButtonState> { }

    /**
     * The permission request fires only when consume() yields a value, and that value is passed on
     * as hasLocationPermissions.
     */
    private val permissionEventObserver = Observer<ConsumableEvent<Boolean>> { event ->
        event.consume()?.let { requestLocationPermissions(it) }
    }

    /**
     * Registered as a property initializer so that registration happens while the fragment is
     * being constructed, before it is created, as the Activity Result API requires.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { newPermsMap -> onPermissionsResult(newPermsMap) }

    @Composable
    private fun MDEDetailContainer() {
        // Collected state drives every item below, so any stateFlow emission recomposes the
        // toolbar buttons and the whole list.
        val detailState = dailyEntryViewModel.stateFlow.collectAsState()
        // loadView wraps the content for the daily view model; its pull-to-refresh calls
        // refresh(true), which only runs syncDetailId.
        loadView(
            viewModel = dailyEntryViewModel,
            onRefresh = { refresh(true) }
        ) {
            // Toolbar button visibility and enabled state are re-applied on each recomposition, so
            // they follow canClock and disableAddTime as they change.
            getMainActivity()?.toolbar?.let { toolbar ->
                toolbar.setRightButtonVisibility(detailState.value.canClock)
                toolbar.setRightButtonEnabled(!detailState.value.disableAddTime)
            }

            LazyColumn {
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
                // The clock header is added only for Clock timesheets that are clocked in and
                // editable; with any of the three false, it is left out.
                if (detailState.value.type == TimesheetType.Clock && dailyEntryViewModel.isClockedIn && detailState.value.canEdit) {
                    item {
                        DailyDetailHeaderItem()
                    }
                }
                item {
                    EntryListItem(detailState)
                }
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
                // Entries are listed with hour entries first and clock entries after them; canEdit
                // is taken from canClock, not from canEdit.
                addTimeEntries(
                    list = derivedStateOf { entries(detailState) }.value,
                    canEdit = detailState.value.canClock,
                    locationNow = detailState.value.locationNow,
                    onClick = { timeEntry -> navigateToEntryFrom(detailState, timeEntry) }
                )

                // A null count or a count of 0 hides the history button; for example, a count of 3
                // shows the button with 3.
                val eventCount = detailState.value.detail?.historyEventCount
                if (eventCount != null && eventCount.toInt() > 0) {
                    item {
                        HistoryButtonItem(count = eventCount.toInt())
                    }
                }
                item {
                    Spacer(modifier = Modifier.height(16.dp))
                }
            }
        }

        val snackbarHostState = remember { SnackbarHostState() }
        val errorState = dailyEntryViewModel.errorFlow.collectAsState()
        BambooSnackbar(snackbarHostState)
        // Re-runs whenever the error value changes; getContentIfNotHandled gives the content only
        // the first time, so one error shows one snackbar. A null message shows nothing, and an
        // empty message falls back to the general error text.
        LaunchedEffect(errorState.value) {
            val error = errorState.value.getContentIfNotHandled()
            if (error != null) {
                val message = error.data
                if (message != null) {
                    if (message.isEmpty()) {
                        snackbarHostState.showSnackbar(getString(R.string.errorGeneral))
                    } else {
                        snackbarHostState.showSnackbar(message)
                    }
                }
            }
        }
    }

    @Composable
    private fun DailyDetailHeaderItem() {
        val headerState = detailViewModel.uiState.collectAsState()
        TimeTrackingDetailView(detailViewModel, headerState.value)
        // Keyed on Unit, so the callbacks are bound once each time the header enters composition,
        // which happens only under the clocked-in condition above.
        LaunchedEffect(Unit) {
            bindViewModelCallbacks()
        }
    }

    @Composable
    private fun EntryListItem(detailState: State<MDEDetailState>) {
        val colors = LocalBambooColors.current
        // The colors are remembered, with primary and secondary text as defaults; the checks below
        // overwrite them on each recomposition.
        var summaryColor by remember { mutableStateOf(colors.primaryText()) }
        var totalColor by remember { mutableStateOf(colors.secondaryText()) }
        // If the current user is clocked in, both texts turn to the error color; if only the
        // timesheet is clocked in, just the total turns to the warning color.
        if (dailyEntryViewModel.isCurrentUserClockedIn) {
            totalColor = colors.getError()
            summaryColor = colors.getError()
        } else if (dailyEntryViewModel.isClockedIn) {
            totalColor = colors.getWarning()
        }
        val detail = detailState.value.detail
        // The day header is drawn only once detail has loaded; before that, this item is empty.
        if (detail != null) {
            DayDetailHeader(
                detailState.value.dateLabel,
                detailState.value.totalTimeLabel,
                totalColor,
                detailState.value.rangeLabel,
                summaryColor,
                detail
            )
        }
        // Recompute the range summary whenever the date label changes
        LaunchedEffect(detailState.value.dateLabel) {
            // Uses the fragment's context to build the range summary text, so it must run while
            // the fragment is attached.
            dailyEntryViewModel.updateRangeSummary(this@MultiDailyEntryDetailFragment.requireContext())
        }
    }

    @Composable
    private fun HistoryButtonItem(count: Int) {
        TimeEntryChangeHistoryHolder(
            count,
            onClick = {
                val args = dailyEntryViewModel.getDailyDetailHistoryArgs()
                if (args != null) {
                    // Navigates only when the view model can supply history arguments; otherwise
                    // the tap does nothing.
                    findNavController().navigate(NavDirections.dailyDetailHistoryAction(args))
                }
            }
        )
    }

    /**
     * Returns an empty list when detail or both entry lists are null; a fresh list is built on
     * every call.
     */
    private fun entries(detailState: State<MDEDetailState>): List<TimeEntry> {
        val timeEntries = ArrayList<TimeEntry>()
        detailState.value.detail?.hourEntries?.let { timeEntries.addAll(it) }
        detailState.value.detail?.clockEntries?.let { timeEntries.addAll(it) }
        return timeEntries
    }

    /**
     * entry is expected to be either a DorriLor or an HourEntry. Clock entries get hours worked
     * from getClockEntryHours with locationNow; hour entries use their own hours; anything else
     * falls back to 0f. Clock entries open in START_END_TIME mode, all others in TOTAL_HOURS.
     */
    private fun navigateToEntryFrom(detailState: State<MDEDetailState>, entry: TimeEntry) {
        val dorriLor = entry as? DorriLor
        val hourEntry = entry as? HourEntry
        // For example, an HourEntry with hours 7.5 gives dayTotal 7.5f and TOTAL_HOURS. Unlike
        // navigateToEntry, no selectedDate is set here, and geolocation is never required.
        val timeEntryData = TimeEntryData(
            timesheetId = dailyEntryViewModel.timesheetId,
            canEdit = dailyEntryViewModel.canEdit,
            canUseProjects = dailyEntryViewModel.canUseProjects,
            geoLocationRequired = false,
            dayTotal = dorriLor?.let { it.getDorriLorHours(detailState.value.locationNow).toFloat() }
                ?: hourEntry?.hours?.toFloat() ?: 0f,
            hourEntry = hourEntry,
            editDorriLor = dorriLor,
            singleTimeEntry = null,
            timeEntryConfig = if (dorriLor != null) TimeEntryConfig.START_END_TIME else TimeEntryConfig.TOTAL_HOURS
        )
        val directions = NavDirections.timeEntryAction(
            employeeId = dailyEntryViewModel.employeeId,
            timeEntryData = timeEntryData,
            null
        )
        findNavController().navigate(directions)
    }

    /**
     * Any consumed delete event shows the generic error, whatever the event carries.
     */
    private fun showDeleteError(consumableEvent: ConsumableEvent<Unit>) {
        consumableEvent.consume()?.let {
            showMessage(getString(R.string.errorGeneral))
        }
    }

    /**
     * Load failures from clockInStatus show the observer failure text once per event.
     */
    private fun showLoadError(consumableEvent: ConsumableEvent<Resource<Unit>>) {
        if (consumableEvent.consume() != null) {
            showMessage(getString(R.string.errorDailyDetailObserverFailureErrorText))
        }
    }

    /**
     * Save failures from clockOutStatus show the save failure text once per event.
     */
    private fun showSaveError(consumableEvent: ConsumableEvent<Resource<Unit>>) {
        if (consumableEvent.consume() != null) {
            showMessage(getString(R.string.errorDailyDetailObserverSaveFailureErrorText))
        }
    }

    /**
     * When permissions are permanently denied, the dialog gets hasLocationPermissions; otherwise
     * the system prompt asks for fine and coarse location together.
     */
    private fun requestLocationPermissions(hasLocationPermissions: Boolean) {
        if (permsMonitor.arePermsPermanentlyDenied) {
            LocationPermissionHelper.showLocationDialog(
                hasLocationPermissions,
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

    /**
     * Builds data for a new entry on the navigation argument's date; both the hour entry and the
     * clock entry are null, so nothing existing is edited.
     */
    private fun navigateToEntry(startEndTime: TimeEntryConfig, dayTotal: Float) {
        val timeEntryData = TimeEntryData(
            timesheetId = dailyEntryViewModel.timesheetId,
            canEdit = dailyEntryViewModel.canEdit,
            canUseProjects = dailyEntryViewModel.canUseProjects,
            geoLocationRequired = false,
            dayTotal = dayTotal,
            hourEntry = null,
            editDorriLor = null,
            singleTimeEntry = null,
            timeEntryConfig = startEndTime,
            selectedDate = navArgs.date
        )
        val directions = NavDirections.timeEntryAction(
            employeeId = dailyEntryViewModel.employeeId,
            timeEntryData = timeEntryData,
            null
        )
        findNavController().navigate(directions)
    }

    /**
     * Does nothing when there is no detail or id; otherwise the id is cut to an Int and passed as
     * a string, so an id of 42 is removed as "42".
     */
    private fun syncDetailId() {
        dailyEntryViewModel.dailyDetail?.id?.let {
            dailyEntryViewModel.removeDailyDetail(it.toInt().toString())
        }
    }

    /**
     * A granted fine location starts location updates. Otherwise any denial is recorded. For
     * example, {FINE=false, COARSE=true} contains a false value, so a denial is recorded, and a
     * message is shown only if the monitor now reports a permanent denial.
     */
    private fun onPermissionsResult(newPermsMap: Map<String, Boolean>) {
        if (newPermsMap.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false)) {
            LocationPermissionHelper.startLocationIfEnabled()
        } else if (newPermsMap.containsValue(false)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                permsMonitor.recordPermsDenial()
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    permsMonitor.recordPermsDenial()
                    if (permsMonitor.arePermsPermanentlyDenied) {
                        showMessage(getString(R.string.locationPermissionsDeniedDialogDescription))
                    }
                }
            }
        }
    }

    /**
     * Sets the title and plus icon, then routes the primary action to onToolbarAction; each call
     * is skipped if there is no main activity.
     */
    private fun setupToolbar() {
        getMainActivity()?.setTitle2(getString(R.string.multiDayTitle))
        getMainActivity()?.toolbar?.setRightButtonIcon(R.drawable.ic_plus)
        getMainActivity()?.setPrimaryActionListener { onToolbarAction() }
    }

    private fun onToolbarAction() {
        // Hour timesheets add by total hours and all others by start and end time; dayTotal is the
        // day's totalHours, or 0 when detail is missing.
        if ((dailyEntryViewModel.type == TimesheetType.Hour)) {
            navigateToEntry(TimeEntryConfig.TOTAL_HOURS, dailyEntryViewModel.dailyDetail?.totalHours?.toFloat() ?: 0.0F)
        } else {
            navigateToEntry(TimeEntryConfig.START_END_TIME, dailyEntryViewModel.dailyDetail?.totalHours?.toFloat() ?: 0.0F)
        }
    }

    /**
     * Header clicks open the location dialog, and header navigation opens the time-entry screen
     * with the chosen config.
     */
    private fun bindViewModelCallbacks() {
        detailViewModel.setOnClick { openTimesheetDialog() }
        detailViewModel.setOnNavigate { config -> onConfigSelected(config) }
    }

    /**
     * Chooses the settings dialog when permanently denied; otherwise a permission dialog that can
     * launch permissionLauncher, with both dialogs given the current location toggle.
     */
    private fun openTimesheetDialog() {
        if (permsMonitor.arePermsPermanentlyDenied) {
            LocationPermissionHelper.showLocationDialog(detailViewModel.isLocationChecked, requireActivity(), childFragmentManager)
        } else {
            LocationPermissionHelper.showPermissionDialog(
                detailViewModel.isLocationChecked, requireActivity(), childFragmentManager, permissionLauncher
            )
        }
    }

    /**
     * All fields come from the clock view model, including the last clock entry and the single
     * time entry, so this opens the screen in the header's clock context.
     */
    private fun onConfigSelected(config: TimeEntryConfig) {
        val timeEntryData = TimeEntryData(
            timesheetId = detailViewModel.summaryId,
            canEdit = detailViewModel.isCanEdit,
            canUseProjects = detailViewModel.isCanUseProjects,
            geoLocationRequired = detailViewModel.geolocationRequired,
            dayTotal = detailViewModel.hoursWorkedToday.toFloat(),
            hourEntry = null,
            editDorriLor = detailViewModel.lastDorriLor,
            singleTimeEntry = detailViewModel.singleTimeEntry,
            timeEntryConfig = config
        )
        val directions = NavDirections.timeEntryAction(
            employeeId = detailViewModel.employeeId,
            timeEntryData = timeEntryData,
            null
        )
        // Uses the safe navigate helper, unlike the other navigation calls in this class.
        findNavController().navigateSafely(directions)
    }

    private fun dailyEntryViewModelFactory(): ViewModelProvider.Factory {
        return MultiDailyEntryDetailViewModelFactory(
            navArgs.employeeId,
            navArgs.timesheetId,
            navArgs.date,
            navArgs.canEdit,
            navArgs.type,
            navArgs.isClockedIn,
            navArgs.canUseProjects
        )
    }

    private fun createDetailFactory(): ViewModelProvider.Factory {
        return TimesheetClockManagerFactory(navArgs.employeeId)
    }

    /**
     * The base fragment is given the daily view model, not the clock view model.
     */
    override fun getViewModel(): BaseViewModel {
        return dailyEntryViewModel
    }

    /**
     * The whole UI is a ComposeView wrapped in the app theme; there is no XML layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                BambooTheme {
                    MDEDetailContainer()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar is set up after the view exists, since it relies on the main activity's
        // toolbar.
        setupToolbar()
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Observers are bound to the view lifecycle, so they stop when the view is destroyed and
        // are bound again when it is recreated.
        bindObservers(viewLifecycleOwner)
    }

    /**
     * force is ignored; every refresh only removes the current daily detail by id.
     */
    override fun refresh(force: Boolean) {
        syncDetailId()
    }

    /**
     * Each clock LiveData is tied to its handler: clock state is consumed silently, summary
     * results show delete errors, clock in and clock out show load and save errors, button state
     * is ignored, and location alerts request permissions.
     */
    private fun bindObservers(viewLifecycleOwner: LifecycleOwner) {
        detailViewModel.clockStateResult.observe(viewLifecycleOwner, refreshObserver)
        detailViewModel.summaryResult.observe(viewLifecycleOwner, deleteErrorObserver)
        detailViewModel.clockInStatus.observe(viewLifecycleOwner, loadErrorObserver)
        detailViewModel.clockOutStatus.observe(viewLifecycleOwner, saveErrorObserver)
        detailViewModel.clockActionState.observe(viewLifecycleOwner, ignoredEventObserver)
        detailViewModel.locationAlert.observe(viewLifecycleOwner, permissionEventObserver)
    }
}

/*
 * Shows one employee's timesheet as a Compose screen inside a fragment and routes taps to the
 * time-entry, timesheet-day and approval screens. Both view-model factories read employeeId, so
 * restoreState must set it from the arguments before either view model is first used.
 * TimesheetViewModel supplies the ui state that TimesheetViewContainer collects. ClockViewModel
 * drives the clock card and reports clock-in, clock-out and location events through LiveData
 * observers attached in attachLifecycle. Location requests, from either the clock card's click
 * callback or a location alert, go through one shared permission launcher whose result updates
 * PermsMonitor.location.
 */
package com.syrero.bamboo.features.timeTracking.timesheet

import timetracking.ButtonState
import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import timetracking.clock.ClockViewModel
import timetracking.clock.TimesheetClockManagerFactory
import com.syrero.bamboo.R
import com.syrero.bamboo.features.home.HomeRequests
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.bamboodata.models.timeTracking.TimeEntryConfig
import com.syrero.bamboodata.models.timeTracking.TimeEntryData
import com.syrero.bamboodata.models.timeTracking.TimesheetType
import com.syrero.bamboodata.stores.PermsMonitor
import app.data.state.Resource
import app.compose.views.BambooSnackbar
import accessibility.ConsumableEvent
import activity.getMainActivity
import compose.basicviews.loadView as BambooBaseLoadView
import app.time.dialogs.LocationPermissionHelper
import app.navigation.NavDirections
import app.navigation.NavGraphDirections
import app.util.navigateIfDestinationExists as navigateSafely
import theme2.BambooTheme
import timesheet2.TimesheetViewModel
import timesheet2.TimesheetViewModelFactory
import timesheetui.ClockCard
import timesheetui.PayPeriodHeader
import timesheet.TimesheetApprovalError as TimesheetApprovalErrorDialog
import timesheet.addDailyDetailItems
import timesheet.timesheetTitle
import timesheetui.TimesheetStatsRow
import timesheetui.TimesheetStatusBanner

class TimesheetFragment : BaseFragment() {

    /**
     * Set only in restoreState; reading it earlier, including through either view-model factory,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var employeeId: String
    private var employeeFirstName: String? = null

    /**
     * The viewModels delegate calls this factory lambda only on first access and keeps the
     * instance across configuration changes; a null first name is passed on as "Employee".
     */
    private val viewModel: TimesheetViewModel by viewModels {
        TimesheetViewModelFactory(employeeId, employeeFirstName ?: "Employee")
    }

    private val clockViewModel: ClockViewModel by viewModels {
        TimesheetClockManagerFactory(employeeId)
    }

    /**
     * Shared monitor that counts permission denials and answers arePermsPermanentlyDenied; both
     * the launcher result and the request paths consult it.
     */
    private val permsMonitor = PermsMonitor.location

    /**
     * LiveData replays its latest value to a new observer, but consume() returns non-null only the
     * first time, so a replayed event does not show the message again.
     */
    private val saveErrorObserver = Observer<ConsumableEvent<Unit>> { event ->
        if (event.consume() != null) {
            // Every error observer in this class shows this same string resource.
            showMessage(getString(2132017988))
        }
    }

    private val approveErrorObserver = Observer<ConsumableEvent<Unit>> { event ->
        if (event.consume() != null) {
            showMessage(getString(2132017988))
        }
    }

    private val loadErrorObserver = Observer<ConsumableEvent<Unit>> { event ->
        if (event.consume() != null) {
            showMessage(getString(2132017988))
        }
    }

    // Only consumes the event; nothing else to do
    private val refreshObserver = Observer<ConsumableEvent<Unit>> { event ->
        event.consume()
    }

    // Only consumes the event; nothing else to do
    private val summaryObserver = Observer<ConsumableEvent<Unit>> { event ->
        event.consume()
    }

    private val clockErrorObserver = Observer<ConsumableEvent<Unit>> { event ->
        if (event.consume() != null) {
            showMessage(getString(2132017988))
        }
    }

    /**
     * The Resource inside the event is not inspected: any event consumed for the first time shows
     * the message.
     */
    private val clockInObserver = Observer<ConsumableEvent<Resource<Unit>>> { event ->
        if (event.consume() != null) {
            showMessage(getString(2132017504))
        }
    }

    private val clockOutObserver = Observer<ConsumableEvent<Resource<Unit>>> { event ->
        if (event.consume() != null) {
            showMessage(getString(2132017507))
        }
    }

    private val clockActionStateObserver = Observer<ButtonState> { }

    /**
     * Receives the Boolean that is later handed to showLocationPermission.
     */
    private val locationAlertObserver = Observer<ConsumableEvent<Boolean>> { event ->
        handleLocationAlert(event)
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment is started,
     * which registerForActivityResult requires.
     */
    private val locationPermissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val fineLocationGranted = permissions[Manifest.permission.ACCESS_FINE_LOCATION] ?: false

        // Once fine location is granted, location starts whatever the coarse result was.
        if (fineLocationGranted) {
            LocationPermissionHelper.startLocationIfEnabled()
        } else if(permissions.containsValue(false)) {
            // This returns false both before the first request and after the user chose not to be
            // asked again, so the monitor, not this flag, decides whether to show the message.
            val showRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                requireActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            if(showRationale)
                permsMonitor.recordPermsDenial()
            else {
                permsMonitor.recordPermsDenial()
                // The message appears only once the monitor considers the permission permanently
                // denied after recording this denial.
                if (permsMonitor.arePermsPermanentlyDenied) {
                    showMessage(
                        getString(R.string.cannot_use_geolocation_none_set)
                    )
                }
            }
        }
    }

    companion object Factory {
        /**
         * Creates a new instance of TimesheetFragment with the provided arguments
         */
        fun newInstance(employeeId: String, employeeFirstName: String?, timesheetId: Int? = null): TimesheetFragment {
            val fragment = TimesheetFragment()
            // Sets the arguments before the fragment is attached; restoreState reads these same
            // keys.
            fragment.arguments = newArguments(employeeId, employeeFirstName, timesheetId)
            return fragment
        }

        /**
         * Creates a Bundle with the provided arguments
         */
        fun newArguments(
            employeeId: String,
            employeeFirstName: String?,
            timesheetId: Int? = null,
            cameFromInbox: Boolean = false
        ): Bundle {
            return Bundle().apply {
                putString("employeeId", employeeId)
                putString("employeeFirstName", employeeFirstName)
                // Stored only when non-null; restoreState reads a missing key as 0, which its > 0
                // check rejects.
                timesheetId?.let { putInt("timesheetId", it) }
                // Controls the bottom-navigation and toolbar changes in onStart and onStop, and
                // whether summary events are observed.
                putBoolean("cameFromInbox", cameFromInbox)
            }
        }
    }

    // region Lifecycle / Content
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The whole screen is Compose content hosted in a ComposeView, themed by BambooTheme.
        return ComposeView(requireContext()).apply {
            setContent {
                BambooTheme {
                    TimesheetViewContainer()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading state is shown only on the view model's first load, but the summary is
        // requested every time the view is created.
        if (viewModel.firstLoad) {
            viewModel.showLoading()
        }
        viewModel.loadSummary(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current id so that restoreState reloads the same timesheet detail after
        // recreation.
        viewModel.getTimesheetId()?.let { outState.putInt("timesheetId", it) }
    }

    override fun onStart() {
        super.onStart()
        // For inbox entry the bottom navigation is hidden while this screen is started; onStop
        // shows it again, but the toolbar title is not reset there.
        if (arguments?.getBoolean("cameFromInbox") == true) {
            getMainActivity()?.setBottomNavigationVisible(false)
            getMainActivity()?.setToolbarTitle(getString(2132017294))
        }
    }

    override fun onStop() {
        super.onStop()
        if (arguments?.getBoolean("cameFromInbox") == true) {
            getMainActivity()?.setBottomNavigationVisible(true)
        }
    }

    override fun refresh(force: Boolean) {
        super.refresh(force)
        // Forwards the same force flag to the view model after the base refresh.
        viewModel.refresh(force)
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewModel.getStatsEvents().observe(viewLifecycleOwner, saveErrorObserver)
        viewModel.getApprovalEvents().observe(viewLifecycleOwner, approveErrorObserver)
        viewModel.getDetailEvents().observe(viewLifecycleOwner, loadErrorObserver)
        viewModel.getClockStateEvents().observe(viewLifecycleOwner, refreshObserver)
        // Summary events get no observer when the screen was opened from the inbox.
        if (arguments?.getBoolean("cameFromInbox") != true) {
            viewModel.getSummaryEvents().observe(viewLifecycleOwner, summaryObserver)
        }
        clockViewModel.clockStateResult.observe(viewLifecycleOwner, summaryObserver)
        clockViewModel.summaryResult.observe(viewLifecycleOwner, clockErrorObserver)
        clockViewModel.clockInStatus.observe(viewLifecycleOwner, clockInObserver)
        clockViewModel.clockOutStatus.observe(viewLifecycleOwner, clockOutObserver)
        clockViewModel.clockActionState.observe(viewLifecycleOwner, clockActionStateObserver)
        clockViewModel.locationAlert.observe(viewLifecycleOwner, locationAlertObserver)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // Throws a NullPointerException if the arguments lack employeeId; newArguments always puts
        // it.
        employeeId = arguments?.getString("employeeId")!!
        employeeFirstName = arguments?.getString("employeeFirstName")

        // Bundle.getInt returns 0 for a missing key, so the arguments are read only when
        // savedInstanceState itself is null. Example: opened fresh with timesheetId 42,
        // savedInstanceState is null, so 42 comes from the arguments and detail 42 is loaded.
        val restored = savedInstanceState?.getInt("timesheetId")
            ?: arguments?.getInt("timesheetId")

        // Zero or negative ids load nothing here, leaving the screen to the summary load in
        // onViewCreated.
        if (restored != null && restored > 0) {
            viewModel.setTimesheetId(restored)
            viewModel.loadDetail(restored)
        }
    }
    // endregion

    // region State & Events
    @Composable
    private fun TimesheetViewContainer() {
        BambooBaseLoadView(
            viewModel = viewModel,
            onRefresh = { refresh(true) }
        ) {
            // Collecting the StateFlow recomposes this block on each new uiState emission.
            val state by viewModel.uiState.collectAsState()
            val initialPeriodTitle = timesheetTitle(
                state.periodIndex,
                state.stats.getOrNull(state.periodIndex)?.startDate,
                state.stats.getOrNull(state.periodIndex)?.endDate
            )
            // remember keeps the first computed title across recompositions, so later period
            // changes do not overwrite it; PayPeriodHeader receives this MutableState and may
            // write it.
            val periodTitleState = remember { mutableStateOf(initialPeriodTitle) }
            // Reading the collected state inside derivedStateOf makes it recompute on each
            // emission. Example: isThisPeriod true and isApproved false shows the card; approval
            // hides it.
            val showClockCard by remember { derivedStateOf { state.isThisPeriod && !state.isApproved } }

            // With no daily rows, the early return skips everything below, including the dialog,
            // the snackbar and both effects.
            if (state.dailyDetailList.isEmpty()) return@BambooBaseLoadView

            LazyColumn {
                item { PayPeriodHeader(state, periodTitleState, viewModel) }
                item { TimesheetStatsRow(state, viewModel) }
                item {
                    // Runs when this item enters composition; LazyColumn disposes off-screen
                    // items, so the callbacks are set again whenever the item comes back into
                    // view.
                    LaunchedEffect(Unit) { setupClockCallbacks() }
                    ClockCard(showClockCard, clockViewModel)
                }
                item { TimesheetStatusBanner(showClockCard, state) }
                // Tapping a daily row hands the row and the current timesheet type to
                // handleTimeEntry.
                addDailyDetailItems(
                    state.dailyDetailList,
                    state.timesheetType,
                    state.clockStateInfo,
                    state.forgotToClockOut,
                    state.locationNow
                ) { detail ->
                    handleTimeEntry(state.timesheetType, detail)
                }
            }

            // Both callbacks hide the progress indicator; the second also forces a refresh when
            // state.refreshAfterDismiss is set.
            TimesheetApprovalErrorDialog(
                state.showApprovalErrorModal,
                state.approvalErrorTitleRes,
                state.approvalConfirmationRes,
                state.approvalErrorMessageRes,
                { viewModel.setProgressVisible(false) },
                {
                    viewModel.setProgressVisible(false)
                    if (state.refreshAfterDismiss) {
                        refresh(true)
                    }
                }
            )

            BambooSnackbar(state.snackbarHostState)

            // Keyed on the title value, so each title written by the header is pushed to the view
            // model.
            LaunchedEffect(periodTitleState.value) {
                viewModel.setLabel(periodTitleState.value)
            }

            // Keyed on the employee info, so the navigation callback is registered again when that
            // info changes.
            LaunchedEffect(viewModel.getEmployeeInfo()) {
                viewModel.setNavigation { timesheetEmployeeInfoAction() }
            }
        }
    }

    private fun handleLocationAlert(event: ConsumableEvent<Boolean>) {
         // A replayed event yields null and shows nothing.
         event.consume()?.let { showLocationPermission(it) }
    }

    // endregion

    private fun showLocationPermission(hasLocationPermissions: Boolean) {
        // Permanently denied permissions cannot be requested again, so the helper dialog is shown
        // instead of the system request for fine and coarse location.
        val permsPermanentlyDenied = permsMonitor.arePermsPermanentlyDenied
        if (permsPermanentlyDenied) {
            LocationPermissionHelper.showLocationDialog(
                hasLocationPermissions,
                requireActivity(), childFragmentManager
            )
        } else {
            locationPermissionLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    // region Business Logic
    private fun setupClockCallbacks() {
        // Connects the clock card's click to the location flow and its navigate callback, with the
        // chosen config, to the time-entry detail screen.
        clockViewModel.setOnClick { handleLocationRequest() }
        clockViewModel.setOnNavigate { config -> handleSetLabel(config) }
    }

    private fun handleLocationRequest() {
        // Follows the same split as showLocationPermission, but passes
        // clockViewModel.isLocationChecked, and the launcher goes to the helper's permission
        // dialog.
        if (permsMonitor.arePermsPermanentlyDenied) {
            LocationPermissionHelper.showLocationDialog(
                clockViewModel.isLocationChecked,
                requireActivity(), childFragmentManager
            )
        } else {
            LocationPermissionHelper.showPermissionDialog(
                clockViewModel.isLocationChecked,
                requireActivity(), childFragmentManager,
                locationPermissionLauncher
            )
        }
    }

    private fun handleTimeEntry(timesheetType: TimesheetType, entry: DailyDetail) {
        // Rows with a null or false isInPayPeriod ignore taps.
        if (entry.isInPayPeriod != true) return

        when (timesheetType) {
            // Single timesheets open the time-entry screen in TOTAL_HOURS mode. A missing detail
            // gives id -1 and false flags; null totalHours gives 0f, while 7.5 gives 7.5f.
            TimesheetType.Single -> {
                val data = TimeEntryData(
                    viewModel.getDetail()?.id ?: -1,
                    viewModel.getDetail()?.canEdit == true,
                    viewModel.getSummary()?.canUseProjects == true,
                    false,
                    entry.totalHours?.toFloat() ?: 0f,
                    null,
                    null,
                    null,
                    TimeEntryConfig.TOTAL_HOURS
                )
                val action = NavDirections.timeEntryAction(
                    employeeId,
                    data,
                    entry
                )
                findNavController().navigate(action)
            }

            else -> {
                // Every other type opens the timesheet-day screen for the tapped date, carrying
                // the same detail id fallback and edit and projects flags.
                val action = NavGraphDirections.createTimesheetDay(
                    entry.date,
                    viewModel.getDetail()?.id?: -1,
                    employeeId,
                    viewModel.getDetail()?.canEdit == true,
                    entry.isClockedIn == true,
                    timesheetType,
                    viewModel.getSummary()?.canUseProjects == true,
                )
                findNavController().navigate(action)
            }
        }
    }

    private fun handleSetLabel(config: TimeEntryConfig) {
        // Built entirely from the clock view model, unlike handleTimeEntry, which reads the
        // timesheet view model.
        val data = TimeEntryData(
            clockViewModel.summaryId,
            clockViewModel.isCanEdit,
            clockViewModel.isCanUseProjects,
            clockViewModel.geolocationRequired,
            clockViewModel.hoursWorkedToday.toFloat(),
            null,
            clockViewModel.lastDorriLor,
            clockViewModel.singleTimeEntry,
            config
        )

        val action = HomeRequests.timeEntryDetail(clockViewModel.employeeId, data, null)
        findNavController().navigateSafely(action)
    }

    private fun timesheetEmployeeInfoAction() {
        // Navigates only when both the employee info and the approval body are present; otherwise
        // the tap does nothing.
        val emp = viewModel.getEmployeeInfo()
        if (emp != null) {
            val body = viewModel.getApprovalBody()
            if (body != null) {
                val action = TimesheetApprovalDirections.create(emp, body)
                findNavController().navigate(action)
            }
        }
    }
    // endregion

}

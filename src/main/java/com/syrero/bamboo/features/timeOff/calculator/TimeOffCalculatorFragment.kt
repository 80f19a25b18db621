/*
 * Shows a calendar on which the user picks a date, next to a panel with the selected time off
 * type's value in hours or days, its name and the picked date. onViewCreated sets up the toolbar,
 * the calendar and the click listeners, then calls load on the view model. The observers
 * registered in attachLifecycle then react to the view model's load state, date changes and hours
 * toggles. The type picker dialog writes the selected type id back to the view model. The toolbar
 * check button opens the request screen with a one-day range. The date and type id are saved with
 * the instance state and restored.
 */
package com.syrero.bamboo.features.timeOff.calculator

import android.app.AlertDialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import activity.getMainActivity
import app.navigation.NavGraphDirections
import app.timeoff.TimeOffRepository
import app.timeoff.getBalanceInDays
import app.timeoff.getBalanceInHours
import app.timeoff.ui.TimeOffCalculatorFragmentArgs
import app.timeoff.ui.TimeOffCalculatorViewModel
import app.timeoff.ui.TimeOffCalculatorViewModelFactory
import app.util.viewBinding
import app.util.abs
import app.util.fadeTo
import app.util.formatLocalized
import app.util.formatMonthDayYear
import app.data.state.LoadState
import app.data.state.Resource2
import accessibility.ConsumableEvent
import calendar.CalendarMode
import com.syrero.bamboo.R
import app.ui.binding.TimeoffCalculatorFragmentBinding
import com.syrero.bamboo.main.SyreRoMainActivity
import com.syrero.bamboo.models.DateRange
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.models.timeOff.TimeOffType
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import deeplink.viewmodel.DeepLinkViewModel
import java.util.Calendar

/**
 * timeOffTypes is a local copy of the last list that loaded successfully; the picker dialog
 * indexes into it, so its order must match the dialog items.
 */
class TimeOffCalculatorFragment : BaseFragment() {
    // The time off types available to the user.
    private var timeOffTypes: List<TimeOffType> = emptyList()

    /**
     * Scoped to this fragment and built lazily, so the factory reads args.employeeId only on first
     * access, after the navigation arguments exist.
     */
    private val calculatorViewModel: TimeOffCalculatorViewModel by viewModels {
        createViewModelFactory()
    }

    /**
     * Activity-scoped, so other screens can post a refresh request that closes this one.
     */
    private val sharedViewModel: DeepLinkViewModel by activityViewModels()
    private val args: TimeOffCalculatorFragmentArgs by navArgs()

    // Passed on to the request screen.
    private var useCurrentRange = false

    /**
     * Bound through requireView(), so it may only be touched while the fragment has a view.
     */
    private val binding: TimeoffCalculatorFragmentBinding by viewBinding {
        TimeoffCalculatorFragmentBinding.bind(requireView())
    }
    /**
     * Started in onAttach and stopped in the SUCCESS branch of loadStateObserver; the ERROR branch
     * leaves it running.
     */
    private val loadTrace: Trace = Firebase.performance.newTrace("screen_time_off_calculator_load")

    /**
     * A new date only resets the stats view; the numbers are redrawn on the next hours toggle or
     * successful load.
     */
    private val dateChangeObserver = Observer<Unit>{
        binding.statsView.reset()
    }

    /**
     * Also invoked directly after a successful load. With no selected type, only the label and the
     * date subtext change.
     */
    private val refreshObserver = Observer<Unit> {
        val timeOffType = calculatorViewModel.getSelectedTimeOffType()
        if (timeOffType != null) {
            // Update the estimate display.
            val previousValue: Double =
                if(calculatorViewModel.isHoursUnit()) timeOffType.getBalanceInHours() else timeOffType.getBalanceInDays()
            binding.statsView.setNumber(previousValue.formatLocalized(), true)

            // The suffix uses the absolute value, so 1.5 gives "hours", -2.0 gives "days", and
            // both 1.0 and 0.5 stay singular.
            binding.estimateQualifier.text =
                if (calculatorViewModel.isHoursUnit()) {
                    "hour${if (previousValue.abs() > 1.0) "s" else ""}"
                } else {
                    "day${if (previousValue.abs() > 1.0) "s" else ""}"
                }

            binding.countLabel.text = timeOffType.name
            binding.estimateSubText.text = getString(
                R.string.year_date_estimation_sub, timeOffType.name, calculatorViewModel.selectedDate.formatMonthDayYear()
            )
        } else {
            binding.countLabel.text = getString(R.string.no_time_off_type_selected)
            binding.estimateSubText.text = getString(
                R.string.date_estimation_sub, calculatorViewModel.selectedDate.formatMonthDayYear()
            )
        }
    }
    /**
     * A null resource or status is ignored. Success and error both restore full opacity, and
     * loading dims the estimate.
     */
    private val loadStateObserver: Observer<Resource2<List<TimeOffType>>?> = Observer { next ->
        when(next?.status) {
            LoadState.SUCCESS -> {
                // If the data is null, the old list and display are kept, but the button
                // visibility is still updated and the trace stopped.
                next.data?.let {
                    timeOffTypes = it
                    refreshObserver.onChanged(Unit)
                }
                highlightEstimate()
                updateRightButtonVisibility()
                loadTrace.stop()
            }
            LoadState.ERROR -> {
                highlightEstimate()
                val errorString = getString(R.string.error_time_off_load)
                showMessage(errorString)
            }
            LoadState.LOADING -> dimEstimate()
            null -> {}
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        loadTrace.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createContentView(R.layout.timeoff_calculator_fragment, inflater, container)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        with(outState) {
            // Read back in restoreState, which falls back to navigation arguments when these keys
            // are absent.
            putSerializable(SELECTED_DATE_KEY, calculatorViewModel.selectedDate)
            putString(SELECTED_TIME_OFF_TYPE_ID_KEY, calculatorViewModel.selectedTimeOffTypeId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        with(binding) {
            leftPanel.setBackgroundColor(CompanyController.getCompanyColor())
            actionButton.setOnClickListener(::onTypeClick)
            calendar.calendarManager.mode = CalendarMode.ESTIMATOR
            calendar.calendarManager.onCalendarSelected = ::onDateSelected
            calendar.setup()
            calendar.setSelectionEnabled(true)
            rightPanel.setOnClickListener(::onRefreshClick)
            captionLabel.setText(getText(R.string.estimate_caption))
        }

        // The result arrives through types, which loadStateObserver handles.
        calculatorViewModel.load()
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        with(calculatorViewModel) {
            dateChangedEvent.observe(viewLifecycleOwner, dateChangeObserver)
            hoursToggledEvent.observe(viewLifecycleOwner, refreshObserver)
            types.observe(viewLifecycleOwner, loadStateObserver)
        }

        // Registered per view lifecycle, so a stale event is dropped by onNavigationEvent's
        // consume check rather than by unsubscribing.
        sharedViewModel.getRefreshRequestEvent().observe(viewLifecycleOwner, ::onNavigationEvent)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)

        // From API 33 the typed getSerializable is used; older versions use the untyped call with
        // a safe cast, so a wrong type leaves the date unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState?.let {
                it.getSerializable(SELECTED_DATE_KEY,  Calendar::class.java)?.let { calculatorViewModel.selectedDate = it }
            }
        } else {
            (savedInstanceState?.getSerializable(SELECTED_DATE_KEY) as? Calendar)?.let { calculatorViewModel.selectedDate = it }
        }

        // Priority is saved id, then the argument id, then the repository default; for example,
        // with no saved state and a null argument, the default id is used.
        calculatorViewModel.selectedTimeOffTypeId =
            savedInstanceState?.getString(SELECTED_TIME_OFF_TYPE_ID_KEY) ?: args.timeOffTypeId ?:
                TimeOffRepository.defaultTimeOffTypeId()

        // allowRecord is forwarded unchanged as the useCurrentRange flag of the request screen.
        useCurrentRange = args.allowRecord
    }

    private fun setupToolbar() {
        getMainActivity<MainActivity>()?.setToolbarTitle(getString(R.string.estimate_time_off))

        getMainActivity<SyreRoMainActivity>()?.apply {
            setNavigationCloseIcon(true)
            toolbar?.setRightButtonIcon(R.drawable.ic_check_black)
        }

        getMainActivity<MainActivity>()?.setPrimaryActionListener {
            navigateToRequest()
        }
    }

    private fun navigateToRequest() {
        // Start and end are the same date, so the request screen opens on a single day.
        val range = DateRange.create(
            calculatorViewModel.selectedDate,
            calculatorViewModel.selectedDate)

        findNavController().navigate(
            NavGraphDirections.createTimeOffRequest(
                calculatorViewModel.getEmployeeId(),
                useCurrentRange,
                range,
                calculatorViewModel.selectedTimeOffTypeId,
                null))
    }

    private fun onNavigationEvent(navigationEvent: ConsumableEvent<Unit>) {
        // consume() returns null once the event has been handled, so a repeated delivery does not
        // navigate up twice.
        navigationEvent.consume()
            ?: return

        findNavController().navigateUp()
    }

    private fun onTypeClick(view: View) {
        showTypePicker()
    }

    private fun onDateSelected(date: Calendar?) {
        // A cleared selection falls back to the current date and time rather than leaving the old
        // date.
        date?.let { calculatorViewModel.selectedDate = it }
            ?: run { calculatorViewModel.selectedDate = Calendar.getInstance() }
    }

    private fun onRefreshClick(v: View) {
        calculatorViewModel.refresh()
    }

    // Launches the time off type picker dialog
    private fun showTypePicker() {
        // A missing id is compared as 0
        val typeId = calculatorViewModel.selectedTimeOffTypeId ?: 0

        // Gives -1 when the selected id matches no type, which opens the dialog with no item
        // checked.
        val index = timeOffTypes.indexOfFirst { it.id == typeId }
        val strings = timeOffTypes.map { it.name }
        // Build the dialog
        AlertDialog.Builder(context, R.style.TimeOffTheme_AlertDialog)
            .apply {
                setTitle(R.string.select_type_of_time_off)
                setPositiveButton(R.string.ok) { _, _ ->
                    // Ensures that an item is selected
                    with(calculatorViewModel) {
                        // Taps already commit the choice, so OK only confirms the current
                        // selection. With none selected it takes position 0, the first type. The
                        // range check keeps an empty list from throwing.
                        val position= getSelectedTimeOffType()?.run(timeOffTypes::indexOf) ?: 0
                        if (position in timeOffTypes.indices) {
                            selectedTimeOffTypeId = timeOffTypes[position].id
                            updateRightButtonVisibility()
                        }
                    }
                }
                // Each tap writes the id straight to the view model, so the choice is applied even
                // if the dialog is dismissed without OK.
                setSingleChoiceItems(strings.toTypedArray(), index) { _, position ->
                    with(calculatorViewModel) {
                        if (position in timeOffTypes.indices) {
                            selectedTimeOffTypeId = timeOffTypes[position].id
                            updateRightButtonVisibility()
                        }
                    }
                }
            }.show()
    }

    // Sets the alpha of the estimated time off text views.
    private fun highlightEstimate() {
        with(binding) {
            // Restores full opacity after dimEstimate lowered it during loading.
            estimateSubText.fadeTo(1F, 0.2F)
            estimateQualifier.fadeTo(1F, 0.2F)
        }
    }

    // Sets the alpha of the estimated time off text views.
    private fun dimEstimate() {
        with(binding) {
            // Same target as the dimmed level, so a LOADING state makes the subtext and qualifier
            // show as faded.
            estimateSubText.fadeTo(0.2F, 0.2F)
            estimateQualifier.fadeTo(0.2F, 0.2F)
        }
    }

    // Updates the state of the right button based on the permissions of the time off type.
    private fun updateRightButtonVisibility() {
        // The method does nothing when the activity is not a SyreRoMainActivity or has no toolbar
        // button.
        val icon = getMainActivity<SyreRoMainActivity>()
            ?.toolbar
            ?.rightButton
            ?: return

        val type = calculatorViewModel.getSelectedTimeOffType()

        // The check button stays visible if the selected type allows requesting or recording; no
        // selected type hides it.
        icon.visibility = if (type?.canRequest == true
            || type?.canRecord == true
        ) View.VISIBLE else View.GONE
    }

    // Creates the view model factory with the employee id from the navigation arguments.
    private fun createViewModelFactory() : ViewModelProvider.Factory {
        // Uses the lazy args, so the factory can only be created once the fragment has its
        // navigation arguments.
        return TimeOffCalculatorViewModelFactory(args.employeeId)
    }

    companion object {
        /**
         * Bundle keys shared by onSaveInstanceState and restoreState; renaming one breaks
         * restoring saved state.
         */
        private const val SELECTED_DATE_KEY = "selectedDateKey"
        private const val SELECTED_TIME_OFF_TYPE_ID_KEY = "selectedTimeOffTypeIdKey"
    }
}

/*
 * Edits one time entry's start time and project/task, shows its clock-in and clock-out locations,
 * and saves it. Navigation arguments build a view model scoped to this fragment. A click on the
 * time text opens a time picker, and a click on the project text opens the selection screen. The
 * picked project comes back through the activity-scoped project view model observed in
 * attachLifecycle. The toolbar's primary action starts the save, and two observers react to the
 * result by hiding the loader, asking for location access or navigating back.
 */
package com.syrero.bamboo.features.timeTracking.dorriLor

import activity.setNavigationCloseIcon
import activity.title2
import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import activity.getMainActivity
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
import app.dorrilor.DorriLorViewModel
import app.dorrilor.DorriLorViewModelFactory
import app.dorrilor.ClockInViewModel
import app.dorrilor.ClockInViewModelFactory
import app.dorrilor.ClockIntoProjectFragmentArgs
import com.syrero.bamboo.R
import app.ui.binding.LocationBinding as TimeTrackingClockIntoProjectBinding
import com.syrero.bamboo.features.timeTracking.location.LocationFragment
import com.syrero.bamboo.features.timeTracking.location.LocationView
import com.syrero.android.stores.EmployeeStore
import app.time.dialogs.LocationPermissionHelper
import app.navigation.NavGraphDirections
import app.data.state.LoadState
import app.data.state.ConsumableEvent as ResourceEvent
import timetracking.clock.TimeTrackingViewModel
import app.util.DateUtils
import app.util.dismissKeyboard
import app.util.viewBinding
import java.util.Calendar
import java.util.Date

class ClockIntoProjectFragment : LocationFragment()  {

    /**
     * Binds to requireView(), so it can only be read after onCreateView has returned the view that
     * createContentView inflates.
     */
    private val binding: TimeTrackingClockIntoProjectBinding by viewBinding { TimeTrackingClockIntoProjectBinding.bind(requireView()) }
    private val args: ClockIntoProjectFragmentArgs by navArgs()
    /**
     * Scoped to this fragment, so its state ends when the fragment does. The factory reads the
     * navigation args only when the model is first created.
     */
    private val clockViewModel: DorriLorViewModel by viewModels({this}) {
        DorriLorViewModelFactory(
            args.employeeId,
            args.dorriLorData,
            args.canEdit,
            args.canUseProjects,
            args.geolocationRequired,
        )
    }
    /**
     * Activity-scoped and keyed on the employee id current at first creation. On a successful save
     * its geolocation-required value is set to true, so anything else observing that
     * activity-scoped value sees the change.
     */
    private val sharedViewModel: ClockInViewModel by activityViewModels {
        ClockInViewModelFactory(
            EmployeeStore.getCurrentEmployeeId()
        )
    }
    /**
     * Activity-scoped, so the selection screen and this fragment share it; the clock view
     * model lives only as long as this fragment.
     */
    private val projectViewModel: TimeTrackingViewModel by activityViewModels()

    // Start time of the entry, or the current time when none is set yet
    private val initialTime: Pair<Int,Int>
        get() = with(clockViewModel.dorriLor) {
            // If either part is null, both hour and minute fall back to now. For example, hour 9
            // with a null minute gives the current time, not 9:something.
            val (hour,minute) = if (getStartHour() == null || getStartMinute() == null) {
                val calendar = Calendar.getInstance()
                Pair(
                    calendar[Calendar.HOUR_OF_DAY],
                    calendar[Calendar.MINUTE]
                )
            } else {
                // Both getters were checked for null just above and are called again here.
                Pair(getStartHour()!!, getStartMinute()!!)
            }

            Pair(hour, minute)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(R.layout.time_tracking_clock_into_project, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setLocation(clockViewModel)
        setupToolbar()

        // A new dialog is built on each click, so its starting time reflects the latest start set
        // through updateStartTime. The false argument selects 12-hour display.
        binding.errorText.setOnClickListener{
            val pair = initialTime
            TimePickerDialog(requireContext(), R.style.Theme_SyreRo_Spinner_Picker,
                { _, hour: Int, minute: Int ->
                    clockViewModel.updateStartTime(hour, minute)
                },
                pair.first, pair.second, false
            ).show()
        }
        binding.secondaryText.setOnClickListener {
            // Passes the current project and task info to the selection screen. The chosen value
            // returns through projectViewModel, not as a navigation result.
            findNavController().navigate(NavGraphDirections.createProjectTask(clockViewModel.employeeId, clockViewModel.dorriLor.projectAndTaskInfo ))

        }

        // locationView is looked up through the view and may be null, in which case neither branch
        // has any effect.
        if (clockViewModel.dorriLor.hasLocations) {
            locationView?.visibility = View.VISIBLE
            locationView?.setLocations(
                clockViewModel.dorriLor.clockInLocation, clockViewModel.dorriLor.clockOutLocation
            )
        } else {
            locationView?.visibility = View.GONE
        }
    }

    /**
     * Resolved on each access, so it is null before the view exists or after it is destroyed.
     */
    override val locationView: LocationView?
        get() = view?.findViewById( R.id.location_view )

    private fun setupToolbar() {
        getMainActivity()?.title2 = DateUtils.formatWeekdayShortAndDate(Date())
        getMainActivity()?.setNavigationCloseIcon(true)
        getMainActivity()?.toolbar?.setRightButtonIcon(R.drawable.ic_right_arrow)
        getMainActivity()?.toolbar?.setRightButtonIconSizeInDP(20, 18)

        // The loading indicator stays until savingObserver calls finishLoading. The analytics
        // event is sent right after saveEntry is called, whatever the save's outcome.
        getMainActivity()?.setPrimaryActionListener {
            dismissKeyboard()
            showLoadingIndicator()

            clockViewModel.saveEntry()

            if ( EmployeeStore.hasTimeTrackingProjects && clockViewModel.dorriLor.hasProject ) {
                AnalyticsTracker.trackEvent(
                    "clock_in_with_project"
                )
            }
        }
    }

    /**
     * Observers are tied to the view lifecycle, so they detach when the view is destroyed while
     * the fragment lives on.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        clockViewModel.navigationEvents.observe(viewLifecycleOwner, resultObserver)
        clockViewModel.saveResult.observe(viewLifecycleOwner, savingObserver)
        // Applies the project and task picked on the selection screen only once
        projectViewModel.getProjectTasks().observe(viewLifecycleOwner) { event ->
            if ( !event.hasBeenHandled ) {
                // LiveData hands its latest value to every new view lifecycle, so the event is
                // consumed on use; otherwise a recreated view would apply the same selection
                // again.
                clockViewModel.setProjectTask(event.consume())
            }
        }
    }


    /**
     * finishLoading runs on every emission. The Boolean reaches requestLocationAccess only the
     * first time the event is consumed.
     */
    private val savingObserver = Observer<ConsumableEvent<Boolean>> {
        finishLoading()
        it.consume()?.let {
            LocationPermissionHelper.requestLocationAccess(
                it, requireActivity(), childFragmentManager
            )
        }
    }

    /**
     * Each event is acted on once. SUCCESS raises the shared geolocation flag and pops this
     * screen. ERROR uses a generic message when none is given. LOADING shows the indicator.
     */
    private val resultObserver = Observer<ResourceEvent<Unit>> { event ->
        event.getContentIfNotHandled()?.let {
            when(it.status) {
                LoadState.SUCCESS -> {
                    sharedViewModel.getGeolocationRequired().value = true
                    findNavController().navigateUp()
                }
                LoadState.ERROR -> showErrorAndDismiss( it.message ?: getString( R.string.error_problem_occurred_clocking_info ) )
                LoadState.LOADING -> showLoadingIndicator()
            }
        }
    }

    /**
     * Shows the message through the activity and then pops this screen, so any error ends the
     * edit.
     */
    private fun showErrorAndDismiss( message : String ) {
        getMainActivity()?.showMessage( message )
        findNavController().navigateUp()
    }

}

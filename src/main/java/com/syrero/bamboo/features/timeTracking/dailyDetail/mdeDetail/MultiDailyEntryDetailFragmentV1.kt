/*
 * Shows one day of an employee's timesheet: a dated title, a total-hours footer, an optional range
 * summary, a list of clock or hour entries, and, for clock timesheets viewed on the current day,
 * an embedded DorriLorFragment panel. The view model is built from the navigation arguments and
 * exposes three LiveData streams observed for the view lifecycle. The daily-detail and timesheet
 * streams both lead into showDailyDetail, which stores the day on the view model and redraws
 * through updateView. The clock-state stream only adjusts the toolbar add button and the running
 * footer total. Toolbar and row clicks open entry editors or the day's history screen, and the
 * clocked-in flag is carried across recreation in the saved state bundle.
 */
package com.syrero.bamboo.features.timeTracking.dailyDetail.mdeDetail

import com.syrero.bamboodata.baseClasses.showError
import activity.getMainActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrero.bamboo.R
import app.ui.binding.TimeSheetSummaryBinding as MultiDailyEntryDetailViewBinding
import com.syrero.bamboo.features.timeTracking.dorriLor.DorriLorFragment
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.domains.timeTracking.DorriLor
import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.bamboodata.domains.timeTracking.TimesheetDetail
import com.syrero.bamboodata.models.timeTracking.ClockStateInfo
import com.syrero.bamboodata.models.timeTracking.HourEntry
import com.syrero.bamboodata.models.timeTracking.TimesheetType
import app.timeentry.ui.DailyDetailViewModel
import app.timeentry.ui.DailyDetailViewModelFactory
import app.timeentry.ui.MultiDailyEntryDetailFragmentArgs
import app.timeentry.ui.TimeEntryAdapter
import app.navigation.NavGraphDirections
import app.navigation.NavDirections
import app.data.state.LoadState
import app.data.state.Resource2
import timetracking.clock.TimesheetClockManager
import timetracking.clock.getCurrentElapsedHours
import timetracking.clock.getDailyDetailHours
import timetracking.clock.toDailyDetailHistoryArgs
import app.util.DateUtils.formatCalendarIso
import app.util.formatHoursAndMinutes
import app.util.DateUtils.formatWeekdayShortAndDate
import app.util.getColorCompat
import app.util.viewBinding
import java.util.Calendar

class MultiDailyEntryDetailFragmentV1 : BaseFragment() {
    /**
     * The factory producer runs when viewModel is first read and reads navArgs, so the fragment's
     * arguments must already be set by then.
     */
    private val viewModel: DailyDetailViewModel by viewModels(factoryProducer = { createViewModelFactory() })
    private val args by navArgs<MultiDailyEntryDetailFragmentArgs>()
    /**
     * createBinding binds to requireView(), which throws when there is no view, so the binding may
     * only be read once the view exists, from onViewCreated on.
     */
    private val binding by viewBinding { createBinding() }
    /**
     * Bound method references handed to TimeEntryAdapter. The target methods treat a null argument
     * as a request for the day's history screen rather than for a specific entry.
     */
    private val onHourEntryClick = ::navigateToHourEntryDetail
    private val onDorriLorClick = ::navigateToDorriLorDetail
    /**
     * Keeps the refresh spinner in step with the load state. On success a non-null detail is
     * drawn, and on error a generic message is shown. A null resource or any other status leaves
     * the screen untouched.
     */
    private val detailObserver =
        Observer<Resource2<DailyDetail>> { data ->
            when (data?.status) {
                LoadState.SUCCESS -> {
                    binding.refreshLayout.isRefreshing = false
                    data.data?.run { showDailyDetail(this) }
                }

                LoadState.ERROR -> {
                    showError(getText(R.string.generic_failure))
                    binding.refreshLayout.isRefreshing = false
                }

                LoadState.LOADING -> {
                    binding.refreshLayout.isRefreshing = true
                }

                else -> {
                }
            }
        }
    /**
     * Ignores every state except a successful one with data. The add button is updated on each
     * such state. The footer total is recomputed only when the employee is clocked in and the
     * clock's current day equals the date on screen, so running time is added only to the day it
     * belongs to.
     */
    private val clockStateObserver =
        Observer<Resource2<ClockStateInfo>> { state ->
            if (state?.status == LoadState.SUCCESS && state.data != null) {
                updateClockButtons(state.data!!)
                if (state.data?.isClockedIn == true &&
                    state.data
                        ?.today
                        ?.rawDateCompare(viewModel.date) == true
                ) {
                    updateHoursSummary(state.data!!)
                }
            }
        }
    /**
     * Draws the first daily detail whose date equals the view model's date. If the timesheet has
     * no such day, the spinner still stops but nothing is redrawn.
     */
    private val timesheetObserver =
        Observer<Resource2<TimesheetDetail>> { data ->
            when (data?.status) {
                LoadState.SUCCESS -> {
                    binding.refreshLayout.isRefreshing = false
                    data.data
                        ?.dailyDetails
                        ?.firstOrNull { it.date == viewModel.date }
                        ?.run { showDailyDetail(this) }
                }

                LoadState.ERROR -> {
                    showError(getText(R.string.generic_failure))
                    binding.refreshLayout.isRefreshing = false
                }

                LoadState.LOADING -> {
                    binding.refreshLayout.isRefreshing = true
                }

                else -> {
                }
            }
        }

    /**
     * The force flag is ignored. Every refresh goes through loadDetailId, which does nothing until
     * a detail with an id has been shown.
     */
    override fun refresh(force: Boolean) {
        loadDetailId()
    }

    /**
     * All three streams are bound to the view lifecycle owner, so the observers stop with the view
     * and are attached again for a new view.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewModel.getDailyDetailLiveData().observe(viewLifecycleOwner, detailObserver)
        viewModel.clockStateLiveData.observe(viewLifecycleOwner, clockStateObserver)
        viewModel.detailLiveData.observe(viewLifecycleOwner, timesheetObserver)
    }

    override fun getPrimarySwipeRefresh(): SwipeRefreshLayout = binding.refreshLayout
    override fun getViewModel(): BaseViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = createContentView(R.layout.multi_daily_entry_detail_view, inflater, container)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored so restoreState can prefer the value last set on the view model over the
        // navigation argument given when the screen was opened.
        outState.putSerializable(CLOCKED_IN_KEY, viewModel.isClockedIn)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        binding.refreshLayout.isEnabled = false // will be enabled in showDailyDetail when the detail id becomes known
        setupToolbar()
        updateView()
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // A saved bundle wins over args.isClockedIn. For example, if the screen opened with true
        // and the last shown detail set the flag to false, recreation restores false.
        viewModel.isClockedIn =
            if (savedInstanceState != null) {
                savedInstanceState.getBoolean(CLOCKED_IN_KEY)
            } else {
                args.isClockedIn
            }
    }

    private fun createBinding(): MultiDailyEntryDetailViewBinding = MultiDailyEntryDetailViewBinding.bind(requireView())

    /**
     * The arguments are passed by position, so their order must match the constructor parameters
     * of DailyDetailViewModelFactory.
     */
    private fun createViewModelFactory(): ViewModelProvider.Factory =
        DailyDetailViewModelFactory(
            args.employeeId,
            args.timesheetId,
            args.date,
            args.canEdit,
            args.type,
            args.isClockedIn,
            args.canUseProjects,
        )

    /**
     * Draws nothing while the view model has no detail. Otherwise it sets, in order, the toolbar
     * button visibility, title, clock panel and colours, footer total, subtitle, summary items and
     * finally the list adapter.
     */
    private fun updateView() {
        viewModel.dailyDetail?.let { dailyDetail ->
            val now = TimesheetClockManager.currentDateFor(viewModel.employeeId)
            getMainActivity()?.let { mainActivity ->
                mainActivity.toolbar?.let { toolbar ->
                    toolbar.rightButton?.let { button ->
                        button.visibility = if (viewModel.canEditCurrentDetail()) View.VISIBLE else View.GONE
                    }
                }
            }

            binding.titleText.text =
                dailyDetail.displayDate?.let {
                    formatWeekdayShortAndDate(it)
                }

            // These defaults stay in place for past days, hour timesheets and clocked-out days.
            // Only a clocked-in day that is today on a clock timesheet changes them.
            var footerTextColor = R.color.daily_detail_total
            var subtitleTextColor = R.color.daily_detail_success_summary

            // The panel is hidden unless the day is today and the timesheet type is Clock. It is
            // added only when entries may also be edited.
            if (!dailyDetail.isToday(now) || viewModel.type != TimesheetType.Clock) {
                binding.frameContainer.visibility = View.GONE
            } else {
                if (viewModel.canEditEntries()) {
                    binding.frameContainer.visibility = View.VISIBLE

                    // updateView runs on every detail refresh, so the tag lookup keeps it from
                    // adding a second DorriLorFragment. It also finds the one the child manager
                    // restores after recreation.
                    if (findDorriLorFragment() == null) {
                        childFragmentManager
                            .beginTransaction()
                            .add(
                                binding.frameContainer.id,
                                DorriLorFragment.newInstance(viewModel.employeeId, false),
                                CLOCK_FRAGMENT_TAG,
                            ).commit()
                    }
                }

                // A forgotten clock-out puts both the footer and the subtitle in the failure
                // colour. Otherwise the footer takes the clocked-in colour and the subtitle keeps
                // the success colour.
                if (dailyDetail.isClockedIn == true) {
                    footerTextColor =
                        if (TimesheetClockManager.hasForgottenClockOut(viewModel.employeeId)) {
                            R.color.daily_detail_time_failure
                        } else {
                            R.color.daily_detail_clocked_in_total
                        }

                    subtitleTextColor =
                        if (TimesheetClockManager.hasForgottenClockOut(viewModel.employeeId)) {
                            R.color.daily_detail_time_failure
                        } else {
                            R.color.daily_detail_success_summary
                        }
                }
            }

            // The total comes from getDailyDetailHours at the same "now". updateHoursSummary may
            // later overwrite it with entry hours plus elapsed clock time.
            binding.footerText.text =
                dailyDetail.getDailyDetailHours(now).formatHoursAndMinutes()

            binding.footerText.setTextColor(getColorCompat(footerTextColor))

            // When getRangeSummary returns null, the subtitle is hidden so that text from an
            // earlier detail does not linger.
            dailyDetail.getRangeSummary(requireContext(), now)?.let { summary ->
                binding
                    .subtitleText
                    .text = summary
                binding.subtitleText.setTextColor(getColorCompat(subtitleTextColor))
                binding.subtitleText.visibility = View.VISIBLE
            } ?: run {
                binding.subtitleText.visibility = View.GONE
            }

            binding.summaryItems.showDailyDetail(dailyDetail)

            val clockEntries = dailyDetail.clockEntries
            val hourEntries = dailyDetail.hourEntries

            // Clock entries take precedence. A day with both kinds lists only its clock entries,
            // with the DorriLor click handler. Each branch replaces the adapter and returns.
            if (!clockEntries.isNullOrEmpty()) {
                TimeEntryAdapter(
                    dailyEntries = clockEntries,
                    employeeId = viewModel.employeeId,
                    historyEventCount = dailyDetail.historyEventCount ?: 0,
                    dorriLorListener = onDorriLorClick,
                ).apply {
                    setEditable(viewModel.canEditCurrentDetail())
                    binding.itemsList.adapter = this
                }
                return
            }

            if (!hourEntries.isNullOrEmpty()) {
                TimeEntryAdapter(
                    employeeId = viewModel.employeeId,
                    historyEventCount = dailyDetail.historyEventCount ?: 0,
                    hourEntries = hourEntries,
                    hourEntryListener = onHourEntryClick,
                ).apply {
                    setEditable(viewModel.canEditCurrentDetail())
                    binding.itemsList.adapter = this
                }
                return
            }

            // With neither kind of entry, an adapter without entries is still set, so rows from an
            // earlier detail are cleared. setEditable is not called in this case.
            TimeEntryAdapter(
                employeeId = viewModel.employeeId,
                historyEventCount = dailyDetail.historyEventCount ?: 0,
                dorriLorListener = onDorriLorClick,
            ).apply {
                binding.itemsList.adapter = this
            }
        }
    }

    /**
     * Each toolbar call is skipped when there is no main activity or toolbar.
     */
    private fun setupToolbar() {
        getMainActivity()?.let { activity ->
            activity.setToolbarTitle(getString(R.string.availability_summary_title))
        }
        getMainActivity()?.toolbar?.let { toolbar ->
            toolbar.setRightButtonIcon(R.drawable.ic_add)
        }
        getMainActivity()?.setPrimaryActionListener {
            onAddEntryClicked()
        }
    }

    private fun onAddEntryClicked() {
        // Hour timesheets open the hour-entry editor, and every other type opens the DorriLor
        // editor. A null entry asks the editor for a new entry.
        if (viewModel.type == TimesheetType.Hour) {
            navigateToHourEntry(null)
        } else {
            navigateToDorriLor(null)
        }
    }

    /**
     * With no detail loaded, hours fall back to 0.0 and the date is passed as null.
     */
    private fun navigateToDorriLor(entry: DorriLor?) {
        findNavController().navigate(
            NavGraphDirections.createElleNex(
                viewModel.employeeId,
                viewModel.timesheetId,
                (viewModel.dailyDetail?.hours ?: 0.0).toFloat(),
                entry,
                viewModel.dailyDetail?.date,
                viewModel.canEditCurrentDetail(),
                viewModel.canUseProjects,
            ),
        )
    }

    /**
     * Unlike navigateToDorriLor, a missing detail date falls back to the current calendar date
     * formatted by formatCalendarIso, so this editor always receives a date string.
     */
    private fun navigateToHourEntry(entry: HourEntry?) {
        findNavController().navigate(
            NavGraphDirections.createHourEntry(
                viewModel.employeeId,
                viewModel.timesheetId,
                entry,
                viewModel.canEditCurrentDetail(),
                viewModel.canUseProjects,
                (viewModel.dailyDetail?.date ?: formatCalendarIso(Calendar.getInstance())).toString(),
                (viewModel.dailyDetail?.hours ?: 0.0).toFloat(),
            ),
        )
    }

    /**
     * Refresh the detail view with new data
     */
    private fun showDailyDetail(dailyDetail: DailyDetail) {
        // Enable pull down to refresh on the list of clock entries
        // only if we know the detail id
        binding.refreshLayout.isEnabled = dailyDetail.id != null
        // Stored before updateView, which reads the detail only from the view model. Later
        // clock-state updates and navigation also read it from there.
        viewModel.dailyDetail = dailyDetail
        // A null isClockedIn counts as clocked out.
        viewModel.isClockedIn = dailyDetail.isClockedIn == true
        updateView()
    }

    /**
     * Acts only when the shown detail has an id. The id is truncated to an Int and passed as a
     * string, so 42 becomes "42". Pull-to-refresh is enabled only when the id is non-null, so a
     * pull gesture always reaches this call with an id.
     */
    private fun loadDetailId() {
        viewModel.dailyDetail?.run {
            id?.run { viewModel.removeDailyDetail(toInt().toString()) }
        }
    }

    /**
     * The add button is disabled only while the employee is clocked in on the viewed date. A null
     * current day counts as not clocked in, which keeps the button enabled.
     */
    private fun updateClockButtons(state: ClockStateInfo) {
        val today = state.today
        val isClocked =
            state.isClockedIn == true &&
                (today?.rawDateCompare(viewModel.date) == true)
        getMainActivity()?.toolbar?.setRightButtonEnabled(!isClocked)
    }

    /**
     * The footer shows the stored entry hours plus the running clock time. For example, 3.5 entry
     * hours and 1.25 elapsed hours give 4.75, with either part taken as 0.0 when missing. The list
     * is then marked editable according to current rights and redrawn in full.
     */
    private fun updateHoursSummary(state: ClockStateInfo) {
        val activeTime = TimesheetClockManager.currentDateFor(viewModel.employeeId)
        val entryHours = viewModel.dailyDetail?.hours ?: 0.0
        val elapserdHours = state.getCurrentElapsedHours(activeTime) ?: 0.0
        val totalHours = entryHours + elapserdHours
        binding.footerText.text = totalHours.formatHoursAndMinutes()

        (binding.itemsList.adapter as? TimeEntryAdapter)?.let {
            it.setEditable(viewModel.canEditCurrentDetail())
        }
        binding.itemsList.adapter?.notifyDataSetChanged()
    }

    /**
     * The as? cast yields null when the tag belongs to a fragment of another type.
     */
    private fun findDorriLorFragment(): DorriLorFragment? =
        childFragmentManager.findFragmentByTag(CLOCK_FRAGMENT_TAG) as? DorriLorFragment

    /**
     * A non-null entry opens its editor. A null entry opens the day's history, which is skipped
     * when there is no detail or toDailyDetailHistoryArgs returns null.
     */
    private fun navigateToHourEntryDetail(hourEntry: HourEntry?) {
        if (hourEntry != null) {
            navigateToHourEntry(hourEntry)
            return
        }
        viewModel.dailyDetail?.let { detail ->

            detail.toDailyDetailHistoryArgs(viewModel.employeeId)?.let { args ->
                findNavController().navigate(
                    NavDirections.dailyDetailHistoryV1Action(
                        args,
                    ),
                )
            }
        }
    }

    /**
     * Follows the same rule as navigateToHourEntryDetail, for DorriLor rows.
     */
    private fun navigateToDorriLorDetail(dorriLor: DorriLor?) {
        if (dorriLor != null) {
            navigateToDorriLor(dorriLor)
            return
        }
        viewModel.dailyDetail?.let { detail ->
            detail.toDailyDetailHistoryArgs(viewModel.employeeId)?.let { args ->
                findNavController().navigate(NavDirections.dailyDetailHistoryV1Action(args))
            }
        }
    }

    companion object {
        /**
         * The same tag is used both to add the panel and to find it again, which is what keeps
         * updateView from adding duplicates.
         */
        private const val CLOCK_FRAGMENT_TAG = "clocking_fragment"
        /**
         * The bundle key is written in onSaveInstanceState and read in restoreState.
         */
        private const val CLOCKED_IN_KEY = "clockedInKey"
    }
}

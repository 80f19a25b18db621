/*
 * Shows one employee's timesheet: a header with week and pay-period hour totals, a list of daily
 * rows, an approval summary child fragment in the left panel and a clocking child fragment in the
 * right panel. Data comes from four TimesheetViewModel2 LiveData streams (detail, period stats,
 * clock state, summary) whose observers are attached in attachLifecycle. The detail and summary
 * observers rebuild the screen through refreshUi, while clock-state updates take the lighter
 * refreshClockState path. restoreState must set employeeId before the view model is first read,
 * because the view model factory reads it. Most screen state that must outlive the view (note,
 * needsLoad, clockLoading, timesheetId) lives on the view model, not on the fragment.
 */
package com.syrero.bamboo.features.timeTracking.timesheet

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import activity.getMainActivity
import app.timesheet.ui.TimesheetDetailAdapter
import timetracking.clock.TimesheetClockManager
import timetracking.clock.getTotalHoursThisPeriod
import timetracking.clock.getTotalHoursThisWeek
import timetracking.clock.isInApprovalTimeFrame
import com.syrero.bamboo.R
import app.ui.binding.ThreeTextBinding
import app.ui.binding.ListScreenBinding as TimesheetFragmentBinding
import com.syrero.bamboo.features.timeTracking.dorriLor.DorriLorFragment
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.bamboodata.domains.timeTracking.TimesheetDetail
import com.syrero.bamboodata.domains.timeTracking.TimesheetSummary
import com.syrero.bamboodata.models.timeTracking.ClockStateInfo
import com.syrero.bamboodata.models.timeTracking.TimesheetStats
import com.syrero.bamboodata.models.timeTracking.TimesheetType
import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import accessibility.ConsumableEvent
import app.navigation.NavDirections
import app.navigation.NavGraphDirections
import app.data.state.LoadState
import app.data.state.Resource2
import timesheet2.DetailViewModelFactory
import timesheet2.TimesheetDetailView
import timesheet2.TimesheetViewModel2
import app.util.DateUtils
import app.util.formatHoursAndMinutes
import app.util.viewBinding as viewBindings
import java.util.Date

/**
 * Also serves as the TimesheetDetailView for the view model, exposing employeeId and the loaded
 * timesheetDetail.
 */
class TimesheetFragmentV1 : BaseFragment(), TimesheetDetailView {

    /**
     * Read from arguments in restoreState; when null, the view model factory passes "Employee"
     * instead.
     */
    private var employeeFirstName: String? = null
    /**
     * Set in restoreState with !!, so a fragment created without PARAM_EMPLOYEE_ID throws there;
     * reading viewModel before that assignment fails on the uninitialized lateinit.
     */
    override lateinit var employeeId: String
    /**
     * Null until timesheetObserver delivers a detail; the update methods hide panels or return
     * early while it is null.
     */
    override var timesheetDetail: TimesheetDetail? = null

    /**
     * Built from requireView(), so it may only be read while the fragment's view exists;
     * scrollToBottom checks view for this reason.
     */
    private val binding by viewBindings { TimesheetFragmentBinding.bind(requireView()) }
    /**
     * The factory lambda runs only when the view model is first created, so it captures employeeId
     * and employeeFirstName as they are at that moment.
     */
    private val viewModelDelegate = viewModels<TimesheetViewModel2> {
        DetailViewModelFactory(
            employeeId,
            employeeFirstName ?: "Employee"
        )
    }

    /**
     * The JvmName keeps this private getter from clashing on the JVM with the getViewModel()
     * override below, which would otherwise compile to the same method name.
     */
    @get:JvmName("timesheetViewModel") private val viewModel: TimesheetViewModel2
        get() = viewModelDelegate.value

    override fun getViewModel(): TimesheetViewModel2 = viewModel

    /**
     * Started in onViewCreated and stopped in timesheetObserver, so it measures the time from view
     * creation to a delivered detail.
     */
    private val loadTrace: Trace = Firebase.performance.newTrace("screen_timesheet_load")

    private val toolbarSubtitle: String?
        get() = timesheetDetail?.let { formatDateRange(it.displayStartDate, it.displayEndDate) }

    /**
     * Both tags let the child fragments be found again in childFragmentManager after recreation,
     * so they are reused instead of added twice.
     */
    private val clockingFragmentTag = "clockingFragment"
    private val approvalFragmentTag = "approvalFragment"

    private val findClockingFragment: Fragment?
        get() = childFragmentManager.findFragmentByTag(clockingFragmentTag)

    override fun getSecondarySwipeRefresh(): SwipeRefreshLayout = binding.swipeRefresh

    private val findApprovalFragment: TimesheetApprovalSummaryFragment?
        get() = childFragmentManager.findFragmentByTag(approvalFragmentTag) as? TimesheetApprovalSummaryFragment

    /**
     * Only successful, non-null clock data is used; it is stored on the view model so a later
     * bindDailyAdapter picks it up, and the views are refreshed only once a detail exists to draw
     * against.
     */
    private val clockStateObserver = Observer<Resource2<ClockStateInfo>?> {
        if (it != null && it.status == LoadState.SUCCESS) {
            val info = it.data
            if (info != null) {
                viewModel.clockStateInfo = info
                if (timesheetDetail != null) {
                    refreshClockState(info)
                }
            }
        }
    }

    /**
     * Works in two modes. While a specific timesheet is open and a clock refresh is pending, the
     * stats only relabel the current period. Otherwise an unhandled event opens the period picker.
     */
    private val periodsObserver = Observer<ConsumableEvent<List<TimesheetStats>>> {
        // peekContent reads the list without consuming the event, so both branches can use it.
        val stats = it.peekContent()
        // If we have a timesheet id, we've updated the stats for that
        if (viewModel.timesheetId != null && viewModel.clockLoading) {
            // The event is consumed here so the same event is not later taken as a request to show
            // the picker.
            it.getContentIfNotHandled()
            val index = stats.indexOfFirst { period -> period.id == viewModel.timesheetId }
            // clockLoading stays true until the open timesheet's id appears in the stats. For
            // example, a match at index 1 sets the note to the "last pay period" string.
            if (index != -1) {
                viewModel.note = periodLabel(index, stats[index].startDate, stats[index].endDate)
                binding.emptyTitle.text = viewModel.note ?: context?.getString(R.string.this_pay_period)
                viewModel.clockLoading = false
            }
        } else if (it.getContentIfNotHandled() != null) {
            showPeriodPicker(stats)
        }
    }

    /**
     * Each new detail rebuilds the whole screen.
     */
    private val timesheetObserver = Observer<TimesheetDetail> { result ->
        timesheetDetail = result
        refreshUi()
        loadTrace.stop()
    }

    /**
     * The summary itself is read from viewModel.timesheetSummary inside refreshUi, so the emitted
     * value is not needed here.
     */
    private val summaryObserver = Observer<TimesheetSummary> {
        refreshUi()
    }

    /**
     * Unlike refreshUi, this path does not rebuild the adapter. It recomputes the header totals
     * with the live clock state and redraws only today's row.
     */
    private fun refreshClockState(clockState: ClockStateInfo) {
        updateHoursSummary(clockState)
        updateTodayRow(clockState)
        updateApprovalSummary()
    }

    /**
     * Slot mapping: third holds the title, second the date range and first the hours text.
     * requestLayout makes the view remeasure, since the hours text length changes.
     */
    private fun fillSectionInfo(sectionViewBinding : ThreeTextBinding,
                               @StringRes title: Int,
                               startDate: Date?,
                               endDate: Date?,
                               detail: String?) {
        sectionViewBinding.third.text = getString(title)
        sectionViewBinding.second.text = formatDateRange(startDate, endDate)
        sectionViewBinding.first.text = detail
        sectionViewBinding.first.requestLayout()
    }

    /**
     * When both dates fall in the same month the end uses DateUtils.toIsoDate, otherwise
     * formatDayOfMonth. A null date becomes an empty side, so two nulls give " - ".
     */
    private fun formatDateRange(startDate: Date?, endDate: Date?): String {
        val start = startDate?.let { DateUtils.formatDayOfMonth(it) } ?: ""
        val end = if (startDate != null && DateUtils.isSameMonth(startDate, endDate)) {
            endDate?.let { DateUtils.toIsoDate(it) } ?: ""
        } else {
            endDate?.let { DateUtils.formatDayOfMonth(it) } ?: ""
        }
        return "$start - $end"
    }

    /**
     * Requires both ids to be non-null and equal, so a missing detail and a missing summary never
     * count as a match.
     */
    private val isCurrentSummary: Boolean
        get() = timesheetDetail?.id == (viewModel.timesheetSummary?.id) && viewModel.timesheetSummary?.id != null

    /**
     * Index 0 and index 1 get fixed labels, and any later index gets its formatted date range. The
     * method returns an empty string when the fragment is detached.
     */
    private fun periodLabel(index: Int, startDate: Date?, endDate: Date?): String {
        val ctx = context ?: return ""
        return when (index) {
            0 -> ctx.getString(R.string.this_pay_period)
            1 -> ctx.getString(R.string.last_pay_period)
            else -> {
                val start = startDate?.let { DateUtils.formatDateOnly(it) }
                val end = endDate?.let { DateUtils.formatDateOnly(it) }
                "$start - $end"
            }
        }
    }

    /**
     * updateHoursSummary must run before updateApprovalSummary, because the approval panel checks
     * the header visibility that updateHoursSummary has just set.
     */
    private fun refreshUi() {
        bindDailyAdapter()

        updateHoursSummary()

        updateApprovalSummary()
        binding.emptyTitle.text = viewModel.note ?: context?.getString(R.string.this_pay_period)
        updateDorriLor()
        scheduleScroll()
    }

    @Synchronized
    private fun updateApprovalSummary() {
        // The approval panel and the hours header are never shown together; the panel appears only
        // while the header is hidden.
        if (timesheetDetail == null || (binding.headerLayout.root.visibility == View.VISIBLE)) {
            binding.leftPanel.visibility = View.GONE
            return
        }

        binding.leftPanel.visibility = View.VISIBLE

        val fragment = findApprovalFragment
        if (fragment != null) {
            // A fragment without a view is left alone, since it has nothing to refresh yet.
            if (fragment.view != null) {
                fragment.refreshUi()
            }
        } else {
            // The inbox flag defaults to false when the fragment's arguments lack it.
            val attachedFragment = TimesheetApprovalSummaryFragment.newInstance(viewModel.employeeId, viewModel.employeeFirstName, arguments?.getBoolean(PARAM_CAME_FROM_INBOX) ?: false)
            childFragmentManager
                .beginTransaction()
                .replace(binding.leftPanel.id, attachedFragment, approvalFragmentTag)
                .commit()
        }
    }

    /**
     * Passes the shown timesheet id, and whether it is the current summary, so the view model can
     * decide what to reload.
     */
    override fun refresh(force: Boolean) {
        super.refresh(force)
        viewModel.reload(force, timesheetDetail?.id, isCurrentSummary)
    }

    /**
     * The no-argument variant reloads only the currently shown detail and does nothing before one
     * has loaded.
     */
    override fun refresh() {
        timesheetDetail?.id?.let { viewModel.loadDetail(it) }
    }

    /**
     * The observers are bound to the view lifecycle, so they stop before the binding becomes
     * invalid and are reattached for a new view.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewModel.detailLiveData.observe(viewLifecycleOwner, timesheetObserver)
        viewModel.statsLiveData.observe(viewLifecycleOwner, periodsObserver)
        viewModel.clockStateMediator.observe(viewLifecycleOwner, clockStateObserver)
        viewModel.summaryLiveData.observe(viewLifecycleOwner, summaryObserver)
    }

    private fun reloadTimesheet(forceReload: Boolean) {
        viewModel.refreshSummary(forceReload)
    }

    /**
     * Clearing needsLoad stops scheduleScroll from acting again after the user taps the state
     * layout to refresh.
     */
    private fun refreshSummaryView() {
        viewModel.statsLoading = true
        viewModel.needsLoad = false
        viewModel.refreshRepository()
    }

    /**
     * The picker is built from the period labels. Choosing a row stores its label as the note,
     * hides the stats and loads that period while passing the previously shown id. Rows without an
     * id are ignored.
     */
    private fun showPeriodPicker(periods: List<TimesheetStats>) {
        val context = context ?: return
        val builder = AlertDialog.Builder(context, R.style.AlertDialogStyle)
        builder.setTitle(R.string.status_timesheet_title)
            .setNegativeButton(R.string.general_cancel) {_, _ -> }
        val items = periods.mapIndexed { index, it -> periodLabel(index, it.startDate, it.endDate)}
        builder.setItems(items.toTypedArray())
        { _, which ->
            if (this@TimesheetFragmentV1.context != null) {
                val periodId = periods[which].id
                if (periodId != null) {
                    viewModel.note = items[which]
                    viewModel.statsVisible = false
                    viewModel.loadDetail(periodId, timesheetDetail?.id)
                }
            }
        }.create().show()
    }

    /**
     * Acts only on the default screen, when no explicit timesheet id is set and a load is still
     * pending. The state layout is hidden until both detail and summary are available; otherwise
     * the scroll is posted so it runs after layout.
     */
    private fun scheduleScroll() {
        if (!viewModel.hasTimesheetId() && viewModel.needsLoad) {
            if (timesheetDetail == null || (viewModel.isCurrentEmployee() && viewModel.timesheetSummary == null)) {
                binding.stateLayout.visibility = View.INVISIBLE
            } else {
                binding.scrollView.post { scrollToBottom() }
            }
        }
    }

    /**
     * Reposts itself until the state layout has a measured height. It then scrolls past that
     * height, reveals the layout and clears needsLoad, so the scroll happens once per load.
     */
    private fun scrollToBottom() {
        if (view == null) return
        val height = binding.stateLayout.measuredHeight
        if (height > 0) {
            binding.scrollView.scrollTo(0, height)
            binding.stateLayout.visibility = View.VISIBLE
            viewModel.needsLoad = false
        } else {
            binding.scrollView.post { scrollToBottom() }
        }
    }

    private fun updateDorriLor() {
        val timesheetSummary = viewModel.timesheetSummary ?: return
        val detail = timesheetDetail ?: return

        // Clocking is shown only when the displayed detail is the current summary and that summary
        // is of the Clock type.
        val showClocking = timesheetSummary.id == detail.id && timesheetSummary.type == TimesheetType.Clock

        if (showClocking) {
            binding.rightPanel.visibility = View.VISIBLE
            binding.includedLayout.root.visibility = View.VISIBLE
            binding.rightPanel.setPadding(0, 50, 0, 0)
            val clockingFragment = findClockingFragment
            // An existing clocking fragment is replaced back into the right panel; otherwise a new
            // one is added under its tag so it can be found next time.
            if (clockingFragment != null) {
                childFragmentManager
                    .beginTransaction()
                    .replace(binding.rightPanel.id, clockingFragment)
                    .commit()
            } else {
                val fragment = DorriLorFragment.newInstance(viewModel.employeeId, false)
                childFragmentManager
                    .beginTransaction()
                    .add(binding.rightPanel.id, fragment, clockingFragmentTag)
                    .commit()
            }
        } else {
            binding.rightPanel.visibility = View.GONE
            binding.includedLayout.root.visibility = View.GONE
        }
    }

    /**
     * The key equals PARAM_TIMESHEET_ID, so restoreState reads the id with one key whether it
     * comes from saved state or from arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.timesheetId?.let { outState.putInt(STATE_KEY_TIMESHEET_ID, it) }
    }

    /**
     * A screen opened for a specific timesheet hides the bottom navigation while started, and
     * onStop shows it again.
     */
    override fun onStart() {
        super.onStart()
        if (viewModel.hasTimesheetId()) {
            binding.stateLayout.visibility = View.GONE
            getMainActivity()?.setBottomNavigationVisible(false)
        }
    }

    override fun onStop() {
        super.onStop()

        if (viewModel.hasTimesheetId()) {
            getMainActivity()?.setBottomNavigationVisible(true)
        }
    }

    /**
     * A saved bundle, when present, is used alone, even if it lacks the id. Bundle.getInt returns
     * 0 for a missing key, so the > 0 check treats an absent id as none. For example, newInstance
     * without a timesheetId yields 0, so nothing loads here.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)

        employeeId = arguments?.getString(PARAM_EMPLOYEE_ID)!!
        employeeFirstName = arguments?.getString(PARAM_EMPLOYEE_FIRST_NAME)

        val timesheetId = (savedInstanceState ?: arguments)?.getInt(PARAM_TIMESHEET_ID)
        if (timesheetId != null && timesheetId > 0) {
            viewModel.timesheetId = timesheetId
            viewModel.loadDetail(timesheetId, null, false)
        }
    }

    /**
     * The trace starts first, then the summary load is requested without forcing, and finally the
     * current data is drawn once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadTrace.start()

        if (viewModel.firstLoad) {
            viewModel.showLoading()
        }

        reloadTimesheet(false)
        binding.emptyTitle.setTextColor(CompanyController.getCompanyColor())
        binding.emptyImage.setImageTint(CompanyController.getCompanyColor())

        // Tapping the state layout triggers a repository refresh through refreshSummaryView.
        binding.stateLayout.isClickable = true
        binding.stateLayout.setOnClickListener { refreshSummaryView() }

        scheduleScroll()

        refreshUi()
    }

    /**
     * clockState is null when called from refreshUi and is passed through to the total
     * calculations. The header is hidden unless this is the current summary and it is outside the
     * approval time frame.
     */
    private fun updateHoursSummary(clockState: ClockStateInfo? = null) {
        if (!isCurrentSummary || timesheetDetail?.isInApprovalTimeFrame() == true) {
            binding.headerLayout.root.visibility = View.GONE
            return
        }

        binding.headerLayout.root.visibility = View.VISIBLE

        val summary = viewModel.timesheetSummary
        if (summary != null) {
            val hoursThisWeek = summary.getTotalHoursThisWeek(clockState)
            val hoursThisPeriod = summary.getTotalHoursThisPeriod(clockState)
            fillSectionInfo(binding.headerLayout.first,
            R.string.timesheet_column_header_week,
            summary.displayWeekStartDate,
            summary.displayWeekEndDate,
            hoursThisWeek.formatHoursAndMinutes())

            fillSectionInfo(binding.headerLayout.second,
                R.string.this_pay_period,
                summary.displayStartDate,
                summary.displayEndDate,
                hoursThisPeriod.formatHoursAndMinutes())
        }
    }

    /**
     * Updates only the "Today" row in the adapter with fresh clock state data.
     */
    private fun updateTodayRow(clockState: ClockStateInfo?) {
        // Returns quietly when the list has no TimesheetDetailAdapter yet.
        val adapter = binding.recyclerView.adapter as? TimesheetDetailAdapter ?: return
        val today = TimesheetClockManager.currentDateFor(viewModel.employeeId)
        val todayItem = adapter.displayItems.firstOrNull { (it as? DailyDetail)?.isToday(today) == true }
        // indexOf(null) gives -1 when no row is today, so the check below skips the update.
        val todayIndex = adapter.displayItems.indexOf(todayItem)
        if (todayIndex >= 0) {
            adapter.setClockStateInfo(clockState)
            adapter.notifyItemChanged(todayIndex)
        }
    }

    /**
     * A new adapter is created on every refresh with the stored clock state. Only days inside the
     * pay period react to clicks, and a missing timesheet id is sent as -1.
     */
    private fun bindDailyAdapter() {
        binding.recyclerView.adapter = TimesheetDetailAdapter(timesheetDetail, viewModel.clockStateInfo) { dailyDetail ->
            if (dailyDetail.isInPayPeriod) {
                val type = timesheetDetail?.type ?: return@TimesheetDetailAdapter
                // Single timesheets open one destination, while every other type opens
                // createTimesheetDayV2 with clock-in and project flags.
                if (type == TimesheetType.Single) {
                    val directions = NavDirections.elleNexAction(viewModel.employeeId, timesheetDetail?.id ?: -1, null, dailyDetail, timesheetDetail?.canEdit ?: false, viewModel.timesheetSummary?.canUseProjects ?: false)
                    findNavController().navigate(directions)
                } else {
                    val canUseProjects = viewModel.timesheetSummary?.canUseProjects ?: false
                    val directions = NavGraphDirections.createTimesheetDayV2(dailyDetail.date, timesheetDetail?.id ?: -1, viewModel.employeeId, timesheetDetail?.canEdit ?: false, timesheetDetail?.isClockedIn ?: false, type, canUseProjects)
                    findNavController().navigate(directions)
                }
            }
        }
        // The top banner is shown only when the detail reports that the work week start day has
        // changed.
        binding.topLayout.visibility = if (timesheetDetail?.hasWorkWeekStartsOnChanged == true) View.VISIBLE else View.GONE
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(R.layout.timesheet_fragment, inflater, container)
    }

    /**
     * These keys are shared by createArguments, restoreState and onSaveInstanceState.
     */
    companion object Factory {
        private const val PARAM_EMPLOYEE_ID = "employeeId"
        private const val PARAM_EMPLOYEE_FIRST_NAME = "employeeFirstName"
        private const val PARAM_CAME_FROM_INBOX = "cameFromInbox"
        private const val PARAM_TIMESHEET_ID = "timesheetId"
        private const val STATE_KEY_TIMESHEET_ID = PARAM_TIMESHEET_ID

        fun newInstance(employeeId: String, employeeFirstName: String?, timesheetId: Int? = null): TimesheetFragmentV1 {
            val fragment = TimesheetFragmentV1()
            fragment.arguments = createArguments(employeeId, employeeFirstName, timesheetId)
            return fragment
        }

        /**
         * timesheetId is left out of the bundle when it is null, so restoreState later reads 0 and
         * loads no specific timesheet.
         */
        fun createArguments(employeeId: String,
                            employeeFirstName: String?,
                            timesheetId: Int? = null,
                            cameFromInbox: Boolean = false): Bundle {
            val args = Bundle()
            args.putString(PARAM_EMPLOYEE_ID, employeeId)
            args.putString(PARAM_EMPLOYEE_FIRST_NAME, employeeFirstName)
            timesheetId?.let { args.putInt(PARAM_TIMESHEET_ID, it) }
            args.putBoolean(PARAM_CAME_FROM_INBOX, cameFromInbox)
            return args
        }
    }
}

/*
 * Runs a calendar screen that marks days with who's-out or celebration items and lists the items
 * for the selected day and month on two pager pages. Nav-graph view model LiveData feeds observers
 * registered in attachLifecycle: item lists go through applyItems into a CalendarItemsDataSource
 * for each page, and id lists reach the calendar adapter for whichever tab isWhosOutTab selects.
 * Scrolling the calendar fetches wider month ranges, while a spring animates the content layout
 * height between a collapsed and an expanded value. onViewCreated builds the spring, calendar and
 * pager and makes the first data request; onStart then wires the activity's filter spinner, whose
 * selection reapplies a filter over the current month.
 */
package com.syrero.bamboo.features.calendar

import com.facebook.rebound.Spring
import com.facebook.rebound.SpringSystem
import screens.ScreenHost
import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import activity.getMainActivity
import app.data.state.ApiResult
import app.data.state.LoadState
import app.data.state.OutcomeState
import app.data.state.ConsumableEvent as LoadEvent
import app.directory2.FilterAdapter
import app.util.DimensionUtils
import app.util.addMonth
import app.util.addSpringListener
import app.util.dpToPxInt
import app.util.endOfMonth
import app.util.expandTouchArea
import app.util.getColor
import app.util.runDelayedFragment
import app.util.startOfMonth
import app.util.subtractMonth
import app.util.viewLifecycleProperty
import calendar.CalendarFragmentArgs
import calendar.CalendarMode
import calendar.CalendarPagerAdapter
import calendar.CalendarViewModel
import calendar.list.CalendarItemsDataSource
import com.syrero.bamboo.R
import app.ui.binding.CalendarFragmentBinding
import com.syrero.bamboo.features.calendar.calendarView.CalendarView
import com.syrero.bamboo.models.EmployeesFilter
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.models.SyreRoAppFeature
import com.syrero.android.models.calendar.NewCalendarItem
import com.syrero.android.stores.EmployeeStore
import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import java.util.Calendar
import java.util.GregorianCalendar
import kotlin.math.abs

class CalendarFragment : BaseFragment(), ScreenHost {

    /**
     * Supplies shouldStartOnTomorrow for the first scroll and shouldStartOnCelebrationsTab for the
     * initial tab and spinner filter.
     */
    private val args: CalendarFragmentArgs by navArgs()

    /**
     * The three heights are in pixels and stay 0 until setupSpring runs with an attached activity;
     * heightRange is expanded minus collapsed, so 350dp and 200dp leave 150dp.
     */
    private var expandedHeight: Int = 0
    private var collapsedHeight: Int = 0
    private var heightRange: Int = 0

    /**
     * A var because filtersObserver swaps in a fresh adapter after filters load successfully.
     */
    private var filterAdapter = FilterAdapter(false)
    /**
     * True while the spring targets 0 (collapsed height); unitEvents sets it false and expands,
     * and calendar scrolling sets it back.
     */
    private var isAtTop = true
    private val spring = SpringSystem.create().createSpring()
    /**
     * Stays true until the first LOADING state arrives, gating both the centered loading indicator
     * and requestData in onViewCreated.
     */
    private var isFirstLoad = true
    /**
     * Rebuilt for each view lifecycle through createBinding and null when the feature is
     * unsupported, hence the null-safe access throughout.
     */
    private val binding by viewLifecycleProperty { createBinding() }
    /**
     * Scoped to calendar_nav_graph, so data survives view recreation within that graph.
     */
    private val viewModel: CalendarViewModel by navGraphViewModels(R.id.calendar_nav_graph)
    /**
     * Picks primaryFlow or secondaryFlow in refreshAdapter and gates which id observer repaints.
     */
    private var isWhosOutTab = true
    /**
     * Started in onAttach and stopped once selectionEvents reports SUCCESS or ERROR.
     */
    private val trace = Firebase.performance.newTrace("screen_calendar_load")

    private val currentDateRange: Pair<Calendar, Calendar>
        get() {
            // Falls back to a new GregorianCalendar, the current moment, when there is no calendar
            // view or selection, so refresh and filter changes still get a month range.
            val currentCalendarPos = calendarView?.calendarManager?.selectedCalendar
                ?: GregorianCalendar()
            return currentCalendarPos.startOfMonth() to currentCalendarPos.endOfMonth()
        }

    // region Native Calendar Methods
    private fun setupSpring() {
        activity?.let {
            // Needs the activity for the dp conversion; without one no heights are set and no
            // listeners are attached.
            expandedHeight = it.dpToPxInt(350)
            collapsedHeight = it.dpToPxInt(200)
            heightRange = expandedHeight - collapsedHeight

            spring.addSpringListener { s -> onSpringUpdate(s) }
            spring.setEndValue(0.0)

            // Any nonzero scroll while expanded collapses the content back; further scrolls do
            // nothing until unitEvents expands it again.
            calendarView?.scrolledBy = { dy ->
                if (!isAtTop && abs(dy) > 0) {
                    isAtTop = true
                    spring.setEndValue(0.0)
                }
            }
        }
    }

    private val isWhosOutEnabled: Boolean
        get() = EmployeeStore.isWhosOutEnabled

    private val isCelebrationsEnabled: Boolean
        get() = EmployeeStore.areCelebrationsEnabled

    /**
     * Height is collapsed plus spring value times range, clamped so spring overshoot never leaves
     * the range: with 400px and 700px, value 0.5 gives 550, and 1.1 gives 730, clamped to 700.
     */
    private fun onSpringUpdate(s: Spring) {
        // Spring callbacks can arrive while no view exists; touching the view-scoped binding then
        // is avoided.
        if (view != null) {
            binding?.contentLayout?.let { layout ->
                val nextInt = (collapsedHeight + s.currentValue * heightRange).toInt()
                val newHeight = nextInt.coerceIn(collapsedHeight, expandedHeight)
                val layoutParams = layout.layoutParams
                layoutParams.height = newHeight
                layout.layoutParams = layoutParams
            }
        }
    }

    /**
     * Does nothing without a selected calendar. It keeps items overlapping the selected date
     * through endOfMonth() of it, then from those the items overlapping that single date, and
     * sends both to the who's-out or celebrations data source; null data yields empty lists.
     */
    private fun updateCalendarItems(data: List<NewCalendarItem>?, isForWhosOut: Boolean) {
        calendarView?.calendarManager?.selectedCalendar?.let { startDate ->
            val filteredCurrent = data?.filter { it.overlapsWithRange(startDate, startDate.endOfMonth()) }
            val todaysItems = filteredCurrent?.filter {
                it.overlapsWithRange(
                    startDate,
                    startDate
                )
            }

            val dataSource = CalendarItemsDataSource()

            dataSource.update(startDate, todaysItems ?: emptyList(), filteredCurrent ?: emptyList(), isForWhosOut)
            if (isForWhosOut) {
                viewModel.filterEvents.setValue(dataSource)
            } else {
                viewModel.employeeEvents.setValue(dataSource)
            }
        }
    }

    private fun refreshAdapter() {
        // A null flow value becomes an empty list, so the adapter is always given a list.
        val items = if (isWhosOutTab)
            viewModel.primaryFlow.value
        else
            viewModel.secondaryFlow.value

        calendarView?.calendarAdapter?.setCalendarItemDays(items ?: emptyList())
    }

    /**
     * Widens the visible span by one month in the scroll direction: dy below 0 moves the start a
     * month earlier, any other dy, zero included, moves the end a month later.
     */
    private fun getVisibleDateRange(
        calendarView: CalendarView,
        dy: Int,
    ): Pair<Calendar, Calendar> {
        val firstVisible = calendarView.calendarLayoutManager.findFirstVisibleItemPosition()
        val lastVisible = calendarView.calendarLayoutManager.findLastVisibleItemPosition()

        var start = calendarView.calendarAdapter.getCalendarAt(firstVisible)
        var end = calendarView.calendarAdapter.getCalendarAt(lastVisible)

        if (dy < 0) start = start.subtractMonth()
        else end = end.addMonth()
        return start to end
    }

    private fun applyItems(items: List<NewCalendarItem>?, isForWhosOut: Boolean) {
        updateCalendarItems(items, isForWhosOut)

        // Set filter selection
        val filterIndex = filterAdapter.getFilters().indexOfFirst { it == viewModel.getFilter() }
        getMainActivity()?.spinner?.setSelection(filterIndex)

        // Stops the pull-to-refresh spinner once data arrives for either tab.
        binding?.refreshLayout?.isRefreshing = false
    }


    private fun onScrollBy(dy: Int) {
        calendarView?.let {
            val (start, end) = getVisibleDateRange(it, dy)
            // Requests from the start of the first month to the end of the last, so partly visible
            // months are fetched whole.
            viewModel.fetchRange(start.startOfMonth(), end.endOfMonth())
        }
    }

    private fun setupCalendar() {
        calendarView?.let {
            it.calendarManager.mode = CalendarMode.CALENDAR

            // Calendar selection listener: update items
            it.calendarManager.onCalendarSelected = { selectedCalendar ->
                if (selectedCalendar != null) {
                    // A new selection rebuilds both pages from the latest pending and calendar
                    // items, not just the visible tab.
                    updateCalendarItems(viewModel.getPendingItems().value ?: emptyList(), true)

                    updateCalendarItems(viewModel.getCalendarItems().value ?: emptyList(), false)
                }
            }

            // Attach adapter
            it.attachAdapter()

            // Scroll listener: on scroll, fetch new range
            it.onScroll = { dy ->
                onScrollBy(dy)
            }

            // Scroll to today depending on arguments
            if (args.shouldStartOnTomorrow) {
                // add rolls over month and year, so 31 December becomes 1 January.
                val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
                it.scrollToDate(tomorrow)
            } else {
                it.scrollToToday(true)
            }
        }
    }

    /**
     * Runs on every onStart and again after filters reload, reinstalling adapter, selection and
     * listener on the activity-owned spinner each time.
     */
    private fun setupFilterSpinner() {
        if (!isFeatureSupported()) {
            getMainActivity()?.setTitleRes(R.string.title_celebrations)
        } else {
            // Defaults to ALL; starting on the celebrations tab selects MYCIRCLE instead.
            val defaultIndex = filterAdapter.getFilters().indexOfFirst { it == EmployeesFilter.ALL }
            val desiredIndex = if (args.shouldStartOnCelebrationsTab) {
                filterAdapter.getFilters().indexOfFirst { it == EmployeesFilter.MYCIRCLE }
            } else {
                defaultIndex
            }

            getMainActivity()?.let {
                it.setSearchContainerVisible(true, true)
                it.spinner.apply {
                    adapter = filterAdapter
                    setSelection(desiredIndex)
                    setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long,
                        ) {
                            (parent?.adapter as? FilterAdapter)?.getItem(position)?.let { filter ->
                                if (filter != viewModel.getFilter()) {
                                    val (start, end) = currentDateRange
                                    viewModel.applyFilter(filter, start, end)
                                }
                            }
                        }

                        override fun onNothingSelected(parent: AdapterView<*>) = Unit
                    })
                }.expandTouchArea(requireActivity().dpToPxInt(30))


                it.toolbar?.setRightButtonIcon(R.drawable.vector_ic_today)
                it.primaryActionListener = { scrollToToday() }
            }
        }
    }

    private fun setupViews() {
        binding?.apply {
            segmentedControl.setOnSegmentSelectedListener(this@CalendarFragment)

            // The header holding the segmented control only appears when both who's-out and
            // celebrations are enabled.
            headerLayout.visibility =
                if (isWhosOutEnabled && isCelebrationsEnabled) View.VISIBLE
                else View.GONE

            // Swipes move the segmented control; segment taps move the pager through the segment
            // callbacks.
            pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    binding?.segmentedControl?.selectSegment(position)
                }
            })
            pager.adapter = CalendarPagerAdapter(
                this@CalendarFragment,
                isWhosOutEnabled,
                isCelebrationsEnabled
            )

        }

        if (args.shouldStartOnCelebrationsTab) {
            // The delayed switch also tracks the celebrations screen, so only the other path
            // tracks who's-out here.
            runDelayedFragment(delay = 500L) { onSecondSegmentSelected() }
        } else {
            AnalyticsTracker.trackScreen("screen_who_is_out")
        }
        viewModel.setRefreshEnabled(false)
    }

    //  END Custom Native Calendar Methods

    //  START Lifecycle methods
    override fun onAttach(context: Context) {
        super.onAttach(context)
        trace.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return createContentView(R.layout.calendar_fragment, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An unsupported feature skips all setup and the data request; createBinding also returns
        // null then.
        if (!isFeatureSupported()) return

        binding?.frameContainer?.setBackgroundColor(
            getColor(R.color.background)
        )

        setupSpring()
        setupCalendar()
        setupViews()

        // After the first LOADING event, recreated views reuse the nav-graph view model's data
        // instead of requesting again.
        if (isFirstLoad) {
            viewModel.requestData()
        }
    }

    override fun onStart() {
        super.onStart()
        setupFilterSpinner()
    }

    override fun onResume() {
        super.onResume()
        // Bottom navigation stays hidden from resume until onDestroy, not just while resumed.
        getMainActivity()?.setBottomNavigationVisible(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        getMainActivity()?.setBottomNavigationVisible(true)
    }

    //  END Lifecycle methods

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // Every observer is tied to the view lifecycle owner, so each recreated view gets a fresh
        // set.
        viewModel.getPendingItems().observe(viewLifecycleOwner, whosOutItemsObserver)

        viewModel.getCalendarItems().observe(viewLifecycleOwner, celebrationItemsObserver)

        viewModel.selectionEvents.observe(viewLifecycleOwner, loadStateObserver)

        viewModel.primaryFlow.observe(viewLifecycleOwner, whosOutIdsObserver)

        viewModel.secondaryFlow.observe(viewLifecycleOwner, celebrationIdsObserver)

        viewModel.rangeEvents.observe(viewLifecycleOwner, errorObserver)

        // Each event is consumed once and expands the content only if it is currently collapsed.
        viewModel.unitEvents.observe(viewLifecycleOwner) { event ->
            event.consume()?.let {
                if (isAtTop) {
                    isAtTop = false
                    spring.setEndValue(1.0)
                }
            }
        }

        viewModel.pickerEvents.observe(viewLifecycleOwner, filtersObserver)
    }

    override fun refresh(force: Boolean) {
        super.refresh(force)

        // Refetches only the selected month, or the current month when nothing is selected.
        val (start, end) = currentDateRange
        viewModel.fetchRangeUnits(start, end)
    }

    private val filtersObserver =
        Observer<ConsumableEvent<ApiResult<Unit>>> { event ->
            event.consume()?.let { result ->
                when (result.status) {
                    OutcomeState.SUCCESS -> {
                        // A new adapter replaces the old one, then setupFilterSpinner restores the
                        // selection and listener on it.
                        filterAdapter = FilterAdapter(false)
                        getMainActivity()?.spinner?.adapter = filterAdapter
                        setupFilterSpinner()
                        filterAdapter.notifyDataSetChanged()
                    }

                    OutcomeState.ERROR -> {
                        BambooApplication.instance.handleError(Error("Error retrieving directory filters: [" + result.message + "]"))
                    }

                    else -> {}
                }
            }
        }

    /**
     * Updates to the hidden tab's ids are not drawn here; refreshAdapter reads them when the tab
     * is switched.
     */
    private val whosOutIdsObserver = Observer<List<Int>> {
        if (isWhosOutTab) {
            refreshAdapter()
        }
    }

    private val celebrationIdsObserver = Observer<List<Int>> {
        if (!isWhosOutTab) {
            refreshAdapter()
        }
    }

    private val errorObserver = Observer<LoadEvent<Unit>> {

    }

    private val whosOutItemsObserver = Observer<List<NewCalendarItem>?> {
        applyItems(it, true)
    }

    private val celebrationItemsObserver = Observer<List<NewCalendarItem>?> {
        applyItems(it, false)
    }

    private val loadStateObserver = Observer<LoadEvent<Unit>?> { resource ->
        resource?.peekContent()?.let { state ->
            when (state.status) {
                LoadState.LOADING -> {
                    if (isFirstLoad) {
                        isFirstLoad = false
                        // Only the very first load shows the centered indicator; later loads rely
                        // on the swipe refresh.
                        showCenteredLoadingIndicator(true)
                    }
                }
                LoadState.SUCCESS, LoadState.ERROR -> {
                    finishLoading()
                    trace.stop()
                }
            }
        }
    }

    private fun scrollToToday() {
        calendarView?.scrollToToday(true)
    }

    private val pager
        get() = binding?.pager

    override fun onFirstSegmentSelected() {
        // Sets the tab flag before refreshAdapter so the who's-out id list is drawn.
        pager?.setCurrentItem(0, true)
        isWhosOutTab = true
        refreshAdapter()
        AnalyticsTracker.trackScreen("screen_who_is_out")
    }

    override fun onSecondSegmentSelected() {
        pager?.setCurrentItem(1, true)
        isWhosOutTab = false
        refreshAdapter()
        AnalyticsTracker.trackScreen("screen_Celebrations")
    }

    override fun getPrimarySwipeRefresh(): SwipeRefreshLayout? {
        return binding?.refreshLayout
    }

    private val calendarView: CalendarView?
        get() = binding?.calendarView

    override fun getViewModel(): BaseViewModel = viewModel

    /**
     * Binds the already inflated view, so it is valid only after onCreateView returns.
     */
    private fun createBinding(): CalendarFragmentBinding? {
        if (!isFeatureSupported()) return null

        return CalendarFragmentBinding.bind(requireView())
    }

    override fun getFeature() = SyreRoAppFeature.Calendar

}

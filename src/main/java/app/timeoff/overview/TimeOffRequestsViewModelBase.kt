/*
 * Builds the time-off overview state for one employee: a sectioned item list, request permissions,
 * a summary resource and a filtered list of scheduled events. A TimeOffRepository created from
 * employeeId supplies request and type LiveData. A mediator merges these with the calendar
 * LiveData and, once every source holds data, turns them into one flat list of dividers, headers,
 * rows and placeholders. refresh and onRefresh ask the repository to load the summary into an
 * internal LiveData, and the summary mediator filters and sorts its events into requestSummaries
 * before re-emitting it. All LiveData are created lazily, so employeeId must be set before
 * anything that reaches the repository is touched.
 */
package app.timeoff.overview

import com.syrero.android.models.timeOff.TimeOffRequest
import app.data.state.LoadState
import app.data.state.Resource2
import app.timeoff.TimeOffRepository
import app.timeoff.isEndFuture
import app.timeoff.isEndPast
import app.timeoff.adapters.TimeOffHeader
import app.timeoff.adapters.HistoryTimeOffRequest
import app.timeoff.adapters.SectionDividerItem
import app.timeoff.adapters.NoHistoryItem
import app.timeoff.adapters.NoUpcomingItem
import app.timeoff.adapters.TimeOffTypesItem
import app.timeoff.adapters.UpcomingCalendarItem
import app.timeoff.adapters.UpcomingTimeOffRequest
import app.util.addDays
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.AnalyticsBase
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.calendar.CalendarItem
import com.syrero.android.models.timeOff.RequestType
import com.syrero.android.models.timeOff.Status
import com.syrero.android.models.timeOff.TimeOffRequestPermissions
import com.syrero.android.models.timeOff.TimeOffRequestSummary
import com.syrero.android.models.timeOff.TimeOffSummary
import com.syrero.bamboodata.models.timeOff.TimeOffType
import com.syrero.android.models.timeOff.requestPermissions
import java.util.Calendar

open class TimeOffRequestsViewModelBase : BaseViewModel(), AnalyticsBase {
    companion object {}

    /**
     * Read once, when the repository is first created. Changing it afterwards does not rebuild the
     * repository.
     */
    lateinit var employeeId: String
    var selectedPosition = 0

    @get:JvmName("pagerAdapterLazy")
    private val pagerAdapter by lazy { createPagerAdapter() }
    private val summaryData by lazy { createSummaryLiveData() }
    private val calendarData by lazy { createCalendarLiveData() }
    /**
     * Cleared and refilled on every summary emission, and getRequestSummaries hands out this same
     * instance.
     */
    private var requestSummaries = mutableListOf<TimeOffRequestSummary>()
    private val itemsResult by lazy { createItemsMediator() }
    private val permissionsResult by lazy { createPermissionsLiveData() }
    @get:JvmName("summaryResultLazy")
    private val summaryResult by lazy { createSummaryResult() }

    /**
     * Any LOADING or ERROR emission from one of the three sources is forwarded at once. A SUCCESS
     * triggers buildItems only when all three sources currently hold non-null data, so the list is
     * never built from a partial set.
     */
    private fun createItemsMediator(): MediatorLiveData<Resource2<List<Any>>> {
        val mediator = MediatorLiveData<Resource2<List<Any>>>()
        // The unchecked casts let the three differently typed sources share one observer, which
        // reads only status, message, code and data.
        @Suppress("UNCHECKED_CAST")
        val sources = listOf(
            getCalendarItemsLiveData() as LiveData<Resource2<Any>>,
            getRequestsLiveData() as LiveData<Resource2<Any>>,
            getTypesLiveData() as LiveData<Resource2<Any>>
        )

        sources.forEach { source ->
            mediator.addSource(source) {
                when (it?.status) {
                    LoadState.SUCCESS -> {
                        // For example, if requests and types have succeeded but the calendar value
                        // is still null, the request SUCCESS builds nothing. A later calendar
                        // SUCCESS would then perform the build.
                        if (sources.map { liveData -> liveData.value }
                                        .all { liveData -> liveData?.data != null }) {
                            buildItems()
                        }
                    }
                    // An error from any single source replaces the whole list result, even when
                    // the other sources succeeded.
                    LoadState.ERROR -> mediator.value = Resource2.error(it?.message, it?.code)
                    LoadState.LOADING -> mediator.value = Resource2.loading()
                    else -> { /* no-op */
                    }
                }
            }
        }

        return mediator
    }

    private fun getRequestsLiveData() = getPagerAdapter().requestsLive
    private fun getTypesLiveData() = getPagerAdapter().typesLive
    private fun getCalendarItemsLiveData() = calendarData
    private fun getPagerAdapter() = pagerAdapter
    /**
     * The repository is handed summaryData to post into, and createSummaryResult observes that
     * LiveData.
     */
    private fun loadTimeOffSummary() = getPagerAdapter().loadSummary(employeeId, summaryLiveData)
    private val summaryLiveData get() = summaryData
    private fun createCalendarLiveData() = MediatorLiveData<Resource2<List<CalendarItem>>>()
    private fun createPermissionsLiveData(): MediatorLiveData<TimeOffRequestPermissions> {
        val mediator = MediatorLiveData<TimeOffRequestPermissions>()
        mediator.addSource(getTypesLiveData()) {
            val types = it?.data
            // Loading and error emissions are ignored, so the last successful permissions stay in
            // place.
            if (it?.status == LoadState.SUCCESS && types != null) {
                mediator.value = types.requestPermissions
            }
        }
        return mediator
    }

    /**
     * Runs lazily on first access, so employeeId is read at that moment and must already be
     * assigned.
     */
    private fun createPagerAdapter() = TimeOffRepository(employeeId)
    private fun createSummaryResult(): MediatorLiveData<Resource2<TimeOffSummary>> {
        val mediator = MediatorLiveData<Resource2<TimeOffSummary>>()
        // On each summary emission, populateEventsWithCategory runs on the data first.
        // requestSummaries is then rebuilt from scratch before the same resource is passed on.
        mediator.addSource(summaryLiveData) { summaryData ->
            summaryData?.data?.populateEventsWithCategory()
            // Clearing first means a null summary, or one without events, leaves the list empty
            // rather than stale.
            requestSummaries.clear()
            val cal = Calendar.getInstance()
            // Holidays are only kept when they start within the next 90 days
            val futureHolidayBoundary = cal.addDays(90)
            // Iterates over a copy of scheduledEvents. Non-holiday events are always kept, and
            // holidays with a null start date are dropped.
            summaryData?.data?.scheduledEvents?.toMutableList()?.let {
                for (event in it) {
                    if (event.type == RequestType.HOLIDAY) {
                        val eventStartDate = event.startDate
                        if (eventStartDate != null && eventStartDate.before(futureHolidayBoundary))
                            requestSummaries.add(event)
                    } else {
                        requestSummaries.add(event)
                    }
                }
            }
            // Sorts ascending by startDate, and compareValues puts events with a null startDate
            // first. Lists of zero or one element are left as they are.
            if (requestSummaries.size > 1) {
                requestSummaries.sortWith { first, second ->
                    compareValues(
                        first.startDate,
                        second.startDate
                    )
                }
            }
            // Emitted only after requestSummaries is rebuilt, so an observer of this result that
            // reads getRequestSummaries sees the matching list.
            mediator.setValue(summaryData)
        }
        return mediator
    }

    private fun createSummaryLiveData() = MutableLiveData<Resource2<TimeOffSummary>>()

    /**
     * Reads the current values of the three sources, treating missing data as empty lists. The
     * sections are then appended in a fixed order.
     */
    private fun buildItems() {
        val itemList = mutableListOf<Any>()
        // Only types whose canView is true are shown, and a null canView counts as hidden. If none
        // remain, the whole policies block, including its divider, is left out.
        val types = getTypesLiveData().value?.data.orEmpty().filter { it.canView == true }
        val requests = getRequestsLiveData().value?.data.orEmpty()
        val calendarItems = getCalendarItemsLiveData().value?.data.orEmpty()
        val upcoming = mutableListOf<TimeOffRequest>()
        val history = mutableListOf<TimeOffRequest>()


        //Add Policies

        if (types.isNotEmpty()) {
            itemList += SectionDividerItem()
            itemList += TimeOffHeader(
                R.string.timeoff_overview_policies_header,
                R.drawable.ic_dashboard
            )
            itemList += TimeOffTypesItem(
                types
            )
        }

        //Sort requests
        requests.forEach {
            // Requests with any of the four listed statuses always go to history. Other requests
            // go to upcoming when isEndPast or isEndFuture holds, and to history otherwise.
            when {
                it.status.status == Status.DENIED
                        || it.status.status == Status.CANCELED
                        || it.status.status == Status.SUPERCEDED
                        || it.status.status == Status.SUPERSEDED -> history += it
                it.isEndPast || it.isEndFuture -> upcoming += it
                else -> history += it
            }
        }

        /**
         * [TimeOffRequest]s and [CalendarItem]s have different structures.
         * For example: In order to get the start date for [TimeOffRequest] you use `timeOffRequest.start`,
         * but for [CalendarItem] it is `calendarItem.startDate`.
         *
         * That's why the following lambda handles the different wrapper types.
         *
         * The next step is to flatten the lists (calendarItems, upcoming).
         * The calendarItems are wrapped in [UpcomingCalendarItem]s.
         * The upcoming requests are wrapped into [UpcomingTimeOffRequest]s.
         * The result is a single list sorted by start date.
         */
        val getStartDate: (Any) -> Calendar? = { item ->
            when (item) {
                is UpcomingCalendarItem -> item.calendarItem.startDate
                is UpcomingTimeOffRequest -> item.timeOffRequest.start
                else -> Calendar.getInstance()
            }
        }
        // Every element here is either a CalendarItem or a TimeOffRequest, so getStartDate's else
        // branch is not reached. Sorting is ascending with null dates first: a calendar item on
        // day 1 and a request on day 3 come out as the calendar item, then the request.
        val flatUpcomingItems = listOf(
            calendarItems,
            upcoming
        ).flatten().map {
            if (it is CalendarItem) UpcomingCalendarItem(it)
            else UpcomingTimeOffRequest(it as TimeOffRequest)
        }.sortedWith(Comparator { o1, o2 -> compareValues(getStartDate(o1), getStartDate(o2)) })

        // Resulting layout: optional policies block, upcoming header with rows or placeholder,
        // history header with rows or placeholder, and a trailing SectionDividerItem.
        itemList += SectionDividerItem()
        itemList += TimeOffHeader(
            R.string.time_off_section_header_upcoming,
            R.drawable.ic_time_off
        )
        if (flatUpcomingItems.isNotEmpty()) {

            // Only the final merged row, whichever wrapper type it is, is flagged isLast. An empty
            // merged list shows NoUpcomingItem instead.
            flatUpcomingItems.last().let {
                when (it) {
                    is UpcomingTimeOffRequest -> it.isLast = true
                    is UpcomingCalendarItem -> it.isLast = true
                }
            }

            itemList.addAll(flatUpcomingItems)
        } else itemList += NoUpcomingItem()

        itemList += SectionDividerItem()
        itemList += TimeOffHeader(
            R.string.timeoff_bottomnav_history,
            R.drawable.ic_history
        )
        if (history.isNotEmpty()) {
            // History is sorted ascending by start and then reversed, giving newest first. Starts
            // on day 5 and day 60 come out as day 60, then day 5. Null starts, sorted first,
            // therefore end up last.
            val requestList =
                history
                    .map { HistoryTimeOffRequest(it) }
                    .sortedWith(Comparator { o1, o2 ->
                        compareValues(
                            o1.timeOffRequest.start,
                            o2.timeOffRequest.start
                        )
                    })
                    .reversed()
            // After reversal the last element is the earliest-starting request, and it alone gets
            // isLast. The list is non-empty here, so last() cannot throw.
            requestList.last().isLast = true

            itemList.addAll(requestList)
        } else itemList += NoHistoryItem()

        itemList += SectionDividerItem()
        // Publishes an immutable copy as success. Setting value needs the main thread, which holds
        // because the mediator's source callbacks run there.
        itemsResult.value = Resource2.success(itemList.toList())
    }

    fun getItemsLiveData() = itemsResult
    fun getPermissionsLiveData() = permissionsResult
    /**
     * Returns the mutable list itself, not a snapshot, so its contents change on each summary
     * emission.
     */
    fun getRequestSummaries() = requestSummaries
    fun getSummaryResult() = summaryResult

    fun refresh() {
        loadTimeOffSummary()
    }

    /**
     * Does the same load as refresh. Subclasses override this hook, while refresh keeps the base
     * behaviour.
     */
    open fun onRefresh() {
        loadTimeOffSummary()
    }

    override fun onCleared() {
        super.onCleared()
        // Touching pagerAdapter here forces its lazy creation if nothing used it earlier, which
        // also reads employeeId.
        pagerAdapter.invalidateCache()
    }
}

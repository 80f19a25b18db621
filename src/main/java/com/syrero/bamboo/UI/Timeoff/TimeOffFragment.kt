/*
 * Shows the user's time-off estimates, upcoming and past requests and nearby holidays in one list,
 * with actions to create a request or open a calculator. Data moves one way.
 * TimeOffController.store and the who's-out service fill fields of timeOffViewModel, build() is
 * called after each change, and the adapter draws from that model. Bus events either refresh the
 * model from the store or show snackbars. Each sticky event is cleared as soon as it arrives. Rows
 * call back into this fragment through RequestClickListener.
 */
package com.syrero.bamboo.UI.Timeoff

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.FloatingActionButton
import android.support.design.widget.Snackbar
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.syrero.bamboo.Controllers.Bus
import com.syrero.bamboo.Controllers.ColorController
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.ConnectionController
import com.syrero.bamboo.Controllers.SnackbarMessageAction
import com.syrero.bamboo.Controllers.SnackbarMessageSpanned
import com.syrero.bamboo.Controllers.SnackbarMessageSpannedAction
import com.syrero.bamboo.Controllers.SnackbarMessageString
import com.syrero.bamboo.Controllers.TimeOffController
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.colorStateList
import com.syrero.bamboo.Extensions.darkerColor
import com.syrero.bamboo.Extensions.delay
import com.syrero.bamboo.Extensions.doAsync
import com.syrero.bamboo.Extensions.getColor
import com.syrero.bamboo.Extensions.setTextSize
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.Extensions.addDays
import com.syrero.bamboo.Extensions.addYears
import com.syrero.bamboo.Extensions.screen
import com.syrero.bamboo.Lib.BaseStickyFragment
import com.syrero.bamboo.Lib.EndlessListener
import com.syrero.bamboo.R
import com.syrero.bamboo.Stores.TimeOffRequestsMessage
import com.syrero.bamboo.UI.Main.MainActivity
import com.syrero.bamboo.UI.Timeoff.Calculator.TimeOffCalculator
import com.syrero.bamboo.UI.Timeoff.Details.TimeOffRequestDetails
import com.syrero.bamboo.UI.Timeoff.NewRequest.TimeOffNewRequest
import com.syrero.bamboodata.Service
import com.syrero.bamboodata.helpers.Callback
import com.syrero.bamboodata.helpers.dateFormat
import com.syrero.bamboodata.models.CalendarItemType
import com.syrero.bamboodata.models.TimeOffEstimate
import com.syrero.bamboodata.models.TimeOffRequest

import java.util.Calendar

class TimeOffFragment: BaseStickyFragment(), RequestClickListener {

    val mainView by bindView<CoordinatorLayout>(R.id.mainView)
    val toolbar by bindView<Toolbar>(R.id.toolbar)
    val timeOffRecycler by bindView<RecyclerView>(R.id.timeOffRecycler)
    val createNewTimeOff by bindView<FloatingActionButton>(R.id.createNewTimeOff)
    val calculatorButton by bindView<Button>(R.id.calculatorButton)
    val swipeRefreshLayout by bindView<SwipeRefreshLayout>(R.id.swipeRefreshLayout)

    /**
     * Single model shared with the adapter; every writer below assigns fields first and calls
     * build() afterwards so the list reflects them.
     */
    val timeOffViewModel = TimeOffMainViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.setup(R.layout.timeoff_fragment, inflater, container, savedInstanceState)
    }

    /**
     * Lazy because the context exists only once the fragment is attached; passing this routes row
     * taps to clickedRequest and clickedEstimate.
     */
    val adapter by lazy { TimeOffListAdapter(context!!, timeOffViewModel, this) }

    /**
     * The same instance serves both the recycler and endlessListener, so the listener measures the
     * recycler's real scroll position.
     */
    private var layoutManager = LinearLayoutManager(activity)

    val endlessListener: EndlessListener by lazy {
        EndlessListener(layoutManager)
    }

    @SuppressLint
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view!!, savedInstanceState)

        screen("Time Off")

        mainView.setBackgroundColor(getColor(R.color.white))

        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setBackgroundColor(CompanyController.companyColor)

        calculatorButton.setOnClickListener { openCalculator() }

        timeOffRecycler.layoutManager = layoutManager

        try {
            // Any exception while building or applying the tint is swallowed, leaving the button
            // with its default tint.
            createNewTimeOff.backgroundTintList = colorStateList(listOf(ColorController.accentColorForColor(CompanyController.companyColor), ColorController.accentColorForColor(CompanyController.companyColor), ColorController.accentColorForColor(CompanyController.companyColor), CompanyController.companyColor))
        } catch (ignored: Exception) { }

        createNewTimeOff.setOnClickListener {
            // Screens that need the network are opened only after a connectivity check; offline, a
            // message is shown instead.
            ConnectionController.isConnected(activity) { connected ->
                if (connected) {
                    TimeOffNewRequest.create(activity as MainActivity)
                    track(Category.TimeOff.name, "Create New Time Off Request")
                } else {
                    showNoInternetConnectionMessage()
                }
            }
        }

        // Sorts by the type's weight, then reverses so the heaviest type comes first, e.g. weights
        // 1, 3, 2 give 3, 2, 1; a type with no weight yields null, which sorts lowest and so ends
        // up last.
        timeOffViewModel.estimates = TimeOffController.store.currentTimeOffEstimates.sortedBy { TimeOffController.store.weightedTimeOffTypesById[it.timeOffTypeId] }.reversed()
        timeOffViewModel.build()

        // Attached after the first build() so the initial layout already has the estimate rows.
        timeOffRecycler.adapter = adapter

        // Each page loads the requests one more year ahead; stop once a page brings nothing new
        endlessListener.loadMore = { page ->
            TimeOffController.getTimeOffRequests(Calendar.getInstance().addYears(page)) { new ->
                if (new == 0) {
                    // With this false the listener requests no further pages, so paging ends at
                    // the first empty year.
                    endlessListener.shouldLoadMore = false
                }
            }
        }
        timeOffRecycler.addOnScrollListener(endlessListener)

        swipeRefreshLayout.setOnRefreshListener {
            // The spinner stops either when the TimeOffRequestsMessage handler runs or after 3000
            // ms, whichever comes first, so it cannot spin forever on a failed load.
            TimeOffController.getTimeOffRequests()
            // Refetches only while no holidays are known; once some are stored a refresh does not
            // reload them.
            checkForHolidays()
            delay(3000) {
                swipeRefreshLayout.isRefreshing = false
            }
            track(Category.TimeOff.name, "Refresh")
        }

        swipeRefreshLayout.setColorSchemeColors(CompanyController.companyColor, CompanyController.companyColor.darkerColor())
        // Pull distance the user must drag before a refresh fires.
        swipeRefreshLayout.setDistanceToTriggerSync(100)

        checkForHolidays()
    }

    fun openCalculator() {
        ConnectionController.isConnected(activity) { connected ->
            if (connected) {
                // Opened with no estimate, unlike clickedEstimate, which pre-fills the calculator.
                TimeOffCalculator.create(getActivity() as MainActivity)
            } else {
                showNoInternetConnectionMessage()
            }
        }
    }

    override fun clickedRequest(request: TimeOffRequest) {
        // Unlike the other actions, details open without a connectivity check.
        TimeOffRequestDetails.create(getActivity() as MainActivity, request)
        track(Category.TimeOff.name, "Open Time Off Request")
    }

    override fun clickedEstimate(timeOffEstimate: TimeOffEstimate) {
        ConnectionController.isConnected(activity) { connected ->
            if (connected) {
                TimeOffCalculator.create(getActivity() as MainActivity, timeOffEstimate)
                track(Category.TimeOff.name, "Open Time Off Estimate")
            } else {
                showNoInternetConnectionMessage()
            }
        }
    }

    // Loads the holidays of the next 62 days once, if none are known yet
    fun checkForHolidays() {

        if (timeOffViewModel.holidays.isEmpty()) {
            val startDate = Calendar.getInstance()
            // Cloned so addDays does not shift startDate; the range runs from now to now plus 62
            // days.
            val endDate = (startDate.clone() as Calendar).addDays(62)

            // The failure callback does nothing, so holidays stay empty and the next
            // checkForHolidays call retries the request.
            Service.employees.getWhosOut(startDate.dateFormat()!!, endDate.dateFormat()!!, "0").enqueue(Callback({ whoIsOut ->
                doAsync {
                    // Only HOLIDAY entries are kept; if the range has none, the list stays empty
                    // and later checks query again.
                    timeOffViewModel.holidays = whoIsOut.filter { it.type == CalendarItemType.HOLIDAY }
                    timeOffViewModel.build()
                }
            }, { }))
        }

    }


//    === Event Bus Handlers ===

    fun onEvent(event: TimeOffRequestsMessage) {
        // Clearing the sticky event stops it being delivered again when the fragment re-registers.
        Bus.clearSticky(event)
        // Rebuilds off the main thread using the same ordering as onViewCreated, so the list order
        // stays stable across updates.
        doAsync {
            timeOffViewModel.estimates = TimeOffController.store.currentTimeOffEstimates.sortedBy { TimeOffController.store.weightedTimeOffTypesById[it.timeOffTypeId] }.reversed()
            timeOffViewModel.upcoming = TimeOffController.store.currentRequests
            timeOffViewModel.history = TimeOffController.store.historicalRequests
            timeOffViewModel.build()
        }
        // Runs right away, before the background rebuild finishes.
        swipeRefreshLayout.isRefreshing = false
    }

    fun onEvent(event: SnackbarMessageSpanned) {
        Bus.clearSticky(event)
        // Waits 400 ms, then shows the message for 4000 ms at text size 16.
        delay(400) {
            Snackbar.make(mainView, event.spanned, 4000).setTextSize(16).show()
        }
    }

    fun onEvent(event: SnackbarMessageString) {
        Bus.clearSticky(event)
        delay(400) {
            Snackbar.make(mainView, event.message, 4000).setTextSize(16).show()
        }
    }

    /**
     * Shows the spanned text the same way as SnackbarMessageSpanned.
     */
    fun onEvent(event: SnackbarMessageSpannedAction) {
        Bus.clearSticky(event)
        delay(400) {
            Snackbar.make(mainView, event.spanned, 4000).setTextSize(16).show()
        }
    }

    /**
     * Shows the plain message the same way as SnackbarMessageString.
     */
    fun onEvent(event: SnackbarMessageAction) {
        Bus.clearSticky(event)
        delay(400) {
            Snackbar.make(mainView, event.message, 4000).setTextSize(16).show()
        }
    }

}

/*
 * Shows the home screen as a pull-to-refresh list built by HomeViewModel and drawn by HomeAdapter,
 * with this fragment as the adapter's click listener. When the view is created it wires up the
 * recycler and the refresh spinner, rebuilds the view, then asks TimeOffController and
 * InboxController for estimates, requests and inbox items. Clicks open other screens through
 * MainActivity and are recorded with track. The view model starts and stops with the fragment.
 * Each snackbar event is removed from Bus's sticky store and then shown after a short delay.
 */
package com.syrero.bamboo.UI.Home

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.syrero.bamboo.Controllers.Bus
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.ConnectionController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Controllers.InboxController
import com.syrero.bamboo.Controllers.SnackbarMessageAction
import com.syrero.bamboo.Controllers.SnackbarMessageSpanned
import com.syrero.bamboo.Controllers.SnackbarMessageSpannedAction
import com.syrero.bamboo.Controllers.SnackbarMessageString
import com.syrero.bamboo.Controllers.TimeOffController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.darkerColor
import com.syrero.bamboo.Extensions.delay
import com.syrero.bamboo.Extensions.doAsync
import com.syrero.bamboo.Extensions.getColor
import com.syrero.bamboo.Extensions.longMonthDayYearFormat
import com.syrero.bamboo.Extensions.screen
import com.syrero.bamboo.Extensions.setTextSize
import com.syrero.bamboo.Extensions.setupToolbar
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.Extensions.Models.fullDisplayName
import com.syrero.bamboo.Lib.BaseStickyFragment
import com.syrero.bamboo.R
import com.syrero.bamboo.UI.Employees.Details.EmployeeDetailsFragment
import com.syrero.bamboo.UI.Main.MainActivity
import com.syrero.bamboo.UI.Timeoff.Calculator.TimeOffCalculator
import com.syrero.bamboo.UI.Timeoff.Details.TimeOffRequestDetails
import com.syrero.bamboo.UI.Timeoff.NewRequest.TimeOffNewRequest
import com.syrero.android.models.Employee
import com.syrero.bamboodata.models.Status
import com.syrero.bamboodata.models.TimeOffEstimate
import com.syrero.bamboodata.models.TimeOffRequest

import java.util.Calendar

class HomeFragment : BaseStickyFragment(), HomeRequestClickListener {

    val mainView by bindView<LinearLayout>(R.id.mainView)
    val toolbar by bindView<Toolbar>(R.id.toolbar)
    val homeRecycler by bindView<RecyclerView>(R.id.homeRecycler)
    val swipeRefreshLayout by bindView<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
    /**
     * Created on first access, which needs an attached context and a bound homeRecycler. The
     * adapter's lazy initializer reaches it when onViewCreated assigns the adapter.
     */
    val viewModel by lazy { HomeViewModel(this.context!!, homeRecycler) }
    /**
     * Shares the single viewModel instance and reports clicks back to this fragment.
     */
    val adapter by lazy { HomeAdapter(this.context!!, viewModel, this) }
    val layoutManager by lazy { LinearLayoutManager(activity) }
    val noContentLayout by bindView<LinearLayout>(R.id.noContentLayout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setup(R.layout.home_fragment, inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view!!, savedInstanceState)
        screen("Home")
        setupToolbar(toolbar)

        mainView.setBackgroundColor(getColor(R.color.white))

        homeRecycler.layoutManager = layoutManager
        homeRecycler.adapter = adapter

        // The refresh spinner cycles between the company colour and a darker shade of it.
        swipeRefreshLayout.setColorSchemeColors(CompanyController.companyColor, CompanyController.companyColor.darkerColor())
        // The pull distance, in pixels, needed before a refresh is triggered.
        swipeRefreshLayout.setDistanceToTriggerSync(100)
        // Sends the same three fetches again. The spinner is hidden after a fixed 3000 ms, whether
        // or not the fetches have finished, because nothing here waits for them.
        swipeRefreshLayout.setOnRefreshListener {
            TimeOffController.fetchTimeOffEstimates()
            TimeOffController.getTimeOffRequests()
            InboxController.getTimeOffRequestInboxItems()
            delay(3000) {
                swipeRefreshLayout.isRefreshing = false
            }
            track(com.syrero.bamboo.Extensions.Category.Home.name, "Refresh")
        }

        // Builds the view before the fetches below are sent, so the screen is laid out before any
        // new data arrives.
        reloadView()

        TimeOffController.fetchTimeOffEstimates()
        TimeOffController.getTimeOffRequests()
        InboxController.getTimeOffRequestInboxItems()
    }

    // region HomeRequestClickListener
    override fun newRequest() {
        // The connectivity callback decides the outcome. Offline, the user sees the no-connection
        // message and no request screen opens.
        ConnectionController.isConnected(activity) { isConnected ->
            if (isConnected) {
                TimeOffNewRequest.create(activity as MainActivity)
                track(com.syrero.bamboo.Extensions.Category.Home.name, "Create New Time Off Request")
            } else {
                showNoInternetConnectionMessage()
            }
        }
    }

    /**
     * Status changes are not handled on the home screen, and the callback is never invoked.
     */
    override fun changeRequestStatus(status: Status, timeOffRequest: TimeOffRequest, withComment: Boolean, callback: (Boolean) -> Unit) {
        // No-op
    }

    /**
     * Request clicks are ignored here; the adapter's other callbacks handle opening.
     */
    override fun clickedRequest(request: TimeOffRequest) {
        // No-op
    }

    override fun clickedEstimate(timeOffEstimate: TimeOffEstimate) {
        ConnectionController.isConnected(activity) { isConnected ->
            if (isConnected) {
                TimeOffCalculator.create(activity as MainActivity, timeOffEstimate)
                // The analytics label joins the type id and name, for example id 3 and name
                // Vacation give "3 : Vacation".
                track(com.syrero.bamboo.Extensions.Category.Home.name, "Open Time Off Calculator", "${timeOffEstimate.timeOffTypeId} : ${timeOffEstimate.timeOffTypeName}")
            } else {
                showNoInternetConnectionMessage()
            }
        }
    }

    override fun openTimeOffRequest(timeOffRequest: TimeOffRequest) {
         // Opens the details screen with no connectivity check, unlike newRequest and
         // clickedEstimate.
         TimeOffRequestDetails.create(activity as MainActivity, timeOffRequest)
        track(com.syrero.bamboo.Extensions.Category.Home.name, "Open Time Off Request", "${timeOffRequest.id} : Employee ${timeOffRequest.employeeId}")
    }

    /**
     * Switches MainActivity's tab, using the drawable resource id as the tab identifier.
     */
    override fun openInbox() {
        (activity as MainActivity).selectTabById(R.drawable.inbox_nav)
        track(com.syrero.bamboo.Extensions.Category.Home.name, "Open Inbox")
    }

    override fun openCalendar() {
        (activity as MainActivity).selectTabById(R.drawable.calendar_nav)
        track(com.syrero.bamboo.Extensions.Category.Home.name, "Open Calendar")
    }

    override fun clickedEmployee(employee: Employee) {
        if (employee != null) {
            EmployeeDetailsFragment.create(activity as MainActivity, employee)
            track(com.syrero.bamboo.Extensions.Category.Home.name, "Selected Employee", "${employee.id} : ${employee.fullDisplayName()}")
        }
    }

    override fun selectedWhosOutDay(calendar: Calendar) {
        // The selected day is stored on the view model. The analytics label records today's date
        // and the chosen date, both in the long month-day-year format.
        viewModel.selectedWhosOutDay = calendar
        track(com.syrero.bamboo.Extensions.Category.Home.name, "Selected Whos Out Day", "Today:${Calendar.getInstance().longMonthDayYearFormat()} Selected:${calendar.longMonthDayYearFormat()}")
    }
    // endregion

    override fun onStart() {
        super.onStart()
        // Paired with viewModel.stop in onStop. The spinner is reset in both methods, so a refresh
        // cut short by stopping does not leave it spinning.
        viewModel.start()
        swipeRefreshLayout.isRefreshing = false
    }

    override fun onStop() {
        super.onStop()
        viewModel.stop()
        swipeRefreshLayout.isRefreshing = false
    }

    fun reloadView() {
        // The no-content layout is shown only when time off is disabled. The list is rebuilt in
        // either case.
        if (EmployeeController.store.isTimeOffEnabled) {
            noContentLayout.visibility = View.GONE
        } else {
            noContentLayout.visibility = View.VISIBLE
        }
        viewModel.build()
    }

// region Events
    fun onEvent(event: SnackbarMessageSpanned) {
        // Clearing the sticky copy first stops the same message from being delivered and shown a
        // second time.
        Bus.clearSticky(event)
        // Waits 400 ms, then shows the message for 4000 ms with text size 16.
        delay(400) {
            Snackbar
                .make(mainView, event.spanned, 4000)
                .setTextSize(16)
                .show()
        }
    }

    fun onEvent(event: SnackbarMessageString) {
        Bus.clearSticky(event)
        delay(400) {
            Snackbar
                .make(mainView, event.message, 4000)
                .setTextSize(16)
                .show()
        }
    }


    fun onEvent(event: SnackbarMessageSpannedAction) {
        Bus.clearSticky(event)
        delay(400) {
            // Identical to the plain spanned case, except that the action button runs the event's
            // action with the hosting MainActivity.
            Snackbar
                .make(mainView, event.spanned, 4000)
                .setTextSize(16)
                .setAction(event.actionTitle, { event.action(activity as MainActivity) })
                .show()
        }
    }

    fun onEvent(event: SnackbarMessageAction) {
        Bus.clearSticky(event)
        delay(400) {
            // The action button hands the hosting MainActivity to the event's action.
            Snackbar
                .make(mainView, event.message, 4000)
                .setTextSize(16)
                .setAction(event.actionTitle, { event.action(activity as MainActivity) })
                .show()
        }
    }
    // endregion

    fun refresh() {
        // The background block posts reloadView back to the UI thread, because views may only be
        // touched there. The spinner is cleared at once, without waiting for the reload.
        doAsync {
            activity?.runOnUiThread { reloadView() }
        }
        swipeRefreshLayout.isRefreshing = false
    }
}

/*
 * Lists time-off requests waiting in the inbox, with pull-to-refresh, a popup filter that switches
 * between the ZalvaRix Me and All scopes, and per-row swipe gestures. Data flows from
 * InboxController into InboxViewModel: each refresh path sets timeOffRequests and then calls
 * build, and the view model reports back through isEmpty so the empty placeholder can be shown. A
 * touch interceptor follows one row's swipe and locks list scrolling and the refresh gesture while
 * the swipe is in progress. Bus events rebuild the list, update the title and filter visibility,
 * or show snackbars, and status changes go either through a comment dialog or straight to the
 * time-off service.
 */
package com.syrero.bamboo.UI.Inbox

import android.content.Context
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.ListPopupWindow
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.syrero.bamboo.R
import com.syrero.bamboo.Controllers.Bus
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Controllers.InboxController
import com.syrero.bamboo.Controllers.SnackbarMessageAction
import com.syrero.bamboo.Controllers.SnackbarMessageSpannedAction
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.darkerColor
import com.syrero.bamboo.Extensions.delay
import com.syrero.bamboo.Extensions.dip
import com.syrero.bamboo.Extensions.getColor
import com.syrero.bamboo.Extensions.measureContentWidth
import com.syrero.bamboo.Extensions.screen
import com.syrero.bamboo.Extensions.setTextSize
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.Lib.AddRemoveItemAnimator
import com.syrero.bamboo.Lib.BaseStickyFragment
import com.syrero.bamboo.Lib.Views.CommentDialog
import com.syrero.bamboo.Stores.CurrentEmployeeFeaturesMessage
import com.syrero.bamboo.Stores.CurrentZalvaRixMessage
import com.syrero.bamboo.Stores.InboxItemsMessage
import com.syrero.bamboo.UI.Main.MainActivity
import com.syrero.bamboo.UI.Timeoff.Details.TimeOffRequestDetails
import com.syrero.bamboodata.Service
import com.syrero.bamboodata.helpers.Callback
import com.syrero.bamboodata.models.Status
import com.syrero.bamboodata.models.TimeOffRequest
import com.syrero.bamboodata.services.ChangeTimeOffBody
import com.syrero.bamboodata.services.ZalvaRix

/**
 * Also acts as the InboxListener for the adapter, receiving row actions such as opening a request
 * or changing its status.
 */
class InboxFragment : BaseStickyFragment(), InboxListener {

    val mainView by bindView<CoordinatorLayout>(R.id.mainView)
    val toolbar by bindView<Toolbar>(R.id.toolbar)
    val inboxRecycler by bindView<RecyclerView>(R.id.inboxRecycler)
    val swipeRefreshLayout by bindView<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
    val filterButton by bindView<Button>(R.id.filterButton)
    val filterWrapper by bindView<FrameLayout>(R.id.filterWrapper)
    val title by bindView<TextView>(R.id.title)
    val inboxViewModel: InboxViewModel = InboxViewModel(this)
    /**
     * Lazy because the fragment's context is only available once it is attached; first access
     * while detached throws on context!!.
     */
    val adapter by lazy { InboxAdapter(context!!, inboxViewModel, this@InboxFragment) }
    val emptyWrapper by bindView<LinearLayout>(R.id.emptyWrapper)

    /**
     * The row that owns the current gesture; it is kept until that row reports Done, so later
     * events of the same gesture go to it even if the finger moves over another row.
     */
    var currentSwipeHolder: InboxTimeOffRequestHolder? = null

    /**
     * Shared with the touch listener below, which sets canScroll to lock vertical scrolling during
     * a swipe.
     */
    val layoutManager by lazy { ScrollControlLayoutManager(context!!) }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = setup(R.layout.inbox_fragment, inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screen("Inbox")

        mainView.setBackgroundColor(getColor(R.color.white))
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)

        toolbar.setBackgroundColor(CompanyController.companyColor)

        // The filter is stored as an int ordinal, so it is compared against ZalvaRix.All.ordinal.
        title.text = if (InboxController.store.zalvaRix == ZalvaRix.All.ordinal) "Assigned to Company" else "Inbox"

        inboxRecycler.layoutManager = layoutManager
        inboxRecycler.adapter = adapter
        inboxRecycler.itemAnimator = AddRemoveItemAnimator()

        inboxRecycler.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // A new row is picked only when none is being tracked, normally on the first event
                // of a gesture.
                if(currentSwipeHolder == null){
                    val view = rv.findChildViewUnder(e.x, e.y)
                    // When the touch is not over any child the position is NO_POSITION and no
                    // holder lookup is made.
                    val position = if (view != null) rv.getChildLayoutPosition(view) else RecyclerView.NO_POSITION
                    val holder = if (view != null) rv.findViewHolderForLayoutPosition(position) else null
                    // Only time-off request rows take part; over any other row the holder stays
                    // null and the state below falls to Done.
                    if(holder is InboxTimeOffRequestHolder){
                        currentSwipeHolder = holder
                    }
                }

                // No tracked holder counts as Done, which re-enables scrolling and refresh.
                when(currentSwipeHolder?.onTouchEvent(e) ?: SwipeState.Done) {
                    SwipeState.Begin -> {
                        layoutManager.canScroll = true
                        swipeRefreshLayout.isEnabled = true
                    }
                    // While a swipe is mid-way or complete, list scrolling and pull-to-refresh are
                    // both turned off so they cannot take over the horizontal drag.
                    SwipeState.Middle -> {
                        layoutManager.canScroll = false
                        swipeRefreshLayout.isEnabled = false
                    }
                    SwipeState.Complete -> {
                        layoutManager.canScroll = false
                        swipeRefreshLayout.isEnabled = false
                    }
                    // Clearing the holder here lets the next gesture choose a fresh row.
                    SwipeState.Done -> {
                        layoutManager.canScroll = true
                        swipeRefreshLayout.isEnabled = true
                        currentSwipeHolder = null
                    }
                }
                // Never intercepts, so events still reach the rows and the list; only canScroll
                // and isEnabled change what they do.
                return false
            }
        })

        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                InboxController.getTimeOffRequestInboxItems()
                // The spinner is hidden after a fixed 3000 ms, whether or not the reload has
                // finished.
                delay(3000, {
                    swipeRefreshLayout.isRefreshing = false
                })
                track(Category.Inbox.name, "Refresh")
            }
        })

        swipeRefreshLayout.setColorSchemeColors(CompanyController.companyColor, CompanyController.companyColor.darkerColor())
        swipeRefreshLayout.setDistanceToTriggerSync(180)

        // Set before the first build so that build can already report an empty list.
        inboxViewModel.isEmpty = { empty ->
            emptyWrapper.visibility = if (empty) View.VISIBLE else View.GONE
        }
        inboxViewModel.timeOffRequests = InboxController.inboxItems
        inboxViewModel.build()

        filterButton.setOnClickListener {
            showPopup()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-checked on every resume, while CurrentEmployeeFeaturesMessage covers changes that
        // arrive while the fragment is active.
        filterWrapper.visibility = if (EmployeeController.canSeeAllInboxItems) View.VISIBLE else View.GONE
    }

    fun showPopup() {
        val popupAdapter = ZalvaRixAdapter(context!!)
        // The popup is sized to its widest entry instead of to the anchor button.
        val popupWidth = popupAdapter.measureContentWidth(context!!)

        val listWindow = ListPopupWindow(context!!)
        listWindow.setAdapter(popupAdapter)
        listWindow.setAnchorView(filterButton)
        listWindow.setContentWidth(popupWidth)
        listWindow.isModal = true
        // Puts the popup's right edge 15dp inside the button's right edge: with popupWidth 300,
        // button width 100 and dip(15) of 45, the offset is -245, so the right edge lands 55px
        // from the button's left.
        listWindow.horizontalOffset = -(popupWidth - (filterButton.width - context!!.dip(15)))
        // Lifts the popup upwards so it overlaps the anchor.
        listWindow.verticalOffset = context!!.dip(-40)
        listWindow.setDropDownGravity(Gravity.LEFT)

        // Row 0 selects Me and row 1 selects All; any other index leaves the stored filter as it
        // was but still rebuilds and dismisses.
        listWindow.setOnItemClickListener { adapterView, view, i, l ->
            when (i) {
                0 -> {
                    InboxController.store.zalvaRix = ZalvaRix.Me.ordinal
                }
                1 -> {
                    InboxController.store.zalvaRix = ZalvaRix.All.ordinal
                }
            }
            inboxViewModel.timeOffRequests = InboxController.inboxItems
            inboxViewModel.build()
            listWindow.dismiss()
            track(Category.Inbox.name, "Filter Selected", ZalvaRix.fromInt(i).name)
        }
        listWindow.show()
    }

    // region EVENTS

    fun onEvent(event: InboxItemsMessage) {
        // Reads the items from InboxController rather than from the event.
        inboxViewModel.timeOffRequests = InboxController.inboxItems
        inboxViewModel.build()
    }

    fun onEvent(event: CurrentZalvaRixMessage) {
        // Uses the same title rule as onViewCreated so the title follows a filter change made
        // elsewhere.
        title.text = if (InboxController.store.zalvaRix == ZalvaRix.All.ordinal) "Assigned to Company" else "Inbox"
        inboxViewModel.timeOffRequests = InboxController.inboxItems
        inboxViewModel.build()
    }

    fun onEvent(event: CurrentEmployeeFeaturesMessage) {
        filterWrapper.visibility = if (EmployeeController.canSeeAllInboxItems) View.VISIBLE else View.GONE
    }

    // endregion

    // region HANDLERS

    override fun openTimeOffRequest(timeOffRequest: TimeOffRequest) {
        // Assumes the host activity is a MainActivity; any other host fails on the cast.
        TimeOffRequestDetails.create((activity as MainActivity), timeOffRequest)
        track(Category.Inbox.name, "Open Time Off Request", "${timeOffRequest.id} : Employee ${timeOffRequest.employeeId}")
    }

    /**
     * With a comment, the dialog is given the callback and status to finish the change; without
     * one, the callback is told true right away, before the server answers, and a later failure is
     * shown only as a toast.
     */
    override fun changeRequestStatus(status: Status, timeOffRequest: TimeOffRequest, withComment: Boolean, callback: (Boolean) -> Unit) {
        if (withComment) {
            CommentDialog(activity as Context, timeOffRequest, status == Status.APPROVED, callback, status).show()
        } else {
            callback(true)
            // Throws if the request has no id.
            val call = Service.timeoff.changeTimeOff(timeOffRequest.id!!, ChangeTimeOffBody(status, null).body())
            // If the fragment has been detached by the time the reply arrives, activity is null
            // and no toast is shown.
            val failed = { activity?.let { Toast.makeText(it, "The request status could not be changed", Toast.LENGTH_LONG).show() } }
            call.enqueue(Callback<Boolean>({ response ->
                if (response) {
                    // Only a true response reloads the inbox; a false one or an error is reported.
                    InboxController.getTimeOffRequestInboxItems()
                } else {
                    failed()
                }
            }, { failed() }))
        }
        // Tracked for both paths, including before the comment dialog has been completed.
        track(Category.TimeOff.name, "Change Status", status.name)
    }

    fun onEvent(event: SnackbarMessageSpannedAction) {
        // Removed from the sticky bus so the same snackbar is not delivered again when the
        // fragment registers next.
        Bus.clearSticky(event)
        // Shown after 400 ms for 4000 ms; the action receives the host activity cast to
        // MainActivity.
        delay(400) {
            val snackbar = Snackbar.make(mainView, event.spanned, 4000).setTextSize(16).setAction(event.actionTitle, { event.action(activity as MainActivity) })
            snackbar.show()
        }
    }

    fun onEvent(event: SnackbarMessageAction) {
        // Same handling as the spanned variant, but with a plain message.
        Bus.clearSticky(event)
        delay(400) {
            val snackbar = Snackbar.make(mainView, event.message, 4000).setTextSize(16).setAction(event.actionTitle, { event.action(activity as MainActivity) })
            snackbar.show()
        }
    }

    // endregion
}

/*
 * Shows one time-off request on a detail screen whose list adapter renders the request, its
 * comments and its estimate. Data enters through timeOffRequest, either from create or from a
 * fetch by id in reloadTimeOffRequest. updateTimeOffRequest then pushes it to the adapter and
 * re-evaluates the approve/deny bar, the toolbar shadow and the edit button. The observer on
 * timeOffRequest fetches a matching estimate and forwards it to the adapter. Approve, deny and
 * comment actions send changes to the service: approve and deny close the screen on success, while
 * a comment is shown locally before the server confirms it and is then reloaded.
 */
package com.syrero.bamboo.UI.Timeoff.Details

import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.syrero.bamboo.R
import com.syrero.bamboo.Controllers.Bus
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Controllers.InboxController
import com.syrero.bamboo.Controllers.SnackbarMessageAction
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.darkerColor
import com.syrero.bamboo.Extensions.dismissFragment
import com.syrero.bamboo.Extensions.dismissKeyboardFromView
import com.syrero.bamboo.Extensions.Models.fullDisplayName
import com.syrero.bamboo.Extensions.getColor
import com.syrero.bamboo.Extensions.isInTheFuture
import com.syrero.bamboo.Extensions.observableSet
import com.syrero.bamboo.Extensions.screen
import com.syrero.bamboo.Extensions.tintWithColor
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.Lib.Views.BaseFragment
import com.syrero.bamboo.Lib.Views.CommentDialog
import com.syrero.bamboo.UI.Main.MainActivity
import com.syrero.bamboo.UI.Timeoff.NewRequest.TimeOffNewRequest
import com.syrero.bamboodata.Service
import com.syrero.bamboodata.helpers.Callback
import com.syrero.bamboodata.helpers.dateFormat
import com.syrero.bamboodata.models.CalendarItem
import com.syrero.bamboodata.models.Comment
import com.syrero.bamboodata.models.Status
import com.syrero.bamboodata.models.TimeOffEstimate
import com.syrero.bamboodata.models.TimeOffRequest
import com.syrero.bamboodata.services.AddCommentBody
import com.syrero.bamboodata.services.ChangeTimeOffBody
import java.util.Calendar
import kotlin.properties.Delegates

class TimeOffRequestDetails () : BaseFragment(), DetailsAdapterListener {

	// The request's id rides in the arguments, which the framework keeps when it recreates this
	// screen through the no-argument constructor after a rotation or a process restore; the
	// recreated screen fetches the request by it.
	constructor(timeOffRequest: TimeOffRequest) : this() {
		arguments = Bundle().apply { putString("timeOffRequestId", timeOffRequest.id) }
	}

	companion object {
		fun create(activity: MainActivity, timeOffRequest: TimeOffRequest) {
			val timeOffRequestDetails = TimeOffRequestDetails(timeOffRequest)
			// Must be set before presentation, because onViewCreated reads it. A recreated screen
			// starts without it, and no buttons appear until the fetch by id returns.
			timeOffRequestDetails.timeOffRequest = timeOffRequest

			activity.presentFragment(timeOffRequestDetails)
		}
	}

	val toolbar: Toolbar by bindView(R.id.toolbar)
	val toolbarShadow: View by bindView(R.id.toolbarShadow)

	val detailsRecycler: RecyclerView by bindView(R.id.detailsRecycler)

	val editButton: Button by bindView(R.id.editButton)
	val editHolder: FrameLayout by bindView(R.id.editHolder)

	val swipeRefreshLayout: SwipeRefreshLayout by bindView(R.id.swipeRefreshLayout)

	val layoutManager: LinearLayoutManager by lazy {
		LinearLayoutManager(context)
	}

	val adapter: TimeOffDetailsAdapter by lazy {
		TimeOffDetailsAdapter(context!!)
	}

	//APPROVE DENY
	val approveDenyHolder: FrameLayout by bindView(R.id.approveDenyHolder)
	val approveHolder: RelativeLayout by bindView(R.id.approveHolder)
	val denyHolder: RelativeLayout by bindView(R.id.denyHolder)

	/**
	 * For a non-null request, asks the service for the employee's estimates from the request's
	 * start date and keeps the first whose type id matches the request's type. A failed call
	 * leaves the previous estimate in place. Each assignment issues a new request, including the
	 * one updateTimeOffRequest makes after every reload. Requires employeeId, start and type to be
	 * present on the request.
	 */
	var timeOffRequest: TimeOffRequest? by Delegates.observableSet {
		it?.let { request ->
			Service.timeoff.estimateTimeOff(request.employeeId!!, request.start!!.dateFormat()!!)
					.enqueue(Callback<List<TimeOffEstimate>>(
							{ estimates ->
								timeOffEstimate = estimates.firstOrNull { it.timeOffTypeId == request.type!!.id }
							}, { }
					))
		}
	}

	/**
	 * Forwards each new estimate to the adapter, including null when no estimate matches the
	 * request's type.
	 */
	var timeOffEstimate: TimeOffEstimate? by Delegates.observableSet {
		adapter.timeOffEstimate = timeOffEstimate
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return setup(R.layout.time_off_request_details, inflater, container, savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		screen("Time Off Details")

		setHasOptionsMenu(false)

		toolbar.setBackgroundColor(CompanyController.companyColor)
		val clearDrawable = ResourcesCompat.getDrawable(activity!!.resources, R.drawable.clear, null)
		clearDrawable?.tintWithColor(getColor(R.color.white))
		toolbar.navigationIcon = clearDrawable
		toolbar.setNavigationOnClickListener({ (activity as MainActivity).dismissFragment() })

		adapter.listener = this

		detailsRecycler.layoutManager = layoutManager
		detailsRecycler.adapter = adapter

		// May be null on a recreated screen. In that case the adapter receives the request only
		// when reloadTimeOffRequest returns.
		adapter.timeOffRequest = timeOffRequest

		updatePermissions()

		detailsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				updateScrollShadow()
			}

			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				updateScrollShadow()
			}
		})

		swipeRefreshLayout.setOnRefreshListener({
			reloadTimeOffRequest()
			track(Category.TimeOffDetails.name, "Refresh")
		})
		swipeRefreshLayout.setDistanceToTriggerSync(100)
		swipeRefreshLayout.setColorSchemeColors(CompanyController.companyColor, CompanyController.companyColor.darkerColor())

		// Fetches the server's copy straight away, even when create already supplied a request, so
		// what is on screen is replaced by fresh data.
		reloadTimeOffRequest()
		updateScrollShadow()
		updateEditSettings()
	}

	override fun onResume() {
		super.onResume()
	}

	/**
	 * Central refresh after every fetch and after a local comment. Storing the request also starts
	 * another estimate fetch through the observer on timeOffRequest.
	 */
	fun updateTimeOffRequest(timeOffRequest: TimeOffRequest) {
		this.timeOffRequest = timeOffRequest
		adapter.timeOffRequest = timeOffRequest

		updatePermissions()
		updateScrollShadow()
		updateEditSettings()
	}

	fun updatePermissions() {
		// The bar appears only when both approve and deny are permitted. A missing actions object
		// counts as neither.
		if (timeOffRequest?.actions?.approve ?: false && timeOffRequest?.actions?.deny ?: false) {
			approveDenyHolder.visibility = View.VISIBLE
		} else {
			approveDenyHolder.visibility = View.GONE
		}

		// Giving the holder a listener makes it clickable, so taps on its empty area stop at the
		// holder.
		approveDenyHolder.setOnClickListener {
			//Nothing
		}

		// These listeners are reassigned on every call and replace the earlier ones. They act on
		// whatever request is current when tapped.
		approveHolder.setOnClickListener({
			approve()
		})
		denyHolder.setOnClickListener({
			deny()
		})
	}

	/**
	 * Sends APPROVED for the current request. On a true response it refreshes the inbox items,
	 * posts a snackbar with an "add comment" action through the bus, and dismisses this screen. A
	 * false response changes nothing on screen. The tracking calls run as soon as the call is
	 * queued, whatever its outcome.
	 */
	fun approve() {
		timeOffRequest?.let { request ->
			Service.timeoff.changeTimeOff(request.id!!, ChangeTimeOffBody(Status.APPROVED, null).body())
					.enqueue(Callback<Boolean>({ response ->
						if (response) {
							InboxController.getTimeOffRequestInboxItems()
							// Takes the first space-separated word of the name and adds "'s". For
							// example, "First Last" becomes "First's" and the message reads "You
							// approved First's time off request."; a null name yields "the".
							val firstName = request.name?.split(" ")?.firstOrNull()?.let { it + "'s" } ?: "the"
							Bus.post(SnackbarMessageAction("You approved " + firstName + " time off request.", "add comment", { activity ->
								CommentDialog(activity, request, true).show()
							}), true)
							(activity as MainActivity).dismissFragment()
						}
					}, { error ->
						rootView?.let { rootView ->
							Snackbar.make(rootView, "Uh Oh, we failed to approve this request. Try again.", Snackbar.LENGTH_LONG).show()
						}
					}))
			track(Category.TimeOff.name, "Change Status", Status.APPROVED.name)
			track(Category.TimeOffDetails.name, "Change Status", Status.APPROVED.name)
		}
	}

	/**
	 * Same flow as approve, but sends DENIED and opens the comment dialog with false instead of
	 * true.
	 */
	fun deny() {
		timeOffRequest?.let { request ->
			Service.timeoff.changeTimeOff(request.id!!, ChangeTimeOffBody(Status.DENIED, null).body())
					.enqueue(Callback<Boolean>({ response ->
						if (response) {
							InboxController.getTimeOffRequestInboxItems()
							val firstName = request.name?.split(" ")?.firstOrNull()?.let { it + "'s" } ?: "the"
							Bus.post(SnackbarMessageAction("You denied " + firstName + " time off request.", "add comment", { activity ->
								CommentDialog(activity, request, false).show()
							}), true)
							(activity as MainActivity).dismissFragment()
						}
					}, { error ->
						rootView?.let { rootView ->
							Snackbar.make(rootView, "Uh Oh, we failed to deny this request. Try again.", Snackbar.LENGTH_LONG).show()
						}
					}))
			track(Category.TimeOff.name, "Change Status", Status.DENIED.name)
			track(Category.TimeOffDetails.name, "Change Status", Status.DENIED.name)
		}
	}

	/**
	 * Adds the comment locally with the current time and the current employee as author, so it
	 * shows at once through updateTimeOffRequest. Only then does it send the comment. On success
	 * the request is reloaded to take the server's version. On a false response or a failure a
	 * snackbar appears, and the local comment stays in the list until the next reload.
	 */
	override fun addComment(comment: String) {
		timeOffRequest?.let { request ->
			dismissKeyboardFromView(detailsRecycler)

			// Copies into a new list, so a null comment list starts empty and the list previously
			// held by the request is not changed in place.
			val newComments = request.comments.let { it ?: listOf() }.toCollection(ArrayList<Comment>())
			// The author name falls back to an empty string when no current employee is stored.
			newComments.add(Comment(comment, Calendar.getInstance(), EmployeeController.store.currentEmployee?.fullDisplayName() ?: "", EmployeeController.currentEmployeeId))
			request.comments = newComments
			updateTimeOffRequest(request)

			val timeOffId = request.id

			Service.timeoff.addComment(timeOffId!!, AddCommentBody(comment).body()).enqueue(Callback<Boolean>({ response ->
				if (response) {
					reloadTimeOffRequest()
				} else {
					rootView?.let { rootView ->
						Snackbar.make(rootView, "Whoa! Your comment didn't go through, try again.", Snackbar.LENGTH_LONG).show()
					}
				}
			}, { error ->
				rootView?.let { rootView ->
					Snackbar.make(rootView, "Whoa! Your comment didn't go through, try again.", Snackbar.LENGTH_LONG).show()
				}
			}))
			// Tracked when the comment is sent, before the server answers.
			track(Category.TimeOffDetails.name, "Add Comment", comment)
		}
	}

	/**
	 * Does nothing while no request is loaded.
	 */
	override fun openHoursPerDay() {
		timeOffRequest?.let { request ->
			TimeOffDetailsAmountBreakdown.create(activity as MainActivity, request)
			track(Category.TimeOffDetails.name, "Open Break Down")
		}
	}

	/**
	 * Opens the breakdown with the list the adapter passes in. It does not depend on
	 * timeOffRequest being loaded.
	 */
	override fun openWhosOut(whosOut: List<CalendarItem>) {
		TimeOffDetailsWhosOutBreakdown.create(activity as MainActivity, whosOut)
		track(Category.TimeOffDetails.name, "Open Whos Out")
	}

	/**
	 * Fetches the request by its id, or by the id in the arguments on a recreated screen, and does
	 * nothing when neither is set. The spinner is stopped on both success and failure.
	 */
	fun reloadTimeOffRequest() {
		(timeOffRequest?.id ?: arguments?.getString("timeOffRequestId"))?.let { requestId ->
			Service.timeoff.getTimeOffDetails(requestId).enqueue(Callback<TimeOffRequest>({ timeOffRequest ->
				updateTimeOffRequest(timeOffRequest)
				swipeRefreshLayout.setRefreshing(false)
			}, { error ->
				swipeRefreshLayout.setRefreshing(false)
			}))
		}
	}

	fun updateScrollShadow() {
		// An offset of 0 means the list is at its top. Any downward scroll gives a positive offset
		// and shows the shadow under the toolbar.
		val offset = detailsRecycler.computeVerticalScrollOffset()
		toolbarShadow.visibility = if (offset > 0) View.VISIBLE else View.GONE
	}

	fun updateEditSettings() {
		timeOffRequest?.let { request ->
			//Only editable in the future, with edit permission or for the current employee's own request

			val isTimeOffCurrentEmployees = request.employeeId == EmployeeController.currentEmployeeId
			val isInFuture = request.isInTheFuture

			// Equivalent to isInFuture && (edit permission || own request), so a past request
			// never shows the button. For example, the employee's own request that has already
			// started stays hidden; a future request of another employee shows only with edit
			// permission.
			if ((request.actions?.edit ?: false && isInFuture) || isTimeOffCurrentEmployees && isInFuture) {
				editHolder.visibility = View.VISIBLE
				editButton.setOnClickListener({
					// Opens the new-request screen with this request passed in.
					TimeOffNewRequest.create(activity as MainActivity, request)
					track(Category.TimeOff.name, "Edit Time Off Request", request.id.toString() + " : " + request.type!!.name)
				})
			} else {
				editHolder.visibility = View.GONE
			}
		}
	}
}

/*
 * Runs the screen for creating, editing or deleting one time off request, moving the user from
 * picking dates on a calendar to picking a type, per-day amounts and a note, then sending. The
 * companion create functions load the temp fields and present the fragment; onViewCreated wires
 * the listeners and then moves the temp values into the observed properties. The observed
 * properties dateRange, selectedTimeOffType and dateComplete call updateState, which re-renders
 * the range header, type label, calendar, send button and amount list. The hasSettled flag stays
 * false until the first onResume, so setup does not count as an edit that hides the delete button.
 */
package com.syrero.bamboo.UI.Timeoff.NewRequest

import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.syrero.bamboo.Controllers.Bus
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Controllers.SnackbarMessageSpanned
import com.syrero.bamboo.Controllers.TimeOffController
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Extensions.Models.shortName
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.delay
import com.syrero.bamboo.Extensions.dismissKeyboardFromView
import com.syrero.bamboo.Extensions.dismissTop
import com.syrero.bamboo.Extensions.dayOfTheWeekFormat
import com.syrero.bamboo.Extensions.formattedNumber
import com.syrero.bamboo.Extensions.getColor
import com.syrero.bamboo.Extensions.dateKey
import com.syrero.bamboo.Extensions.yearMonthKey
import com.syrero.bamboo.Extensions.monthDayFormat
import com.syrero.bamboo.Extensions.move
import com.syrero.bamboo.Extensions.animateAlpha
import com.syrero.bamboo.Extensions.observableSet
import com.syrero.bamboo.Extensions.screen
import com.syrero.bamboo.Extensions.setOnTextChangedListener
import com.syrero.bamboo.Extensions.setStringAsColor
import com.syrero.bamboo.Extensions.setTextSize
import com.syrero.bamboo.Extensions.tintWithColor
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.Extensions.setPressableBackground
import com.syrero.bamboo.Lib.BaseStickyFragment
import com.syrero.bamboo.Lib.EmployeesFilter
import com.syrero.bamboo.Lib.Views.Calendar.CalendarMode
import com.syrero.bamboo.Lib.Views.Calendar.CalendarView
import com.syrero.bamboo.common.views.MultilineNoEnterEditText
import com.syrero.bamboo.Lib.Views.RoundedButton
import com.syrero.bamboo.models.DateRange
import com.syrero.bamboo.R
import com.syrero.bamboo.Stores.SortedTimeOffTypesMessage
import com.syrero.bamboo.Stores.WhosOut
import com.syrero.bamboo.UI.Main.MainActivity
import com.syrero.bamboodata.Service
import com.syrero.bamboodata.helpers.Callback
import com.syrero.bamboodata.models.Status
import com.syrero.bamboodata.models.TimeOffDates
import com.syrero.bamboodata.models.TimeOffEstimate
import com.syrero.bamboodata.models.TimeOffRequest
import com.syrero.bamboodata.models.TimeOffType
import com.syrero.bamboodata.models.cytaVio
import com.syrero.bamboodata.services.ChangeTimeOffBody
import com.syrero.bamboodata.services.RequestTimeOffBody

import java.util.Calendar

import kotlin.properties.Delegates

/**
 * Views come from bindView and exist only once the view is created. Values supplied before then
 * wait in the temp fields, except note, whose observer does nothing and so is safe to set early.
 */
class TimeOffNewRequest : BaseStickyFragment() {
    val mainView: LinearLayout by bindView(R.id.mainView)
    val toolbar: Toolbar by bindView(R.id.toolbar)
    val sendRequest: RoundedButton by bindView(R.id.sendRequest)
    val deleteRequest: Button by bindView(R.id.deleteRequest)
    val amountList: TimeOffAmountList by bindView(R.id.amountList)
    val calendarView: CalendarView by bindView(R.id.calendarView)
    val noteEditText: MultilineNoEnterEditText by bindView(R.id.noteRequest)
    val continueButton: RoundedButton by bindView(R.id.continueButton)
    val goToOverlapping: LinearLayout by bindView(R.id.goToOverlapping)
    val goToOverlappingTitle: TextView by bindView(R.id.goToOverlappingTitle)
    val goToOverlappingSubtitle: TextView by bindView(R.id.goToOverlappingSubtitle)
    val typeText: TextView by bindView(R.id.typeText)
    val dateRangeHolder: LinearLayout by bindView(R.id.dateRangeHolder)
    val typeSelectionHolder: LinearLayout by bindView(R.id.typeSelectionHolder)
    val startDateText: TextView by bindView(R.id.startDateText)
    val endDateText: TextView by bindView(R.id.endDateText)
    val scrollView: ScrollView by bindView(R.id.scrollView)
    val startDateDayOfWeek: TextView by bindView(R.id.startDateDayOfWeek)
    val dateRangeDividerHolder: LinearLayout by bindView(R.id.dateRangeDividerHolder)
    val endDateHolder: FrameLayout by bindView(R.id.endDateHolder)
    val endDateDayOfWeek: TextView by bindView(R.id.endDateDayOfWeek)

    /**
     * Every assignment re-renders the whole screen through updateState, including a fresh estimate
     * fetch for the start date.
     */
    var dateRange: DateRange? by Delegates.observableSet { updateState() }
    /**
     * The type is given to amountList before updateState runs, so the amount rows use the new
     * type.
     */
    var selectedTimeOffType: TimeOffType? by Delegates.observableSet {
        amountList.timeOffType = selectedTimeOffType
        updateState() }
    /**
     * A snapshot of the store. It is refreshed in onResume and whenever a
     * SortedTimeOffTypesMessage reaches onEvent, so selectType can show types that finish
     * downloading later.
     */
    var timeOffTypes: List<TimeOffType> = TimeOffController.store.sortedTimeOffTypes
    var tempSelectedTimeOffType: TimeOffType? = null
    var tempDateRange: DateRange? = null
    var tempAmountDates: TimeOffDates? = null
    /**
     * Per-day amounts last reported by amountList. They are sent unchanged, and stay null if the
     * list never reports.
     */
    var amounts: Map<Calendar, Double>? = null
    var note: String? by Delegates.observableSet {}
    var dateComplete: Boolean by Delegates.observableSet(false){ updateState() }
    /**
     * Non-null only for an edit. It unlocks Save/Delete mode and becomes the id that the cancel
     * call targets.
     */
    var previousRequestId: String? = null
    /**
     * Set true at the end of the first onResume. After that, any user change sets canDelete to
     * false, which swaps the Delete button back to Save.
     */
    var hasSettled = false
    var tempDateComplete = false
    /**
     * Estimates arrive asynchronously from updatedRange, after updateType has already drawn the
     * bare type name. This observer redraws the label once they land, adding the balance and unit
     * for the selected type in a fixed color. The lambda parameter is unused, and the property is
     * read directly instead.
     */
    var currentEstimates: List<TimeOffEstimate> by Delegates.observableSet(emptyList()) { estimates ->
        val type = selectedTimeOffType
        val range = dateRange
        if(type != null && range != null) {
            val estimate = currentEstimates.find { it.timeOffTypeId == type.id }
            if(estimate != null) {
                val extra = "(" + estimate.balance.formattedNumber() + " " + estimate.unit!!.shortName() + " available)"
                typeText.text = "${type.name} $extra"
                typeText.setStringAsColor(extra, Color.parseColor("#777777"))
            }
        }
    }

    var employeeId: String? = null
    /**
     * Both flags feed updateSendSaveDeleteButton, so the buttons follow whichever flag changed
     * last.
     */
    var isAnEdit: Boolean by Delegates.observableSet(false) { updateSendSaveDeleteButton() }
    var canDelete: Boolean by Delegates.observableSet(false) { updateSendSaveDeleteButton() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setup(R.layout.timeoff_new_request, inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reports this screen name to analytics.
        screen("Time Off New Request")

        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.setHomeButtonEnabled(false)

        toolbar.setBackgroundColor(CompanyController.companyColor)

        // The clear icon is tinted white and used as the toolbar's close button, which pops this
        // fragment.
        val clear = ResourcesCompat.getDrawable(activity!!.resources, R.drawable.clear, null)
        clear?.tintWithColor(this.getColor(R.color.white))
        sendRequest.setTextColor(CompanyController.companyColor)
        toolbar.navigationIcon = clear
        toolbar.setNavigationOnClickListener {
            (activity as MainActivity).dismissTop()
        }

        // Once a range exists, tapping the header flips between the calendar and the details.
        // Setting dateComplete back to false slides the calendar in again.
        dateRangeHolder.setOnClickListener {
            if(dateRange != null) {
                dateComplete = !dateComplete
            }
        }
        // The type can only be picked after the dates are confirmed.
        typeSelectionHolder.setOnClickListener {
            if(dateComplete) {
                selectType()
            }
        }

        // Any amount change after settling counts as an edit, so Delete gives way to Save.
        amountList.updatedAmounts = {
            this@TimeOffNewRequest.amounts = it
            if(hasSettled) {
                canDelete = false
            }
        }

        // Calendar
        calendarView.calendarManager.mode = CalendarMode.NEW_REQUEST
        calendarView.calendarManager.rangeSelection = {
            dateRange = it
        }
        // A single tap becomes a one-day range. A null selection is ignored, so the previous range
        // stays.
        calendarView.calendarManager.singleSelection = {
            if(it != null) {
                dateRange = DateRange(it, it)
            }

        }
        // The calendar is built and scrolled to today after a 200 ms delay instead of straight
        // away.
        delay(200) {
            calendarView.build()
            calendarView.scrollToToday(false)
        }

        continueButton.setMainColor(CompanyController.companyColor)
        continueButton.setOnClickListener {
            if(dateRange != null) {
                dateComplete = true
            }
        }
        // The button starts invisible, and updateCalendar fades it to 1 or 0.5 depending on
        // whether a range exists.
        continueButton.alpha = 0f

        goToOverlapping.setPressableBackground(CompanyController.companyColor, 3)
        goToOverlapping.setOnClickListener {
            Snackbar.make(mainView, "SORRY THIS FEATURE DOESN'T WORK YET", Snackbar.LENGTH_LONG).show()
        }
        startDateText.setTextColor(CompanyController.companyColor)
        endDateText.setTextColor(CompanyController.companyColor)

        // The button stays disabled by updateSend until both values exist. The null checks also
        // give smart-cast locals for the call.
        sendRequest.setOnClickListener {
            val range = dateRange
            val type = selectedTimeOffType
            if(range != null && type != null) {
                sendTimeOffRequest(range, type)
            }
        }
        // Stays hidden until updateSendSaveDeleteButton decides on edit mode.
        deleteRequest.visibility = View.GONE
        deleteRequest.setOnClickListener {
            cancelTimeOffRequest()
        }

        noteEditText.setOnTextChangedListener {
            note = it
        }

        // Enter ends editing instead of adding a line: the note is stored and the keyboard closed.
        noteEditText.didPressEnter = {
            note = noteEditText.text.toString()
            noteEditText.clearFocus()
            dismissKeyboardFromView(noteEditText)
            if(hasSettled) {
                canDelete = false
            }
        }
        noteEditText.setOnFocusChangeListener { _, hasFocus ->
            if(hasFocus) {
                // Scrolls to the bottom so the note field is not hidden by the keyboard.
                scrollView.smoothScrollTo(0, scrollView.bottom)
            }
            if(hasSettled) {
                canDelete = false
            }
        }

        // This must run before the observed properties below are set. Their updateState calls
        // leave canDelete alone only because hasSettled is still false.
        if(previousRequestId != null) {
            canDelete = true
            isAnEdit = true
        }

        // Copied only when true, since false is already the default.
        if(tempDateComplete) {
            dateComplete = tempDateComplete
        }
        // The calendar shows the range, and dateRange gets it so the header and amount list
        // update.
        tempDateRange?.let {
            calendarView.selectDateRange(it)
            dateRange = it
        }
        selectedTimeOffType = tempSelectedTimeOffType

        val tempRangeValue = tempDateRange
        val tempAmountDatesValue = tempAmountDates

        // Saved per-day amounts from an edited request are turned into a date-to-amount map, with
        // null dates giving an empty map. They are applied last, after updateState has already
        // passed the bare range to amountList.
        if(tempAmountDatesValue != null && tempRangeValue != null) {
            val amounts = (tempAmountDatesValue.dates?.map { it.date to it.amount.toDouble() } ?: emptyList()).toMap()
            amountList.setDateRangeAndAmounts(tempRangeValue, amounts)
        }
        noteEditText.setText(note)
    }

    override fun onResume() {
        super.onResume()
        // Re-renders before hasSettled becomes true, so this pass keeps the delete option.
        updateState()

        timeOffTypes = TimeOffController.store.sortedTimeOffTypes

        hasSettled = true
    }

    override fun onPause() {
        super.onPause()
        dismissKeyboardFromView(noteEditText)
    }

    /**
     * The steps run in order: the range header (which also fetches estimates), the type label, the
     * calendar (shown while dates are not complete), the send state, then the amount list. Any
     * call after settling clears canDelete.
     */
    fun updateState() {
        updatedRange(dateRange)
        updateType(selectedTimeOffType, dateRange)
        updateCalendar(!dateComplete)
        updateSend()
        amountList.setDateRange(dateRange)
        if(hasSettled) {
            canDelete = false
        }
    }

    /**
     * A null range shows the prompt text. Otherwise it shows one date or a start–end pair, starts
     * the estimate fetch and, while still choosing dates, checks for overlaps.
     */
    fun updatedRange(range: DateRange?) {
        if(range == null) {
            startDateText.text = "When will you be out?"
            startDateDayOfWeek.text = "Tap or drag to select the day(s) you will be out."
            dateRangeDividerHolder.visibility = View.GONE
            endDateHolder.visibility = View.GONE
            goToOverlapping.visibility = View.GONE
            continueButton.isInverted = false
        } else {
            if(range.isSingleDay) {
                startDateText.text = range.startDate.monthDayFormat()
                startDateDayOfWeek.text = range.startDate.dayOfTheWeekFormat()
                dateRangeDividerHolder.visibility = View.GONE
                endDateHolder.visibility = View.GONE
            } else {
                startDateText.text = range.startDate.monthDayFormat()
                endDateText.text = range.endDate.monthDayFormat()
                startDateDayOfWeek.text = range.startDate.dayOfTheWeekFormat()
                endDateDayOfWeek.text = range.endDate.dayOfTheWeekFormat()
                dateRangeDividerHolder.visibility = View.VISIBLE
                endDateHolder.visibility = View.VISIBLE
            }

            // The result goes to currentEstimates, whose observer updates the type label.
            TimeOffController.getTimeOffEstimateForDate(range.startDate) { currentEstimates = it }

            // Each day in the range is checked against the ME who's-out filter. The first day with
            // entries shows the overlap row and stops the loop; a day without entries hides it.
            // For a 3-day range where only day 2 has entries, the loop hides the row on day 1,
            // shows it on day 2 and stops, so the row is visible.
            if(!dateComplete) {
                for(date in range.range()) {
                    val whosOut = WhosOut.whosOutForDay(date.dateKey, date.yearMonthKey, EmployeesFilter.ME)
                    if(whosOut.isNotEmpty()) {
                        goToOverlapping.visibility = View.VISIBLE
                        break
                    } else {
                        goToOverlapping.visibility = View.GONE
                    }
                }
                // The continue button is drawn inverted while the overlap row is visible.
                continueButton.isInverted = goToOverlapping.visibility == View.VISIBLE
            } else {
                goToOverlapping.visibility = View.GONE
                continueButton.isInverted = false
            }
        }
    }

    /**
     * To show, the calendar is placed one mainView height below and animated up to 0, but only if
     * it was GONE, so repeated calls do not restart the slide. To hide, it is animated down and
     * set GONE when the animation ends.
     */
    fun updateCalendar(shouldShow: Boolean) {
        if(shouldShow) {
            dismissKeyboardFromView(mainView)
            if(calendarView.visibility == View.GONE) {
                calendarView.translationY = mainView.height.toFloat()
                calendarView.visibility = View.VISIBLE
                calendarView.move(calendarView.translationY, 0f)
            }
            continueButton.visibility = View.VISIBLE
            // Full alpha once a range exists. Otherwise 0.5, hinting that continue does nothing
            // yet.
            continueButton.animateAlpha(if(dateRange != null) { 1f } else { .5f }, .2f) {  }

        } else {
            if(calendarView.visibility == View.VISIBLE) {
                calendarView.move(calendarView.translationY, mainView.height.toFloat(), {
                    calendarView.visibility = View.GONE
                })
            }
            continueButton.animateAlpha(0f, .2f) {
                continueButton.visibility = View.GONE
            }
        }
    }

    /**
     * Without a range, the amount list is hidden and the label is left as it was. With a range but
     * no type, a placeholder is shown. If estimates have already arrived, the balance is added
     * here as well as in the currentEstimates observer.
     */
    fun updateType(type: TimeOffType?, dateRange: DateRange?) {
        if(dateRange != null) {
            if(type != null) {
                typeText.text = type.name
                amountList.visibility = View.VISIBLE

                val estimate = currentEstimates.find { it.timeOffTypeId == type.id }

                if(estimate != null) {
                    val extra = "(" + estimate.balance.formattedNumber() + " " + estimate.unit!!.shortName() + " available)"
                    typeText.text = "${type.name} $extra"
                    typeText.setStringAsColor(extra, Color.parseColor("#777777"))
                }
            } else {
                typeText.text = "-- Select Time Off Type --"
                amountList.visibility = View.GONE
            }
        } else {
            amountList.visibility = View.GONE
        }
    }

    /**
     * Sending needs all three: confirmed dates, a range and a type.
     */
    fun updateSend() {
        if(dateComplete && dateRange != null && selectedTimeOffType != null) {
            sendRequest.isEnabled = true
        } else {
            sendRequest.isEnabled = false
        }
    }

    fun updateContinue() {
    }

    /**
     * A new request always shows Send. An edit shows Delete instead of Save only while canDelete
     * is true, meaning nothing has changed since it was opened.
     */
    fun updateSendSaveDeleteButton() {
        if(isAnEdit) {
            if(canDelete) {
                deleteRequest.visibility = View.VISIBLE
                sendRequest.visibility = View.GONE
            } else {
                deleteRequest.visibility = View.GONE
                sendRequest.visibility = View.VISIBLE
            }
            sendRequest.text = "Save"
        } else {
            deleteRequest.visibility = View.GONE
            sendRequest.visibility = View.VISIBLE
            sendRequest.text = "Send"
        }
    }

    /**
     * The dialog lists each type with its balance when an estimate exists and preselects the
     * current type. With no selection, indexOfFirst gives -1. If types have not loaded yet, the
     * user is told and a download is started instead.
     */
    fun selectType() {
        if(timeOffTypes.isNotEmpty()) {
            val currentTypeIndex = timeOffTypes.indexOfFirst { it.id == selectedTimeOffType?.id ?:"" }
            val items = timeOffTypes.map {
                val estimate = currentEstimates.find { est -> est.timeOffTypeId == it.id }
                "${it.name} ${estimate?.let { "(${it.balance.formattedNumber()} ${it.unit!!.shortName()})" } ?: ""}"
            }.toTypedArray()
            MaterialDialog.Builder(activity!!)
                    .title("Select Time Off Type")
                    .widgetColor(CompanyController.companyColor)
                    .positiveColor(CompanyController.companyColor)
                    .items(*items)
                    .itemsCallbackSingleChoice(currentTypeIndex) { dialog, itemView, which, text ->
                        if(which >= 0) selectedTimeOffType = timeOffTypes[which]
                        false
                    }
                    .positiveText("Choose")
                    .show()
        } else {
            Snackbar.make(mainView, "Sorry! Time off types are still downloading… try again in a bit.", Snackbar.LENGTH_SHORT).setTextSize(16).show()
            TimeOffController.getTimeOffTypes()
        }
    }

    /**
     * The button is disabled so the request cannot be sent twice while one is in flight. The
     * employee defaults to the current employee when no other is set. previousRequestId is null
     * for new requests and the edited request's id for edits.
     */
    fun sendTimeOffRequest(dateRange: DateRange, type: TimeOffType) {
        dismissKeyboardFromView(noteEditText)
        sendRequest.isEnabled = false

        val _employeeId = employeeId ?: EmployeeController.currentEmployeeId
        val params = RequestTimeOffBody()
        params.setStatus(Status.REQUESTED)
        params.setTimeOffType(type)
        params.setEmployeeId(_employeeId)
        params.setStartDate(dateRange.startDate)
        params.setEndDate(dateRange.endDate)
        params.setAmounts(amounts)
        params.setCytaVio(note)
        params.setPreviousRequestId(previousRequestId)

        // The view check is there because the response can arrive after this fragment's view is
        // gone.
        val sendFailed = {
            if(view != null) {
                sendRequest.isEnabled = true
                Snackbar.make(mainView, "Something went wrong… try sending your request again. Sorry for the hassle.", Snackbar.LENGTH_SHORT).setTextSize(16).show()
            }
        }
        Service.timeoff.requestTimeOff(_employeeId, params.body())
                .enqueue(Callback({
                    // The manager's name appears in the message only when the request is for the
                    // current employee and a manager is known. The request list is refreshed, the
                    // screen is closed, and the message is posted on the Bus, where this fragment
                    // no longer shows it.
                    if(it) {
                        if(view != null) sendRequest.isEnabled = true

                        var message = Html.fromHtml("Bam! Your Time Off Request was sent for approval.")
                        val manager = EmployeeController.getManager()
                        if (manager != null && _employeeId == EmployeeController.currentEmployeeId) {
                            message = Html.fromHtml("Bam! Your Time Off Request was sent to <b>${manager.displayName}</b> for approval.")
                        }

                        TimeOffController.getTimeOffRequests()
                        if(view != null) (activity as? MainActivity)?.dismissTop()
                        Bus.post(SnackbarMessageSpanned(message), true)
                    } else {
                        sendFailed()
                    }
                }, { sendFailed() }))

        // Logs the full request body text with the event.
        track(Category.TimeOff.name, "Send Time Off Request", params.toString())
    }

    /**
     * Asks for confirmation, then sets the request's status to CANCELED. previousRequestId is
     * non-null here because the delete button can only appear when isAnEdit is set, and isAnEdit
     * is only set for a non-null previousRequestId.
     */
    fun cancelTimeOffRequest() {
        MaterialDialog.Builder(context!!)
                .title("Hold up...")
                .content("Are you sure you want to delete this time off request")
                .positiveText("Yes")
                .negativeText("No")
                .positiveColor(CompanyController.companyColor)
                .negativeColor(CompanyController.companyColor)
                .onNegative { materialDialog, _ ->
                    materialDialog.dismiss()
                }
                .onPositive { _, _ ->
                    dismissKeyboardFromView(noteEditText)

                    Service.timeoff.changeTimeOff(previousRequestId!!, ChangeTimeOffBody(Status.CANCELED, null).body())
                            .enqueue(Callback({
                                sendRequest.isEnabled = true;

                                val message = Html.fromHtml("Your Time Off Request has been deleted.");
                                TimeOffController.getTimeOffRequests();
                                (activity as MainActivity).dismissTop()
                                Bus.post(SnackbarMessageSpanned(message), true)
                            }, {
                                sendRequest.isEnabled = true;
                                Snackbar.make(mainView, "Something went wrong… try again. Sorry for the hassle.", Snackbar.LENGTH_SHORT).setTextSize(16).show();
                            }))

                    track(Category.TimeOff.name, "Cancel Time Off Request");
                }
                .show()
    }

    fun onEvent(event: SortedTimeOffTypesMessage) {
        timeOffTypes = TimeOffController.store.sortedTimeOffTypes
    }

    companion object {
        /**
         * For a new request. A given date becomes a one-day range already marked complete, so the
         * screen opens on the details with the calendar hidden.
         */
        fun create(activity: MainActivity, date: Calendar? = null, timeOffType: TimeOffType? = null, shouldReplace: Boolean = false) {
            val newRequest = TimeOffNewRequest()
            if(timeOffType != null) {
                newRequest.tempSelectedTimeOffType = timeOffType
            }
            if(date != null) {
                newRequest.tempDateRange = DateRange(date, date)
                newRequest.tempDateComplete = true
            }
            activity.presentFragment(newRequest, shouldReplace)
        }

        /**
         * Opens an existing request for editing and always replaces the current fragment. The type
         * is looked up by id in the store's unsorted list, and stays null if it is not loaded
         * there.
         */
        fun create(activity: MainActivity, timeOffRequest: TimeOffRequest) {
            val newRequest = TimeOffNewRequest()
            newRequest.tempDateComplete = true
            newRequest.tempDateRange = DateRange(timeOffRequest.start!!, timeOffRequest.end!!)
            newRequest.tempSelectedTimeOffType = TimeOffController.store.timeOffTypes.firstOrNull { it.id == timeOffRequest.type!!.id }
            newRequest.tempAmountDates = timeOffRequest.dates
            newRequest.note = timeOffRequest.notes?.cytaVio()?.text
            newRequest.previousRequestId = timeOffRequest.id
            newRequest.employeeId = timeOffRequest.employeeId

            activity.presentFragment(newRequest, true)
        }
    }
}

/*
 * Shows a time off balance calculator: the user picks a date on an estimator calendar and a time
 * off type, and sees the balance estimated for that date in hours or days. Setting selectedDate
 * fetches estimates for that date. The result replaces timeOffEstimates, which reselects
 * selectedEstimate by selectedTimeOffTypeId, and that redraws the number, unit and caption through
 * updatedEstimate. The type comes from a dialog, the hours/days toggle is saved to the employee
 * store, and the add button opens a new request prefilled with the date and type.
 */
package com.syrero.bamboo.UI.Timeoff.Calculator

import android.graphics.Color
import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.afollestad.materialdialogs.MaterialDialog
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Controllers.TimeOffController
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Extensions.color
import com.syrero.bamboo.Extensions.animateAlpha
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.delay
import com.syrero.bamboo.Extensions.dismissTop
import com.syrero.bamboo.Extensions.formattedNumber
import com.syrero.bamboo.Extensions.abs
import com.syrero.bamboo.Extensions.longMonthDayYearFormat
import com.syrero.bamboo.Extensions.shortMonthDayYearFormat
import com.syrero.bamboo.Extensions.observableSet
import com.syrero.bamboo.Extensions.screen
import com.syrero.bamboo.Extensions.setStringAsFont
import com.syrero.bamboo.Extensions.tintWithColor
import com.syrero.bamboo.Extensions.Models.balanceAsDays
import com.syrero.bamboo.Extensions.Models.balanceAsHours
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.Lib.Views.AnimatedNumbersView
import com.syrero.bamboo.Lib.Views.BaseFragment
import com.syrero.bamboo.Lib.Views.Calendar.CalendarMode
import com.syrero.bamboo.Lib.Views.Calendar.CalendarView
import com.syrero.bamboo.R
import com.syrero.bamboo.UI.Main.MainActivity
import com.syrero.bamboo.UI.Timeoff.NewRequest.TimeOffNewRequest
import com.syrero.bamboodata.models.TimeOffEstimate
import com.syrero.bamboodata.models.TimeOffType
import com.syrero.bamboodata.models.TimeOffUnit

import java.util.Calendar

import kotlin.properties.Delegates

class TimeOffCalculator : BaseFragment() {
    val mainView: LinearLayout by bindView(R.id.mainView)
    val toolbar: Toolbar by bindView(R.id.toolbar)
    val estimateCalendar: CalendarView by bindView(R.id.estimateCalendar)
    val numbers: AnimatedNumbersView by bindView(R.id.numbers)
    val estimateArea: LinearLayout by bindView(R.id.estimateArea)
    val changeTimeOffType: Button by bindView(R.id.changeTimeOffType)
    val estimateButton: LinearLayout by bindView(R.id.estimateButton)
    val addTimeOffButton: Button by bindView(R.id.addTimeOffButton)
    val estimateQualifier: TextView by bindView(R.id.estimateQualifier)
    val typeName: TextView by bindView(R.id.typeName)
    val estimateSubText: TextView by bindView(R.id.estimateSubText)

    /**
     * Starts from the stored preference. The toggle writes it back inverted, and selecting an
     * estimate whose unit is HOURS or DAYS overrides it.
     */
    var showHours: Boolean = !EmployeeController.store.defaultEstimateToDays

    /**
     * Each new date starts a fetch through updateDateEstimate. The calendar callback falls back to
     * today when it reports no date.
     */
    var selectedDate: Calendar by Delegates.observableSet(Calendar.getInstance())
    {
        updateDateEstimate()
    }

    /**
     * Changing the type reselects the estimate from the current list and, when not null, remembers
     * it in the store as the last selected type.
     */
    var selectedTimeOffTypeId: String? by Delegates.observableSet<String?>()
    {
        updatedEstimates()

        if (selectedTimeOffTypeId != null)
        {
            TimeOffController.store.lastSelectedTimeOffTypeId = selectedTimeOffTypeId!!
        }
    }

    /**
     * The estimate's own unit decides hours or days, so an HOURS estimate shows hours even if the
     * user last chose days; any other unit leaves showHours unchanged.
     */
    var selectedEstimate: TimeOffEstimate? by Delegates.observableSet(TimeOffController.store.currentTimeOffEstimates.firstOrNull()) {
        if (selectedEstimate != null) {
            when (selectedEstimate?.unit) {
                TimeOffUnit.HOURS -> showHours = true
                TimeOffUnit.DAYS -> showHours = false
                else -> {}
            }
        }
        updatedEstimate()
    }

    /**
     * Replaced when a date fetch answers; reselects selectedEstimate by the current type id.
     */
    var timeOffEstimates: List<TimeOffEstimate> by Delegates.observableSet(TimeOffController.store.currentTimeOffEstimates)
    {
        updatedEstimates()
    }

    //passed in variables
    var tempSelectedEstimate: TimeOffEstimate? = null

    //state
    var hasFirst = false
    /**
     * hasFirst turns true after the first fetch answer and hasSecond after a later one; only with
     * both true does setNumber get its animate flag and numbers.disable run before a fetch.
     * onPause clears hasFirst but not hasSecond, so after a resume one answer turns both back on.
     */
    var hasSecond = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setup(R.layout.timeoff_calculator, inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view!!, savedInstanceState)

        screen("Time Off Calculator")

        mainView.setBackgroundColor(this.color(R.color.white))

        estimateArea.setBackgroundColor(CompanyController.companyColor)

        //setup the toolbar
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(false)
        (activity as AppCompatActivity).supportActionBar?.setHomeButtonEnabled(false)
        toolbar.setBackgroundColor(CompanyController.companyColor)
        val clear = ResourcesCompat.getDrawable(activity!!.resources, R.drawable.clear, null)
        clear?.tintWithColor(Color.WHITE)
        toolbar.navigationIcon = clear
        toolbar.setNavigationOnClickListener({
            (activity as MainActivity).dismissTop()
        })

        //set up the calendar
        estimateCalendar.calendarManager.mode = CalendarMode.ESTIMATOR
        estimateCalendar.calendarManager.singleSelection = { date: Calendar? ->
            selectedDate = date ?: Calendar.getInstance()

            track(Category.Calculator.name, "Selected Date", "${selectedEstimate?.timeOffTypeName ?: ""} : ${ selectedDate.longMonthDayYearFormat() }")
        }

        delay(200, {
            estimateCalendar.build()
            estimateCalendar.scrollToToday(true)
        })

        changeTimeOffType.setOnClickListener {
            // indexOfFirst gives -1 when no estimate matches the current type, so the dialog opens
            // with no item preselected.
            val index = timeOffEstimates.indexOfFirst {
                it.timeOffTypeId == (selectedTimeOffTypeId ?: "")
            }

            MaterialDialog.Builder(activity!!)
                    .title("Select Time Off Type")
                    .widgetColor(CompanyController.companyColor)
                    .positiveColor(CompanyController.companyColor)
                    .items(*timeOffEstimates.map { it.timeOffTypeName }.toTypedArray())
                    .itemsCallbackSingleChoice(index) { dialog, view, which, text ->
                        if (which >= 0 && timeOffEstimates.size > 0 && timeOffEstimates.count() - 1 >= which) {
                            // The guard keeps which within 0..size-1, so an out-of-range index
                            // does nothing. Setting the id reselects the estimate and stores the
                            // type.
                            selectedTimeOffTypeId = timeOffEstimates[which].timeOffTypeId
                            track(Category.Calculator.name, "Selected Time Off Type", "${timeOffEstimates[which].timeOffTypeName } : ${ selectedDate.longMonthDayYearFormat() }")
                        }


                        false
                    }
                    .positiveText("Choose")
                    .show()
        }

        estimateButton.setOnClickListener {
            // Saves the inverse as the days default; switching to hours stores
            // defaultEstimateToDays = false.
            showHours = !showHours

            EmployeeController.store.defaultEstimateToDays = !showHours

            updatedEstimate()

            track(Category.Calculator.name, "Toggle Hours/Days")
        }

        // Order matters: the estimate handed to create is applied first so its type id can seed
        // selectedTimeOffTypeId. Without one, the controller's best id is used, and that
        // assignment reselects from timeOffEstimates, falling back to the first entry.
        selectedEstimate = tempSelectedEstimate
        selectedTimeOffTypeId = selectedEstimate?.timeOffTypeId ?: TimeOffController.getBestTimeOffId()

        addTimeOffButton.setOnClickListener {
            selectedEstimate?.let {
                // The chosen estimate's id, name and unit become the preset type of the new
                // request; with no estimate the request opens with no type.
                TimeOffNewRequest.create(activity as MainActivity, selectedDate, TimeOffType(it.timeOffTypeId!!, it.timeOffTypeName!!, it.unit, null), true)
            } ?: TimeOffNewRequest.create(activity as MainActivity, selectedDate, null, true)

            track(Category.Calculator.name, "Create Time Off Request", "${selectedEstimate?.timeOffTypeName ?: ""} : ${ selectedDate.longMonthDayYearFormat() }")
        }
    }

    override fun onResume() {
        super.onResume()

        // Refetches for the current date and reselects the estimate; this is also how the first
        // fetch happens after onViewCreated.
        updateDateEstimate()
        updatedEstimates()
    }

    override fun onPause() {
        super.onPause()

        hasFirst = false
    }

    fun updateDateEstimate()
    {
        // Redraws the current estimate at once and dims the caption and unit until the callback
        // restores them.
        updatedEstimate()

        showLoading()

        if (hasFirst && hasSecond) {
            numbers.disable()
        }

        TimeOffController.getTimeOffEstimateForDate(selectedDate)
        { estimates ->
            hideLoading()
            timeOffEstimates = estimates

            if (hasFirst) {
                hasSecond = true
            }

            hasFirst = true
        }
    }

    //update the selected estimate if something else has changed
    fun updatedEstimates()
    {
        // Picks the estimate matching the type id, else the first estimate, else null; with no id
        // and two estimates, the first wins.
        selectedEstimate = timeOffEstimates.firstOrNull {
            it.timeOffTypeId == (selectedTimeOffTypeId ?: "")
        } ?: timeOffEstimates.firstOrNull()
    }

    //update the information for the selected estimate
    fun updatedEstimate()
    {
        // Does nothing when not attached to an activity. With no estimate it shows None and a
        // caption with only the date.
        activity?.let { activity -> selectedEstimate?.let { selectedTimeOffEstimate ->
            if (showHours)
            {
                val available = selectedTimeOffEstimate.balanceAsHours()
                numbers.setNumber(available.formattedNumber(), hasFirst && hasSecond)
                // Plural only when the absolute balance exceeds one: 1.5 reads hours, 1 and 0.5
                // read hour, -2 reads hours.
                estimateQualifier.text = "hour" + (if (available.abs() > 1) "s" else "")
            }
            else
            {
                val available = selectedTimeOffEstimate.balanceAsDays()
                numbers.setNumber(available.formattedNumber(), hasFirst && hasSecond)
                estimateQualifier.text = "day" + (if (available.abs() > 1) "s" else "")
            }


            typeName.text = selectedTimeOffEstimate.timeOffTypeName


            estimateSubText.text = "Available ${selectedTimeOffEstimate.timeOffTypeName} on ${selectedDate.shortMonthDayYearFormat() }"
            // The plain caption is set first, then the bold font is applied to the date and the
            // type name inside it.
            estimateSubText.setStringAsFont(activity.getString(R.string.bariol_bold), selectedDate.shortMonthDayYearFormat(), activity)
            estimateSubText.setStringAsFont(activity.getString(R.string.bariol_bold), selectedTimeOffEstimate.timeOffTypeName!!, activity)

        } ?: run {
            typeName.text = "None"

            estimateSubText.text = "Available on ${selectedDate.shortMonthDayYearFormat() }"
            estimateSubText.setStringAsFont(activity.resources.getString(R.string.bariol_bold), selectedDate.shortMonthDayYearFormat(), activity)
        } } ?: Unit
    }

    fun showLoading()
    {
        estimateSubText.animateAlpha(0.2f, 0.2f)
        estimateQualifier.animateAlpha(0.2f, 0.2f)
    }

    fun hideLoading()
    {
        estimateSubText.animateAlpha(1f, 0.2f)
        estimateQualifier.animateAlpha(1f, 0.2f)
    }

    companion object {
        fun create(activity: MainActivity)
        {
            val calculator = TimeOffCalculator()

            activity.presentFragment(calculator)
        }

        /**
         * Hands the estimate over through tempSelectedEstimate, which onViewCreated reads to
         * preselect that estimate and its type.
         */
        fun create(activity: MainActivity, timeOffEstimate: TimeOffEstimate)
        {
            val calculator = TimeOffCalculator()
            calculator.tempSelectedEstimate = timeOffEstimate

            activity.presentFragment(calculator)
        }
    }
}

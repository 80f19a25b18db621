/*
 * Shows a scrolling calendar above a list of employees out on the selected day, with a toolbar
 * spinner that sets the global employee filter. Picking a date sets a Calendar on
 * CalendarItemsViewModel, whose adapter fills the list. A spring resizes the list holder between
 * 200 and 350 dp: scrolling the list grows it, and scrolling the calendar shrinks it again. The
 * flag isCalendarFocused makes each switch fire once per direction. Bus messages for directory,
 * who's-out and filter changes refresh the spinner, the visible days and the list.
 */
package com.syrero.bamboo.UI.Calendar

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import com.syrero.bamboo.R
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Extensions.addListener
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.clamp
import com.syrero.bamboo.Extensions.defineTouchArea
import com.syrero.bamboo.Extensions.dip
import com.syrero.bamboo.Extensions.doAsync
import com.syrero.bamboo.Extensions.getColor
import com.syrero.bamboo.Extensions.Models.fullDisplayName
import com.syrero.bamboo.Extensions.screen
import com.syrero.bamboo.Extensions.shortMonthDayYearFormat
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.Lib.Adapters.EmployeeFilterAdapter
import com.syrero.bamboo.Lib.Views.BaseBusFragment
import com.syrero.bamboo.Lib.Views.Calendar.CalendarMode
import com.syrero.bamboo.Lib.Views.Calendar.CalendarView
import com.syrero.bamboo.Lib.Views.LinearLayoutScrollManager
import com.syrero.bamboo.Stores.DirectoryMessage
import com.syrero.bamboo.Stores.GlobalEmployeeFilterMessage
import com.syrero.bamboo.Stores.WhosOutMessage
import com.syrero.bamboo.UI.Employees.Details.EmployeeDetailsFragment
import com.syrero.bamboo.UI.Employees.EmployeeClickListener
import com.syrero.bamboo.UI.Main.MainActivity
import com.syrero.android.models.Employee
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringSystem

import java.util.Calendar

class CalendarFragment : BaseBusFragment(), EmployeeClickListener {
    val toolbar: Toolbar by bindView(R.id.toolbar)
    val toolbar_spinner: Spinner by bindView(R.id.toolbar_spinner)
    val todayButton: Button by bindView(R.id.todayButton)
    val calendarView: CalendarView by bindView(R.id.calendarView)
    val todayDate: TextView by bindView(R.id.todayDate)
    val mainView: LinearLayout by bindView(R.id.mainView)
    val whosOutList: RecyclerView by bindView(R.id.whosOutList)
    val employeeHolder: FrameLayout by bindView(R.id.employeeHolder)

    val calendarItemsViewModel: CalendarItemsViewModel by lazy {
        CalendarItemsViewModel()
    }

    val calendarItemsAdapter by lazy {
        // The context!! needs the fragment attached at first access, which happens in
        // onViewCreated when the list gets its adapter.
        CalendarItemAdapter(calendarItemsViewModel, this, context!!)
    }

    /**
     * Pixel heights filled in by setupSpring; heightScale is the span that the spring value
     * multiplies.
     */
    var heightMax = 0
    var heightMin = 0
    var heightScale = 0

    var layoutManager: LinearLayoutScrollManager? = null

    val spinnerAdapter = EmployeeFilterAdapter()

    /**
     * True while the calendar has focus and the holder sits at the minimum height; the two
     * scrolledBy handlers flip it.
     */
    var isCalendarFocused = true

    val spring: Spring = SpringSystem.create().createSpring()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setup(R.layout.calendar_fragment, inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view!!, savedInstanceState)

        screen("Calendar")

        mainView.setBackgroundColor(getColor(R.color.white))

        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setBackgroundColor(CompanyController.companyColor)

        // Created before setupSpring, which hooks scrolledBy on it through ?.; if it were still
        // null, list scrolling would never expand the holder.
        layoutManager = LinearLayoutScrollManager(activity!!)

        setupSpring()

        // Finds the adapter entry equal to the stored global filter so the spinner opens on it.
        val index = spinnerAdapter.mItems.indexOfFirst { it == EmployeeController.store.employeeGlobalFilter }
        toolbar_spinner.adapter = spinnerAdapter
        toolbar_spinner.setSelection(index)
        toolbar_spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Reads the item from the spinner's own adapter, so the stored filter always
                // matches an entry in the list the user saw.
                EmployeeController.store.employeeGlobalFilter = (toolbar_spinner.adapter as EmployeeFilterAdapter).getItem(position)
                track(Category.Calendar.name, "Filter Selected", EmployeeController.store.employeeGlobalFilter.trimName())
            }
        }
        // Pads the spinner's touch area by 30 dp.
        toolbar_spinner.defineTouchArea(dip(activity, 30))

        todayButton.setOnClickListener({
            calendarView.scrollToToday(true)
            track(Category.Calendar.name, "Scroll To Today")
        })

        // Shows today's day of the month, such as 7, next to the button that scrolls back to it.
        todayDate.text = Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString()

        calendarView.calendarManager.mode = CalendarMode.CALENDAR

        // Each single tap on a date reloads who is out for that date.
        calendarView.calendarManager.singleSelection = ({ date ->
            setupWhosOutForDate(date)
        })

        // The mode and selection callback are set before build, and scrolling to today follows it.
        calendarView.build()
        calendarView.scrollToToday(true)

        whosOutList.setHasFixedSize(true)
        whosOutList.layoutManager = layoutManager
        whosOutList.adapter = calendarItemsAdapter
    }

    fun setupSpring() {
        heightMax = dip(activity, 350)
        heightMin = dip(activity, 200)
        heightScale = heightMax - heightMin

        // Resize the employee list holder between the min and max heights as the spring moves
        spring.addListener {
            val value = it.currentValue
            // With density 2 the min is 400 px, the max 700 and the scale 300; a spring value of
            // 0.5 gives 550. Clamping keeps spring overshoot beyond 0 or 1 from pushing past
            // either bound.
            val scaleVal = (heightMin + heightScale * value).toInt().clamp(heightMin, heightMax)
            val params = employeeHolder.layoutParams
            params.height = scaleVal
            employeeHolder.layoutParams = params
        }
        // Starts collapsed, matching isCalendarFocused being true.
        spring.setEndValue(0.0)

        calendarView.scrolledBy = {
            if (!isCalendarFocused && Math.abs(it) > 0) {
                isCalendarFocused = true
                spring.setEndValue(0.0)
            }
        }

        layoutManager?.scrolledBy = {
            if (isCalendarFocused && Math.abs(it) > 0) {
                isCalendarFocused = false
                spring.setEndValue(1.0)
            }
        }
    }

    fun onEvent(event: DirectoryMessage) {
        spinnerAdapter.reset()
    }

    fun onEvent(event: WhosOutMessage) {
        calendarView.refreshVisible()
        // Reloads the list for the current selection; a null selection leaves it untouched.
        setupWhosOutForDate(calendarView.calendarManager.currentlySelected())
    }

    fun onEvent(event: GlobalEmployeeFilterMessage) {
        calendarView.refreshVisible()
        setupWhosOutForDate(calendarView.calendarManager.currentlySelected())
        // Re-syncs the spinner when the filter was changed from another screen.
        val index = spinnerAdapter.mItems.indexOfFirst { it == EmployeeController.store.employeeGlobalFilter }
        toolbar_spinner.setSelection(index)
    }

    override fun clickedEmployee(employee: Employee) {
        employee?.let {
            // Opens the details through MainActivity, so this cast fails under any other host
            // activity.
            EmployeeDetailsFragment.create(activity as MainActivity, it)
            track(Category.Calendar.name, "Selected Employee", "${employee.id} : ${employee.fullDisplayName()}")
        }
    }

    fun setupWhosOutForDate(calendar: Calendar?) {
        calendar?.let {
            // Only the view model assignment goes to doAsync; the tracking call below is outside
            // that block.
            doAsync(this, {
                calendarItemsViewModel.calendar = calendar
            })
            track(Category.Calendar.name, "Selected Day", calendar.shortMonthDayYearFormat())
        }
    }
}

/*
 * Shows the people who are out as a list with one row per employee, in a fragment presented on
 * MainActivity. The companion create keeps only the first calendar item for each employeeId,
 * stores the result in whosOut and presents the fragment. onViewCreated then colors the toolbar,
 * sets the titled count and attaches the adapter. Row taps come back through clickedEmployee,
 * which opens that employee's details and records a tracking event.
 */
package com.syrero.bamboo.UI.Timeoff.Details

import android.os.Bundle
import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.syrero.bamboo.R
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.dismissTop
import com.syrero.bamboo.Extensions.getColor
import com.syrero.bamboo.Extensions.tintWithColor
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.Extensions.Models.fullDisplayName
import com.syrero.bamboo.Lib.Views.BaseFragment
import com.syrero.bamboo.UI.Employees.Details.EmployeeDetailsFragment
import com.syrero.bamboo.UI.Employees.EmployeeClickListener
import com.syrero.bamboo.UI.Main.MainActivity
import com.syrero.bamboodata.models.CalendarItem
import com.syrero.android.models.Employee

class TimeOffDetailsWhosOutBreakdown : BaseFragment(), EmployeeClickListener {

    /**
     * Must be assigned before the view is created, because onViewCreated and the lazy adapter both
     * read it; reading it unassigned throws.
     */
    lateinit var whosOut: List<CalendarItem>

    //region Views
    val toolbar: Toolbar by bindView(R.id.toolbar)
    val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(context) }
    /**
     * Built on first access in onViewCreated, so it captures the whosOut list set by create; the
     * fragment passes itself as the click listener.
     */
    val adapter: TimeOffDetailsWhosOutBreakdownAdapter by lazy { TimeOffDetailsWhosOutBreakdownAdapter(this.context!!, whosOut, this) }
    val amountRecycler: RecyclerView by bindView(R.id.amountRecycler)
    val toolbarTitle: TextView by bindView(R.id.toolbarTitle)
    //endregion

    //region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.setup(R.layout.time_off_details_amount_breakdown, inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super<BaseFragment>.onViewCreated(view, savedInstanceState)

        toolbar.setBackgroundColor(CompanyController.companyColor)

        val icon = ResourcesCompat.getDrawable(activity!!.resources, R.drawable.clear, null)
        if (icon != null) {
            icon.tintWithColor(getColor(R.color.white))
        }
        toolbar.navigationIcon = icon
        // The host is cast to MainActivity here and in clickedEmployee, so hosting this fragment
        // elsewhere throws on tap.
        toolbar.setNavigationOnClickListener{
            (activity as MainActivity).dismissTop()
        }

        // Counts the deduplicated list: items with ids A, A, B give a title ending in (2).
        toolbarTitle.text = "Who Else Is Out (${whosOut.size})"

        amountRecycler.layoutManager = layoutManager
        amountRecycler.adapter = adapter
        // Assignment goes through the adapter's observed property, whose callback calls
        // notifyDataSetChanged.
        adapter.whosOut = whosOut
    }
    //endregion

    companion object {
        fun create(activity: MainActivity, whosOut: List<CalendarItem>) {
            val timeOffRequestDetailsBreakdown = TimeOffDetailsWhosOutBreakdown()
            // Keep only the first entry per employee
            val uniqueIds = mutableSetOf<String>()
            val uniqueWhosOut = mutableListOf<CalendarItem>()
            // Set.add returns false for an id already seen, so later duplicates are dropped and
            // first-seen order is kept; ids A, B, A, C yield A, B, C. A null employeeId throws
            // here.
            whosOut.forEach { if (uniqueIds.add(it.employeeId!!)) uniqueWhosOut.add(it) }
            timeOffRequestDetailsBreakdown.whosOut = uniqueWhosOut
            activity.presentFragment(timeOffRequestDetailsBreakdown)
        }
    }

    override fun clickedEmployee(employee: Employee) {
        employee?.let {
            EmployeeDetailsFragment.create(activity as MainActivity, it)
            // Logs the selection under the TimeOffDetails category with the employee id and
            // display name.
            track(Category.TimeOffDetails.name, "Selected Employee", "${it.id} : ${it.fullDisplayName()}")
        }
    }

}

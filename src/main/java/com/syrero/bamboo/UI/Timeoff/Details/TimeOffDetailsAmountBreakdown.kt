/*
 * A fragment screen that lists how a time-off request's amount is split, in a RecyclerView. The
 * companion's create builds the fragment, sets its request and hands it to MainActivity to
 * present. onViewCreated then styles the toolbar, picks a title from the amount's unit and
 * attaches the layout manager and adapter. The request must be set before the view is created,
 * because the title and the adapter both read it.
 */
package com.syrero.bamboo.UI.Timeoff.Details

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.dismissTop
import com.syrero.bamboo.Extensions.getColor
import com.syrero.bamboo.Extensions.tintWithColor
import com.syrero.bamboo.Lib.Views.BaseFragment
import com.syrero.bamboo.R
import com.syrero.bamboo.UI.Main.MainActivity
import com.syrero.bamboodata.models.TimeOffRequest
import com.syrero.bamboodata.models.TimeOffUnit
import android.support.v4.content.res.ResourcesCompat

class TimeOffDetailsAmountBreakdown : BaseFragment() {
    companion object {
        fun create(activity: MainActivity, timeOffRequest: TimeOffRequest) {
            val timeOffRequestDetailsBreakdown= TimeOffDetailsAmountBreakdown()
            // timeOffRequest is lateinit, so it must be set before presentFragment. If it is not,
            // reading it in onViewCreated throws UninitializedPropertyAccessException.
            timeOffRequestDetailsBreakdown.timeOffRequest = timeOffRequest

            activity.presentFragment(timeOffRequestDetailsBreakdown)
        }
    }

    lateinit var timeOffRequest: TimeOffRequest

    val toolbar: Toolbar by bindView(R.id.toolbar)
    val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(context) }
    /**
     * Lazy, so the adapter is first built in onViewCreated, once the fragment has a context and a
     * request; context!! throws if the fragment is detached.
     */
    val adapter: TimeOffDetailsAmountBreakdownAdapter by lazy {
        TimeOffDetailsAmountBreakdownAdapter(this.context!!, timeOffRequest)
    }
    val amountRecycler: RecyclerView by bindView(R.id.amountRecycler)
    val toolbarTitle: TextView by bindView(R.id.toolbarTitle)

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return setup(R.layout.time_off_details_amount_breakdown, inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view!!, savedInstanceState)

        // The toolbar takes the color held by CompanyController instead of a theme color.
        toolbar.setBackgroundColor(CompanyController.companyColor)

        val clearDrawable = ResourcesCompat.getDrawable(activity!!.resources, R.drawable.clear, null)
        clearDrawable?.tintWithColor(getColor(R.color.white))
        toolbar.navigationIcon = clearDrawable
        // The cast assumes the host is MainActivity and fails under any other activity.
        toolbar.setNavigationOnClickListener { (activity as MainActivity).dismissTop() }
        // amount must be non-null. HOURS gives "Hours Per Day" and every other unit gives "Daily
        // Breakdown".
        toolbarTitle.text = if (timeOffRequest.amount!!.unit == TimeOffUnit.HOURS) "Hours Per Day" else "Daily Breakdown"

        amountRecycler.layoutManager = layoutManager
        amountRecycler.adapter = adapter

        // Assigns the same request the adapter was built with to its property.
        adapter.timeOffRequest = timeOffRequest

    }
}

/*
 * Hosts the pay list screen: the view is inflated through BaseFragment's setup. onViewCreated then
 * makes the toolbar the activity's action bar with its title hidden, tints it with the company
 * color and attaches the RecyclerView to a linear layout manager and a PayrollAdapter. Only after
 * that does it call PayrollController.getPaystubListItems. The fragment is its own row listener,
 * so a tapped row opens a PaystubFragment and records an analytics event.
 */
package com.syrero.bamboo.UI.Payroll

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.PayrollController
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.screen
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.Lib.Views.BaseFragment
import com.syrero.bamboo.R
import com.syrero.bamboo.UI.Main.MainActivity
import com.syrero.bamboodata.models.PayrollItemData

class PayrollFragment : BaseFragment(), PayrollItemClickListener {

    val toolbar: Toolbar by bindView(R.id.toolbar)
    val title: TextView by bindView(R.id.title)
    val payrollView: RecyclerView by bindView(R.id.payrollView)

    private var layoutManager = LinearLayoutManager(activity)
    /**
     * The adapter gets this fragment as its click listener, so row taps come back to
     * onPayrollItemClick.
     */
    private val payrollAdapter = PayrollAdapter(this)

    override fun onPayrollItemClick(payrollItem: PayrollItemData?) {
        // A null item is ignored, so nothing opens and nothing is tracked.
        payrollItem?.let {
            // The cast requires the host activity to be a MainActivity, and any other host throws
            // ClassCastException.
            PaystubFragment.create(activity as MainActivity, it)
            // The event label joins the record id and the raw date with " : " between them.
            this.track(Category.Payroll.name, "Selected Paystub", "${it.recordId} : ${it.rawDate}")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setup(R.layout.payroll_fragment, inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view!!, savedInstanceState)
        this.screen("Pay Info")
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.setBackgroundColor(CompanyController.companyColor)
        payrollView.setHasFixedSize(true)
        payrollView.layoutManager = layoutManager
        payrollView.adapter = payrollAdapter
        PayrollController.getPaystubListItems()
    }
}

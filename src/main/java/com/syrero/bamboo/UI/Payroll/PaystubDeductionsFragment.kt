/*
 * Shows one paystub's deductions as label and amount rows, switchable between this period and
 * year-to-date. The paystub is read back from the fragment arguments each time it is used.
 * onViewCreated builds a PaystubDetailAdapter, fills it and then attaches it to the ListView. Each
 * press of the timeframe toggle flips isYTDMode, rebuilds the whole row list and tells the adapter
 * to redraw. The page title is the formatted total for the current mode.
 */
package com.syrero.bamboo.UI.Payroll

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.screen
import com.syrero.bamboo.Lib.Views.BaseFragment
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.PaystubData
import com.syrero.android.helpers.CurrencyFormatter

class PaystubDeductionsFragment() : BaseFragment(),
        PaystubDetailAdapter.ActionListener,
        PaystubDetailsTab {
    // The paystub rides in the arguments, which the framework keeps when it recreates this tab
    // through the no-argument constructor after a rotation or a process restore.
    constructor(paystubData: PaystubData) : this() {
        arguments = Bundle().apply { putSerializable("paystub", paystubData) }
    }

    override val pageTitle: String get() {
        return getTotalDeductions()
    }

    /**
     * The arguments must hold a paystub, or the !! or the cast throws.
     */
    val paystub : PaystubData get() = arguments!!.getSerializable("paystub") as PaystubData
    var isYTDMode = false

    val listView: ListView by bindView(R.id.listView)

    var paystubDetailAdapter: PaystubDetailAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setup(R.layout.paystub_detail_fragment, inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view!!, savedInstanceState)

        this.screen("Paystub Deductions Tab")
        listView.dividerHeight = 0
        paystubDetailAdapter = PaystubDetailAdapter(context!!, this)
        loadAdapterData()
        listView.adapter = paystubDetailAdapter
    }

    private fun loadAdapterData() {
        // Rows start with a Deductions header with a blank amount and end with the total. Between
        // them is one row per deduction whose type is non-null, and a missing amount is shown as
        // 0.0 in the paystub's currency.
        val fields = ArrayList(listOf(Pair(getString(R.string.deductions), "")))
        paystub.deductions?.payrollItems?.forEach {
            if (it.type != null) {
                var amount = ""
                if(this.isYTDMode)
                    amount = CurrencyFormatter.formatCurrency((it.ytd ?: 0.0).toDouble(),paystub.CURRENCYTYPE)
                else
                    amount = CurrencyFormatter.formatCurrency((it.thisPeriod ?: 0.0).toDouble(),paystub.CURRENCYTYPE)


                fields.add(Pair(it.type!!, amount))
            }
        }
        fields.add(Pair(getString(R.string.totalDeductions), getTotalDeductions()))

        // These are safe calls, so before onViewCreated creates the adapter they set nothing.
        paystubDetailAdapter?.isYTD = isYTDMode
        paystubDetailAdapter?.paystubFields = fields
    }

    fun getTotalDeductions() : String
    {

        var ret = 0.0

        // Uses the paystub's stored total for the mode rather than a sum of the rows, falling back
        // to 0.0 when it is missing.
        if(this.isYTDMode)
            ret = paystub.deductions?.ytdDeductions ?: 0.0
        else
            ret = paystub.deductions?.periodDeductions ?: 0.0

        return CurrencyFormatter.formatCurrency(ret,paystub.CURRENCYTYPE)



    }

    override fun timeframeToggleButtonPressed() {
        // Each press alternates the mode, so two presses return to this-period amounts.
        this.isYTDMode = !this.isYTDMode
        loadAdapterData()
        paystubDetailAdapter?.notifyDataSetChanged()
    }
}

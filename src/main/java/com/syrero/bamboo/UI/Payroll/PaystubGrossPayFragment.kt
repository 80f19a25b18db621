/*
 * Shows one paystub's gross earnings as a list: a header row, one row for each payroll item that
 * has a type, and a total row, with every amount formatted in the paystub's currency. isYTDMode
 * chooses between year-to-date and this-period figures for the rows, the total and the page title
 * alike. onViewCreated creates the adapter, fills it and then attaches it to the list. The
 * timeframe toggle flips the mode, rebuilds the rows and tells the adapter to redraw.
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

class PaystubGrossPayFragment(): BaseFragment(), PaystubDetailAdapter.ActionListener, PaystubDetailsTab {
    // The paystub rides in the arguments, which the framework keeps when it recreates this tab
    // through the no-argument constructor after a rotation or a process restore.
    constructor(paystubData: PaystubData) : this() {
        arguments = Bundle().apply { putSerializable("paystub", paystubData) }
    }

    /**
     * The paystub is cast back out of the arguments on every read, so this throws if the fragment
     * was built without the paystub argument.
     */
    val paystub get() = arguments!!.getSerializable("paystub") as PaystubData
    val listView: ListView by bindView(R.id.listView)
    var paystubDetailAdapter: PaystubDetailAdapter? = null
    /**
     * False means current-period figures and true means year-to-date; only the timeframe toggle
     * changes it.
     */
    var isYTDMode = false

    override val pageTitle: String
        get() = getGrossPay()

    fun getGrossPay(): String {
        // A missing gross section or amount falls back to 0.0, so a zero amount is shown instead
        // of failing.
        val grossPay = if (isYTDMode) paystub.gross?.ytdGross else paystub.gross?.periodGross
        return CurrencyFormatter.formatCurrency(grossPay ?: 0.0, paystub.CURRENCYTYPE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            setup(R.layout.paystub_detail_fragment, inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view!!, savedInstanceState)
        screen("Paystub Gross Pay Tab")

        listView.dividerHeight = 0

        // This fragment is passed in as the adapter's ActionListener, and the rows are loaded
        // before the adapter is attached to the list.
        paystubDetailAdapter = PaystubDetailAdapter(context!!, this)
        loadAdapterData()
        listView.adapter = paystubDetailAdapter
    }

    private fun loadAdapterData() {
        // The header row has an empty amount. For example, items typed "Salary" and untyped give
        // three rows: header, Salary, total, because items without a type are skipped.
        val fields = mutableListOf(Pair(getString(R.string.grossPaySummary), ""))
        paystub.gross?.payrollItems?.forEach {
            it.type?.let {type ->
                val amount = if (isYTDMode) {
                    CurrencyFormatter.formatCurrency(it.ytd?.toDouble() ?: 0.0, paystub.CURRENCYTYPE)
                } else {
                    CurrencyFormatter.formatCurrency(it.thisPeriod?.toDouble() ?: 0.0, paystub.CURRENCYTYPE)
                }
                fields.add(Pair(type, amount))
            }
        }
        fields.add(Pair(getString(R.string.totalGrossPay), getGrossPay()))

        // The adapter's mode flag is set together with the rows so that both describe the same
        // timeframe.
        paystubDetailAdapter?.isYTD = isYTDMode
        paystubDetailAdapter?.paystubFields = fields
    }

    override fun timeframeToggleButtonPressed() {
        isYTDMode = !isYTDMode

        loadAdapterData()
        // The ListView redraws only after this notify, so it must follow the reload.
        paystubDetailAdapter?.notifyDataSetChanged()
    }
}

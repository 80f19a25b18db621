/*
 * Shows a paystub's tax lines in a list, switching between current-period and year-to-date
 * amounts. onViewCreated creates the adapter, then loadAdapterData fills it with a header row, one
 * row per typed payroll item, and a total row. The toggle flips the mode flag, rebuilds the rows
 * and notifies the adapter. The page title is the formatted total, so it follows the same flag.
 */
package com.syrero.bamboo.UI.Payroll

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import com.syrero.bamboo.Extensions.screen
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Lib.Views.BaseFragment
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.PaystubData
import com.syrero.android.helpers.CurrencyFormatter

class PaystubTaxesFragment() : BaseFragment(),
        PaystubDetailAdapter.ActionListener, PaystubDetailsTab {

    // The paystub rides in the arguments, which the framework keeps when it recreates this tab
    // through the no-argument constructor after a rotation or a process restore.
    constructor(paystubData: PaystubData) : this() {
        arguments = Bundle().apply { putSerializable("paystub", paystubData) }
    }

    val listView: ListView by bindView(R.id.listView)
    var paystubDetailAdapter: PaystubDetailAdapter? = null
    /**
     * Read and cast from the arguments on every access; throws if the fragment has no arguments.
     */
    val paystub: PaystubData get() = arguments!!.getSerializable("paystub") as PaystubData
    /**
     * Not stored in the arguments, so a recreated tab starts in period mode.
     */
    var isYTDMode: Boolean = false

    override val pageTitle: String
        get() {
            return totalTaxes
        }

    val totalTaxes: String
        get() {
            val totalTaxes = if (this.isYTDMode) {
                this.paystub.taxes?.ytdTaxes
            } else {
                this.paystub.taxes?.periodTaxes
            }
            // A missing taxes block or missing total formats as zero.
            return CurrencyFormatter.formatCurrency(totalTaxes ?: 0.0, paystub.CURRENCYTYPE)
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setup(R.layout.paystub_detail_fragment, inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        screen("Paystub Taxes Tab")

        listView.dividerHeight = 0

        // The adapter must exist before loadAdapterData runs, because that method writes through
        // the nullable reference and would otherwise change nothing.
        paystubDetailAdapter = PaystubDetailAdapter(context!!, this)
        loadAdapterData()
        listView.adapter = paystubDetailAdapter
    }

    private fun loadAdapterData() {
        val paystubFields = ArrayList<Pair<String, String>>()

        // Header row with an empty amount.
        paystubFields.add(Pair(this.getString(R.string.taxes), ""))

        this.paystub.taxes?.payrollItems?.forEach { item ->
            // Items without a type have no label and are not listed
            if (item.type != null) {
                val amount = if (this.isYTDMode) {
                    // A missing amount shows as zero, e.g. a null ytd gives 0.0.
                    item.ytd?.toDouble() ?: 0.0
                } else {
                    item.thisPeriod?.toDouble() ?: 0.0
                }
                val amountStr = CurrencyFormatter.formatCurrency(amount, paystub.CURRENCYTYPE)
                paystubFields.add(Pair(item.type!!, amountStr))
            }
        }

        // The total comes from the paystub's own total field, not from a sum of the rows above.
        paystubFields.add(Pair(this.getString(R.string.totalTaxes), this.totalTaxes))

        paystubDetailAdapter?.isYTD = this.isYTDMode
        paystubDetailAdapter?.paystubFields = paystubFields
    }

    override fun timeframeToggleButtonPressed() {
        isYTDMode = !this.isYTDMode
        this.loadAdapterData()

        // Rows are rebuilt before the notify, so the list redraws with the new mode's amounts.
        paystubDetailAdapter?.notifyDataSetChanged()
    }
}

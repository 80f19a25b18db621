/*
 * Shows a net pay breakdown for one paystub: gross earnings, taxes, deductions and take-home pay,
 * then one footer line for each direct deposit. isYTDMode picks year-to-date or this-period totals
 * for the rows and the page title. The footer lines use the deposit amounts and do not change with
 * the mode. onViewCreated creates the adapter, fills it and attaches it. The timeframe toggle
 * flips the mode, rebuilds both lists and notifies the adapter.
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

class PaystubNetPayFragment(): BaseFragment(), PaystubDetailAdapter.ActionListener, PaystubDetailsTab {
    // The paystub rides in the arguments, which the framework keeps when it recreates this tab
    // through the no-argument constructor after a rotation or a process restore.
    constructor(paystubData: PaystubData) : this() {
        arguments = Bundle().apply { putSerializable("paystub", paystubData) }
    }

    val paystub get() = arguments!!.getSerializable("paystub") as PaystubData
    val listView: ListView by bindView(R.id.listView)
    var paystubDetailAdapter: PaystubDetailAdapter? = null
    var isYTDMode = false

    override val pageTitle: String
        get() = getNetPay()

    fun getNetPay(): String {
        // Take-home pay is read from the summary as given, not worked out from gross minus taxes
        // and deductions. A missing value shows as zero.
        val netPay = if (isYTDMode) paystub.summary?.ytdNetPay else paystub.summary?.netPay
        return CurrencyFormatter.formatCurrency(netPay ?: 0.0, paystub.CURRENCYTYPE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            this.setup(R.layout.paystub_detail_fragment, inflater, container, savedInstanceState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view!!, savedInstanceState)
        screen("Paystub Net Pay Tab")

        listView.dividerHeight = 0

        paystubDetailAdapter = PaystubDetailAdapter(context!!, this)
        loadAdapterData()
        listView.adapter = paystubDetailAdapter
    }

    private fun loadAdapterData() {
        // Each of the three totals picks the year-to-date or period figure, and any missing
        // section or value falls back to 0.0.
        val grossPayStr = if (isYTDMode) {
            CurrencyFormatter.formatCurrency(paystub.gross?.ytdGross ?: 0.0, paystub.CURRENCYTYPE)
        } else {
            CurrencyFormatter.formatCurrency(paystub.gross?.periodGross ?: 0.0, paystub.CURRENCYTYPE)
        }

        val taxesStr = if (isYTDMode) {
            CurrencyFormatter.formatCurrency(paystub.taxes?.ytdTaxes ?: 0.0, paystub.CURRENCYTYPE)
        } else {
            CurrencyFormatter.formatCurrency(paystub.taxes?.periodTaxes ?: 0.0, paystub.CURRENCYTYPE)
        }

        val deductionsStr = if (isYTDMode) {
            CurrencyFormatter.formatCurrency(paystub.deductions?.ytdDeductions ?: 0.0, paystub.CURRENCYTYPE)
        } else {
            CurrencyFormatter.formatCurrency(paystub.deductions?.periodDeductions ?: 0.0, paystub.CURRENCYTYPE)
        }

        // Always five rows in this fixed order. The first row is a header with an empty amount.
        val fields = listOf(
                Pair(getString(R.string.netPaySummary), ""),
                Pair(getString(R.string.totalGrossEarnings), grossPayStr),
                Pair(getString(R.string.taxes), taxesStr),
                Pair(getString(R.string.deductions), deductionsStr),
                Pair(getString(R.string.takeHomePay), getNetPay())
        )

        // A missing or empty deposit list leaves the footer empty.
        val footerFields = ArrayList<String>()
        paystub.summary?.directDepositInfo?.forEach{

            val currencyValue = CurrencyFormatter.formatCurrency(it.amount?.toDouble() ?: 0.0, paystub.CURRENCYTYPE)
            // The percentage is truncated, not rounded: 33.7 becomes 33 and shows as "33%". A
            // missing value shows as 0%.
            val percentage = it.percentage?.toDouble()?.toInt() ?: 0
            val percentString = "$percentage%"
            val currencyPercentageString = "$currencyValue ($percentString)"
            val accountInfoString = "${it.accountType} ${it.accountNumber}"

            // Each line reads as the amount, the percentage in brackets, the localized R.string.to
            // text, then the account type and number.
            val accountString = "$currencyPercentageString ${getString(R.string.to)} $accountInfoString"
            footerFields.add(accountString)
        }

        paystubDetailAdapter?.isYTD = isYTDMode
        paystubDetailAdapter?.paystubFields = fields
        // The footer list is built fresh on each load, so toggling the mode does not add duplicate
        // deposit lines.
        paystubDetailAdapter?.footerFields = footerFields
    }

    override fun timeframeToggleButtonPressed() {
        isYTDMode = !isYTDMode

        loadAdapterData()
        paystubDetailAdapter?.notifyDataSetChanged()
    }
}

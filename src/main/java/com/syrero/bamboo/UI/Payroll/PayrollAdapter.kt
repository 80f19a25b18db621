/*
 * Shows the pay list in a RecyclerView, reading the item count and each bound row straight from
 * PayrollStore.payrollItems by position, so the store must not shrink between counting and
 * binding. Each row shows the item's net pay, formatted in its currency, and its date. Its button
 * hands that item to the listener given at construction.
 */
package com.syrero.bamboo.UI.Payroll

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.longMonthDayYearFormat
import com.syrero.bamboo.R
import com.syrero.bamboo.Stores.PayrollStore
import com.syrero.bamboodata.models.PayrollItemData
import com.syrero.android.helpers.CurrencyFormatter

class PayrollAdapter(val itemClickListener: PayrollItemClickListener) : RecyclerView.Adapter<PayrollAdapter.PayrollHolder>() {

    override fun onBindViewHolder(holder: PayrollHolder, position: Int) {
        // The position indexes the shared store directly, and the adapter keeps no list of its
        // own.
        holder?.bindItem(PayrollStore.payrollItems[position], itemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PayrollHolder {
        return PayrollHolder(LayoutInflater.from(parent?.context).inflate(R.layout.payroll_item, parent, false))
    }

    override fun getItemCount(): Int {
        return PayrollStore.payrollItems.size
    }

    class PayrollHolder(v: View) : RecyclerView.ViewHolder(v) {
        val payAmount: TextView by bindView(R.id.payAmount)
        val payDate: TextView by bindView(R.id.payDate)
        val selectorButton: Button by bindView(R.id.selectorButton)

        fun bindItem(item: PayrollItemData, itemClickListener: PayrollItemClickListener) {
            // rawNetPay must be set, because the !! throws on a null net pay; a null rawDate only
            // leaves the date text null.
            payAmount.text = CurrencyFormatter.formatCurrency(item.rawNetPay!!.toDouble(), item.currencyCode)
            payDate.text = item.rawDate?.longMonthDayYearFormat()
            // The listener is set again on every bind, so a recycled row always reports the item
            // it now shows.
            selectorButton.setOnClickListener { itemClickListener.onPayrollItemClick(item) }
        }
    }
}

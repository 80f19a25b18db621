/*
 * Shows one editable row per day of a date range and keeps a running total of the requested time
 * off. The setDateRange methods build a TimeOffAmountDate for each day in the current unit, then
 * wrap each in a TimeOffAmountItem. Each row's change hook calls calculateTotalAmount, which sums
 * the shared amounts, updates the total label and passes a date-to-amount map to updatedAmounts.
 * Set timeOffType before the range, since rows keep the unit they were built with.
 */
package com.syrero.bamboo.UI.Timeoff.NewRequest

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.formattedNumber
import com.syrero.bamboo.Extensions.Models.shortName
import com.syrero.bamboo.Extensions.observableSet
import com.syrero.bamboo.models.DateRange
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.TimeOffType
import com.syrero.bamboodata.models.TimeOffUnit
import java.util.Calendar
import kotlin.properties.Delegates

class TimeOffAmountList : LinearLayout {

    val amountList: LinearLayout by bindView(R.id.amountListItems)
    val totalAmount: TextView  by bindView(R.id.totalAmountLabel)
    val amountTitle: TextView by bindView(R.id.amountTitle)
    var currentDateRange: DateRange? = null
    /**
     * When a type is assigned, its units become timeOffTypeUnit, or HOURS if it has none; a null
     * type leaves the unit unchanged.
     */
    var timeOffType: TimeOffType? by Delegates.observableSet {
        it?.let { this.timeOffTypeUnit = it.units ?: TimeOffUnit.HOURS }
    }

    var timeOffTypeUnit: TimeOffUnit = TimeOffUnit.HOURS
    /**
     * Called with the full date-to-amount map on every recalculation, including the first one
     * after a range is built.
     */
    var updatedAmounts: (Map<Calendar, Double>) -> Unit = {}

    /**
     * The rows are built from these same objects, and the total is summed from them, so the list
     * order follows the range's days.
     */
    var timeOffAmounts: List<TimeOffAmountDate> = emptyList()

    constructor(context: Context) : super(context) {
        setupView(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupView(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupView(attrs)
    }

    fun setupView(attrs: AttributeSet?) {
        View.inflate(context, R.layout.timeoff_new_amount_list, this)
    }

    fun setDateRange(dateRange: DateRange?) {
        currentDateRange = dateRange
        if (dateRange != null) {
            amountList.removeAllViews()

            val range = dateRange.range()

            // A single day needs no separate total, so the label is hidden.
            totalAmount.visibility = if (dateRange.isSingleDay) View.GONE else View.VISIBLE

            timeOffAmounts = range.map {
                TimeOffAmountDate(it, timeOffTypeUnit)
            }

            timeOffAmounts.forEachIndexed { i, date ->
                val item = TimeOffAmountItem(context, date)
                item.amountChanged = {
                    calculateTotalAmount()
                }



                if (i == timeOffAmounts.lastIndex) {
                    item.isLastItem = true
                }

                amountList.addView(item)
            }

            // Runs once after all rows exist so the label and callback reflect the starting
            // amounts.
            calculateTotalAmount()
        }
        else {
            timeOffAmounts = emptyList()
        }
    }

    fun setDateRangeAndAmounts(dateRange: DateRange?, amounts: Map<Calendar, Double>) {

        currentDateRange = dateRange
        if (dateRange != null) {
            amountList.removeAllViews()

            val range = dateRange.range()
            totalAmount.visibility = if (dateRange.isSingleDay) View.GONE else View.VISIBLE

            timeOffAmounts = range.map {
                TimeOffAmountDate(it, timeOffTypeUnit)
            }

            timeOffAmounts.forEachIndexed { i, date ->
                val updatedValue = amounts[date.date]
                if (updatedValue != null) {
                    date.amount = updatedValue
                }
                val item = TimeOffAmountItem(context, date)
                item.amountChanged = {
                    calculateTotalAmount()
                }


                if (i == timeOffAmounts.lastIndex) {
                    item.isLastItem = true
                }

                amountList.addView(item)
            }

            calculateTotalAmount()

        }
        else {
            timeOffAmounts = emptyList()
        }
    }

    fun calculateTotalAmount() {
        // For example, days of 8.0, 8.0 and 4.0 give 20.0, shown with the unit's uppercased short
        // name.
        val totalAmounts = timeOffAmounts.sumByDouble { it.amount }
        totalAmount.text = "TOTAL: ${totalAmounts.formattedNumber()} ${timeOffTypeUnit.shortName().uppercase()}"
        // If two entries share a date, associate keeps the later amount.
        updatedAmounts(timeOffAmounts.associate { Pair(it.date, it.amount) })
    }

}

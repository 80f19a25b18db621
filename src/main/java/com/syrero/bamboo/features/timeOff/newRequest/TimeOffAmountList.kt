/*
 * Lists one TimeOffAmountItem per day of a date range under a total row and keeps that total in
 * sync. populate builds a TimeOffAmountDate for each date, attaches the daily field whose ISO date
 * string matches, and applies any preset amount from the map. It then adds a row whose
 * amountChanged callback runs updateTotal. updateTotal sums the amount objects shared with the
 * rows, shows the sum with the unit name, stores it in totalAmount and reports a per-date map
 * through updatedAmounts. The unit is read when the rows are built, so timeOffType should be set
 * before populate.
 */
package com.syrero.bamboo.features.timeOff.newRequest

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import app.timeoff.getShortUnitName
import app.ui.binding.DetailRowBinding
import app.util.formatCalendarIso
import app.util.formatLocalized
import com.syrero.bamboo.R
import com.syrero.bamboo.models.DateRange
import com.syrero.android.models.timeOff.TimeOffRequestDailyField
import com.syrero.bamboodata.models.timeOff.TimeOffType
import com.syrero.bamboodata.models.timeOff.TimeOffUnit
import com.syrero.bamboodata.models.timeOff.TimeOffValidationRules
import features.timeoff.newrequest.TimeOffAmountDate
import java.util.Calendar
import java.util.Locale

class TimeOffAmountList : LinearLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private val binding = DetailRowBinding.inflate(LayoutInflater.from(context), this, true)

    private var dateRange: DateRange? = null

    private var amounts = listOf<TimeOffAmountDate>()

    /**
     * Stays null until updateTotal first runs.
     */
    var totalAmount: Double? = null

    var timeOffType: TimeOffType? = null
        set(value) {
            field = value
            if (value != null) {
                // A type with no units falls back to hours; setting the type to null keeps the
                // previous unit.
                unit = value.units ?: TimeOffUnit.HOURS
            }
        }

    private var unit = TimeOffUnit.HOURS

    var updatedAmounts: (Map<Calendar, Double>) -> Unit = {}

    private fun updateTotal() {
        // Example: three days with 1.0, 0.5 and 0.0 give a total of 1.5.
        var total = 0.0
        amounts.forEach { item ->
            total += item.amount
        }
        totalAmount = total

        binding.value.text = context.getString(
            R.string.hours_total,
            total.formatLocalized(),
            unit.getShortUnitName().uppercase(Locale.getDefault())
        )

        // The map is keyed by each day's Calendar; if two days shared a key, associateBy would
        // keep the later amount.
        updatedAmounts(amounts.associateBy({ it.date }, { it.amount }))
    }

    fun populate(
        dateRange: DateRange?,
        list: List<TimeOffRequestDailyField>,
        amounts: Map<Calendar, Double> = mapOf(),
        validationRules: TimeOffValidationRules?
    ) {
        this.dateRange = dateRange
        if (dateRange != null) {
            // Old rows are removed so that calling populate again does not stack a second set of
            // rows.
            binding.content.removeAllViews()

            // The total row is shown only for ranges longer than one day.
            binding.value.isVisible = !dateRange.isSingleDay

            this.amounts = dateRange.range().map { date ->
                // Match the daily field by its date string rather than by position
                val field = list.firstOrNull { field ->
                    field.dateString == date.formatCalendarIso()
                }
                TimeOffAmountDate(date, unit, dailyField = field)
            }
            this.amounts.forEachIndexed { index, item ->
                amounts[item.date]?.let {
                    item.amount = it
                }
                TimeOffAmountItem(context, item, validationRules).apply {
                    amountChanged = { this@TimeOffAmountList.updateTotal() }
                    // Only the final row hides its divider.
                    if (index == this@TimeOffAmountList.amounts.lastIndex) lastItem = true
                    this@TimeOffAmountList.binding.content.addView(this)
                }
            }

            // Computes the initial total once all rows exist; after that, each edit triggers it
            // through amountChanged.
            updateTotal()
        } else {
            // With no range the stored amounts are cleared.
            this.amounts = listOf()
        }
    }

    fun updateOverageColor(isOverageEnabled: Boolean, isCapablePolicyType: Boolean) {
        (isOverageEnabled && isCapablePolicyType).let { isOverage ->
            if (isOverage) {
                binding.value.setTextColor(context.getColor(R.color.red))
            } else {
                binding.value.setTextColor(context.getColor(R.color.black))
            }
        }
    }

}

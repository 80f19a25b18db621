/*
 * Fills one list row of the amount breakdown with a date, the amount taken and a unit label. It
 * shows a holiday name when one is present and grays text for holidays, unscheduled days and zero
 * amounts. Colors and holiday visibility are reset on every bind, because recycled rows keep the
 * previous item's styling.
 */
package app.timeoff2

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.activity.formatNumber
import app.timeoff.getUnitLabel
import app.ui.binding.ListItemBinding
import app.util.formatShortDateInZone
import com.syrero.android.models.timeOff.TimeOffDate
import com.syrero.android.models.timeOff.TimeOffRequestDailyField
import com.syrero.bamboodata.models.timeOff.TimeOffUnit
import java.util.Calendar

class AmountBreakdownViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = ListItemBinding.bind(view)

    private val dateLabel: TextView = binding.titleText
    private val amountLabel: TextView = binding.valueText
    private val unitLabel: TextView = binding.subtitleText
    private val holidayLabel: TextView = binding.actionText
    /**
     * Captured once from the layout so each bind can undo the gray applied to an earlier item.
     */
    private val defaultDateColors = dateLabel.textColors
    private val defaultAmountColors = amountLabel.textColors

    fun bindAmount(
        timeOffDate: TimeOffDate?,
        date: Calendar,
        timeOffUnit: TimeOffUnit,
        dailyField: TimeOffRequestDailyField?,
        defaultAmount: Float?
    ) {
        val numericAmount = (timeOffDate?.amount ?: 0F)
        // A missing amount displays as 0, while numericAmount keeps the raw value for the checks
        // below.
        val amountText = timeOffDate?.amount?.formatNumber() ?: 0
        dateLabel.text = date.formatShortDateInZone()
        amountLabel.text = amountText.toString()
        // The plural label is used for 0 or anything above 1; for example 0.5 and 1 take the
        // singular, while 0 and 2 take the plural.
        unitLabel.text = timeOffUnit.getUnitLabel(numericAmount > 1F || numericAmount == 0F)

        holidayLabel.visibility = View.GONE
        dateLabel.setTextColor(defaultDateColors)
        amountLabel.setTextColor(defaultAmountColors)

        // Show holiday name if present
        dailyField?.let { field ->
            field.holidayName?.let { name ->
                holidayLabel.text = name
                holidayLabel.visibility = View.VISIBLE
                // Gray out date when holiday has total == 0
                val isNonWorking = field.total?.toInt() == 0
                if (isNonWorking) dateLabel.setTextColor(Color.parseColor("#999999"))
            }
        }

        // Gray out date when it has no scheduled hours
        if (defaultAmount != null && defaultAmount == 0F) {
            dateLabel.setTextColor(Color.parseColor("#999999"))
        }

        // Gray out amount when hours are 0
        if (numericAmount == 0F) {
            amountLabel.setTextColor(Color.parseColor("#999999"))
        }
    }
}

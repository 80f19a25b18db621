/*
 * A row view that shows a time-off amount, labelled hours or days, with the amount formatted for
 * the locale and the matching unit name.
 */
package com.syrero.bamboo.features.timeOff.details

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.timeOff.TimeOffUnit
import app.ui.binding.RelativeRowBinding
import app.util.formatLocalized

class TimeOffHoursView : LinearLayout {

    private val binding = RelativeRowBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * The plural flag is true only for amounts above 1; for example, 8.0 passes true, while 1.0
     * and 0.5 pass false.
     */
    fun setAmount(unit: TimeOffUnit, totalAmount: Double) {
        when (unit) {
            TimeOffUnit.HOURS -> binding.titleText.text = context.getString(R.string.timeoff_hours)
            TimeOffUnit.DAYS -> binding.titleText.text = context.getString(R.string.timeoff_days)
        }
        binding.detailText.text = context.getString(
            R.string.timeoff_hours_format,
            totalAmount.formatLocalized(),
            unit.longName(totalAmount > 1),
        )
    }
}

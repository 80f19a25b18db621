/*
 * Shows one clock event as a text pair, with the place in the label row and whether it was a
 * clock-in or clock-out in the value row; the layout is inflated into this view when it is built.
 */
package com.syrero.bamboo.features.timeTracking.location

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.TextPairBinding2
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.timeTracking.DorriLorLocation

class ClockLocationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {
    private val binding = TextPairBinding2.inflate(LayoutInflater.from(context), this, true)

    fun showLocation(clockLocation: DorriLorLocation, isClockIn: Boolean) {
        // An address wins over coordinates; if only one of latitude or longitude is set, or
        // neither, the label is left blank.
        binding.labelView.text = when {
            clockLocation.address != null -> clockLocation.address
            clockLocation.latitude != null && clockLocation.longitude != null -> {
                context.getString(R.string.format_location, clockLocation.latitude, clockLocation.longitude)
            }
            else -> ""
        }
        binding.valueView.text = context.getString(if (isClockIn) R.string.clock_in else R.string.clock_out)
    }
}

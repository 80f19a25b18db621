/*
 * Shows a date and a time side by side in an inflated form section, each half with its own tap
 * target. Setting dateTime fills both texts in the value's own timezone. The enabled flags gate
 * clicks and switch text color. XML attributes go through the same setters during init, so binding
 * must exist before any setter runs.
 */
package com.syrero.bamboo.features.timeTracking

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.syrero.bamboo.R
import app.ui.binding.FormSectionBinding
import com.syrero.android.models.LocationDate
import app.navigation.StyleableIds
import app.util.formatWeekdayMonthDate
import app.util.formatTimeOfDay

class DateTimeSeparatedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Assigned in init before any setter is called, since every property setter below writes
     * through it.
     */
    var binding: FormSectionBinding
    /**
     * When false, clicks and focus on actionFrame are turned off and the time text turns error
     * red. The default true does not run the setter.
     */
    var timePickerEnabled: Boolean = true
        set(value) {
            field = value
            binding.actionFrame.isClickable = value
            binding.actionFrame.isFocusable = value
            val color = if (value) R.color.charcoal else R.color.errorRed
            binding.amountText.setTextColor(ContextCompat.getColor(context, color))

        }

    /**
     * Same gating for the date half, using contentFrame and titleText.
     */
    var datePickerEnabled: Boolean = true
        set(value) {
            field = value
            binding.contentFrame.isClickable = value
            binding.contentFrame.isFocusable = value
            val color = if (value) R.color.charcoal else R.color.errorRed
            binding.titleText.setTextColor(ContextCompat.getColor(context, color))

        }


    var timeTitle: String? = null
        set(value) {
            field = value
            binding.dateText.text = value
        }

    var dateTitle: String? = null
        set(value) {
            field = value
            binding.subtitleText.text = value
        }


    /**
     * A null value, or one whose asDate is null, clears both texts.
     */
    var dateTime: LocationDate? = null
        set(value) {
            field = value
            val dateTime = value?.asDate

            val time = when {
                value != null && dateTime != null -> dateTime.formatTimeOfDay(value.timezone)
                else -> null
            }
            val date = when {
                value != null && dateTime != null -> dateTime.formatWeekdayMonthDate(value.timezone)
                else -> null
            }
            binding.amountText.text = time
            binding.titleText.text = date
        }

    init {
        binding = FormSectionBinding.inflate(LayoutInflater.from(context), this, true)

        // Attributes are read only when the view is inflated from XML, so views built in code keep
        // the defaults.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(
                it,
                StyleableIds.DateTimeSeparatedView, 0, 0
            )

            // Missing booleans fall back to true, and missing titles stay null.
            timePickerEnabled = typedArray.getBoolean(2, true)

            datePickerEnabled = typedArray.getBoolean(1, true)

            timeTitle = typedArray.getString(3)
            dateTitle = typedArray.getString(0)

            typedArray.recycle()
        }
    }

    /**
     * The listener goes on contentFrame, which datePickerEnabled can make unclickable.
     */
    fun setDateClickListener(clickListenerEvent: (View) -> Unit) {
        binding.contentFrame.setOnClickListener { clickListenerEvent(it) }
    }

    fun setTimeClickListener(clickListenerEvent: (View) -> Unit) {
        binding.actionFrame.setOnClickListener { clickListenerEvent(it) }
    }
}

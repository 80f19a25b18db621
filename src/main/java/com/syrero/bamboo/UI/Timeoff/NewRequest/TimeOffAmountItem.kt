/*
 * Shows one date row of a new time-off request and lets the user edit that day's amount.
 * Construction inflates the layout, then setupViews fills the date, amount and unit from
 * timeOffAmount and wires the listeners. Each text edit writes an adjusted value back into the
 * shared timeOffAmount and then calls amountChanged. Focus changes clear the field and restore it.
 */
package com.syrero.bamboo.UI.Timeoff.NewRequest

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.Models.shortName
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.dayMonthDateFormat
import com.syrero.bamboo.Extensions.formatDigits
import com.syrero.bamboo.Extensions.formattedNumber
import com.syrero.bamboo.Extensions.observableSet
import com.syrero.bamboo.Extensions.setOnFocusChangedListener
import com.syrero.bamboo.Extensions.setOnTextChangedListener
import com.syrero.bamboo.Extensions.setStringAsColor
import com.syrero.bamboo.Extensions.showKeyboard
import com.syrero.bamboo.Extensions.toDoubleSafe
import com.syrero.bamboo.Extensions.clamp
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.TimeOffUnit
import kotlin.properties.Delegates

/**
 * The text listener changes timeOffAmount in place, so the caller sees edits through the same
 * object it passed in.
 */
class TimeOffAmountItem(context: Context, val timeOffAmount: TimeOffAmountDate) : LinearLayout(context) {
    val divider by bindView<View>(R.id.divider)
    val dateLabel by bindView<TextView>(R.id.dateLabel)
    val amount by bindView<EditText>(R.id.amount)
    val qualifier by bindView<TextView>(R.id.qualifier)
    val holiday by bindView<TextView>(R.id.holiday)

    /**
     * Holds the field's value from when it last gained focus, so the value can be put back if the
     * user leaves the field at zero.
     */
    var previousValue = 0.0

    /**
     * Runs after every text change, once timeOffAmount.amount is updated. By default it does
     * nothing.
     */
    var amountChanged: () -> Unit = { }

    var isLastItem: Boolean by Delegates.observableSet(false) { divider.visibility = if (isLastItem) View.INVISIBLE else View.VISIBLE }

    var holidayName: String by Delegates.observableSet("") {
        holiday.text = holidayName
        holiday.visibility = if (holidayName.isNotEmpty()) View.VISIBLE else View.GONE
    }

    init {
        // Inflation must run before setupViews because the bound views exist only after the layout
        // is added to this item.
        View.inflate(context, R.layout.timeoff_new_amount, this)
        setupViews()
    }

    fun setupViews() {
        dateLabel.text = timeOffAmount.date.dayMonthDateFormat()
        amount.setText(timeOffAmount.amount.formattedNumber())
        qualifier.text = timeOffAmount.timeOffUnit.shortName()
        holidayName = ""
        isLastItem = false
        amount.setOnTextChangedListener {
            val initialValue = it.toDoubleSafe()
            // Keep the entered amount within the valid range for the unit
            when (timeOffAmount.timeOffUnit) {
                TimeOffUnit.HOURS -> {
                    timeOffAmount.amount = initialValue.clamp(0.0, 24.0).formatDigits(2)
                }
                TimeOffUnit.DAYS -> {
                    timeOffAmount.amount = initialValue.clamp(0.0, 1.0).formatDigits(3)
                }
                else -> {
                }
            }
            // Rewrites the field only when the stored amount differs from what was typed. For
            // example, in hours an entry above 24 is stored adjusted and the text is replaced to
            // show it. For other units the amount is not updated here.
            if (initialValue != timeOffAmount.amount) {
                amount.setText(timeOffAmount.amount.formattedNumber())
            }
            amountChanged()
        }


        // Zero-amount rows are greyed only at setup, and later edits do not undo this colouring.
        if (timeOffAmount.amount == 0.0) {
            val dateText = dateLabel.text
            val amountString = amount.text.toString()
            dateLabel.setStringAsColor(dateText.toString(), Color.parseColor("#999999"))
            amount.setStringAsColor(amountString, Color.parseColor("#999999"))
        }
        // A holiday with a null name sets an empty name, which hides the holiday label.
        timeOffAmount.holiday?.run { holidayName = name ?: "" }

        amount.setOnFocusChangedListener({
            // On focus, the current value is saved and the field is emptied so typing starts
            // fresh. The date also takes the company colour.
            if (it) {
                previousValue = amount.text.toString().toDoubleSafe()
                amount.setText("")
                dateLabel.setTextColor(CompanyController.companyColor)
            } else {
                // A field left reading as zero gets the saved value back.
                if (amount.text.toString().toDoubleSafe() == 0.0) {
                    amount.setText(previousValue.formattedNumber())
                }
                dateLabel.setTextColor(if (timeOffAmount.holiday != null) Color.parseColor("#999999") else Color.parseColor("#222222"))
            }
        })
        // Tapping anywhere on the row focuses the amount and opens the keyboard.
        setOnClickListener {
            amount.requestFocus()
            showKeyboard()
        }
    }
}

/*
 * Shows one day's editable time-off amount as a row with a date label, a numeric field, a unit
 * label and an optional holiday subtitle. The constructor picks the validation limits and sets
 * which characters the field accepts, then bindViews fills the row and wires its listeners. Each
 * text change parses the number, clamps it into the allowed range and writes it into the shared
 * TimeOffAmountDate. If clamping changed the value, the field is rewritten, and then amountChanged
 * tells the owner to recompute. Focus handling blanks the field for typing and puts back the
 * previous value if the user leaves it empty.
 */
package com.syrero.bamboo.features.timeOff.newRequest

import android.content.Context
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.graphics.toColorInt
import app.timeoff.getShortUnitName
import app.ui.binding.EditRowBinding
import app.util.clamp
import app.util.formatMonthDateDay
import app.util.formatLocalized
import app.util.hideKeyboard
import app.util.onFocusChanged
import app.util.onTextChanged
import app.util.parseNumber
import app.util.setSpanColor
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.models.timeOff.TimeOffUnit
import com.syrero.bamboodata.models.timeOff.TimeOffValidationRules
import com.syrero.bamboodata.stores.FeatureToggle
import features.timeoff.newrequest.TimeOffAmountDate
import java.text.DecimalFormatSymbols

class TimeOffAmountItem(
    context: Context,
    private val timeOffAmount: TimeOffAmountDate,
    rules: TimeOffValidationRules?
) : LinearLayout(context) {
    private val binding = EditRowBinding.inflate(LayoutInflater.from(context), this, true)
    private val amountField = binding.editText
    private val divider = binding.actionRow
    private val dateLabel = binding.title
    private val holidayLabel = binding.subtitle
    /**
     * Value the field held when it gained focus, restored on focus loss if the user leaves the
     * field empty.
     */
    var previousValue = 0.0
    private val validationRules: TimeOffValidationRules

    /**
     * Setting a name also updates the subtitle, which is shown only for a non-empty name and
     * removed from layout otherwise.
     */
    var holidayName: String = ""
        set(holidayName) {
            field = holidayName
            holidayLabel.text = holidayName
            if (holidayName.isNotEmpty()) {
                holidayLabel.visibility = View.VISIBLE
            } else {
                holidayLabel.visibility = View.GONE
            }
        }
    /**
     * Called from the text-change listener after the shared amount has been updated, so the owner
     * reads the new value.
     */
    var amountChanged = {}

    var lastItem: Boolean = false
        set(lastItem) {
            field = lastItem
            // INVISIBLE keeps the divider's space, so the last row keeps the same height as the
            // others.
            divider.root.visibility = if (lastItem) View.INVISIBLE else View.VISIBLE
        }

    init {
        val separator = DecimalFormatSymbols.getInstance().decimalSeparator

        // Without supplied rules the defaults allow decimals and a range of -1 to 1 for days or
        // -24 to 24 for hours.
        validationRules = rules
            ?: if (timeOffAmount.timeOffUnit == TimeOffUnit.DAYS) TimeOffValidationRules(
                true,
                -1.0,
                1.0
            ) else TimeOffValidationRules(true, -24.0, 24.0)

        if (FeatureToggle.EmployeeOfRecord.isEnabled) {

            // The minus sign is accepted only when the minimum is negative; the default rules have
            // -1 or -24, so they allow it.
            val acceptableExceptions = if (validationRules.minimumDailyAmount < 0) "0123456789-" else "0123456789"
            amountField.keyListener = DigitsKeyListener.getInstance(
                if (validationRules.canUseDecimals) "$acceptableExceptions$separator" else acceptableExceptions
            )
            amountField.setRawInputType(if (validationRules.canUseDecimals) InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED else InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
        } else {
            // To capture negative values like "-2.00"
            amountField.keyListener =
                DigitsKeyListener.getInstance("0123456789-$separator")
            amountField.setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED)
        }
        bindViews()
    }

    private fun bindViews() {
        dateLabel.text = timeOffAmount.date.formatMonthDateDay()
        amountField.setText(timeOffAmount.amount.formatLocalized())
        binding.status.text = timeOffAmount.timeOffUnit.getShortUnitName()
        holidayName = ""
        lastItem = false

        // Example: typing "30" in an hours row parses to 30.0 and clamps to 24.0, so the field is
        // rewritten as 24. If that rewrite fires this listener again, 24 is already in range and
        // no further rewrite happens.
        amountField.onTextChanged { newText ->
            newText.parseNumber().let { newValue  ->
                timeOffAmount.amount = if (FeatureToggle.EmployeeOfRecord.isEnabled) {
                    newValue.clamp(validationRules.minimumDailyAmount, validationRules.maximumDailyAmount)
                } else {
                    when (timeOffAmount.timeOffUnit) {
                        // With the toggle off, fixed limits by unit apply and the supplied rules
                        // are ignored here.
                        TimeOffUnit.DAYS -> newValue.clamp(-1.0, 1.0)
                        TimeOffUnit.HOURS -> newValue.clamp(-24.0, 24.0)
                    }
                }
                if (newValue != timeOffAmount.amount) {
                    amountField.setText(timeOffAmount.amount.formatLocalized())
                }
            }
            amountChanged()
        }

        // Rows that start at zero get grey date and amount text.
        if (timeOffAmount.amount == 0.0) {
            dateLabel.setSpanColor(dateLabel.text.toString(), "#999999".toColorInt())

            amountField.setSpanColor(amountField.text.toString(), "#999999".toColorInt())
        }

        // A missing holiday name becomes an empty string, which hides the subtitle.
        timeOffAmount.dailyField?.let {
            holidayName = it.holidayName?.toString() ?: ""
        }

        amountField.onFocusChanged { hasFocus ->
            if (hasFocus) {
                // The current value is saved before clearing, so the user types into an empty
                // field and the old value can still be restored.
                previousValue = amountField.text.toString().parseNumber()
                amountField.setText("")
                dateLabel.setTextColor(CompanyController.getCompanyColor())
            } else {
                if (amountField.text.toString() == "") {
                    amountField.setText(previousValue.formatLocalized())
                }
                // The date colour is set from the stored amount: grey for zero, dark otherwise.
                dateLabel.setTextColor(
                    if (timeOffAmount.amount == 0.0) "#999999".toColorInt() else "#222222".toColorInt()
                )
            }
        }


        // Enter on key release clears focus and hides the keyboard, so the focus-loss branch above
        // runs. The event is consumed; every other key is passed on.
        amountField.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                amountField.clearFocus()
                context?.hideKeyboard()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

    }

}

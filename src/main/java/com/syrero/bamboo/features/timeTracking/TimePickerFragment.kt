/*
 * Lets the user pick a duration with an hours wheel and a minutes wheel and reports it as decimal
 * hours. The result goes to the parent fragment or the activity, whichever implements
 * TimeEntryListener. The pickers are wired in onViewCreated, after the layout from onCreateView
 * exists, because the binding reads requireView(). Change listeners keep running selections that
 * the click handlers read at tap time.
 */
package com.syrero.bamboo.features.timeTracking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import com.syrero.bamboo.R
import app.ui.binding.NumberPickerBinding as TimePickerDialogBinding
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.controllers.CompanyController
import timetracking.clock.TimeEntryListener
import app.util.viewBinding

class TimePickerFragment : BaseFragment() {

    private val binding by viewBinding { TimePickerDialogBinding.bind(requireView()) }

    private fun setupPickers() {
        val hoursPicker: NumberPicker = binding.mHoursPicker
        val minutesPicker: NumberPicker = binding.mMinutesPicker
        val hours = arrayListOf<String>()
        val minutes = arrayListOf<String>()
        // Current picker selections, both expressed in hours
        var selectedHours = 0.0
        // Both start at zero, so tapping without turning a wheel reports 0.0. The click lambda
        // reads these vars when tapped, not their values at setup.
        var selectedMinutes = 0.0
        binding.mLabel.setTextColor(CompanyController.companyColor)
        binding.mLabel.setOnClickListener{onSubmitClicked()}
        binding.mSubmitButton.setOnClickListener{onHoursClicked(selectedHours, selectedMinutes)}

        for (i in 0 until 24) {
            hours.add("$i${if (i != 1) " hours" else " hour"}")
        }

        for (i in 0 until 60) {
            minutes.add("$i min")
        }

        hoursPicker.displayedValues = hours.toTypedArray()
        // Picker values run from 1 to 24 while displayedValues is indexed from zero, so value 1
        // shows "0 hours" and the listener subtracts one.
        hoursPicker.minValue = 1
        hoursPicker.maxValue = hours.size
        hoursPicker.setOnValueChangedListener { _: NumberPicker, _: Int, newValue: Int ->
            selectedHours = newValue.toDouble() - 1
        }

        minutesPicker.displayedValues = minutes.toTypedArray()
        minutesPicker.minValue = 1
        minutesPicker.maxValue = minutes.size
        // Minutes are stored as a fraction of an hour: value 31 shows "30 min" and stores 30/60 =
        // 0.5.
        minutesPicker.setOnValueChangedListener { _: NumberPicker, _: Int, newValue: Int ->
            val minutesAsDecimal = (newValue.toDouble() - 1) / 60
            selectedMinutes = minutesAsDecimal
        }
    }


    private fun onSubmitClicked() {
        // The parent fragment is tried first. The activity is used only when there is no parent or
        // the parent does not implement TimeEntryListener.
        parentFragment.let { (it as? TimeEntryListener)?.onSubmit() } ?: run {
            (activity as? TimeEntryListener)?.onSubmit()
        }
    }

    private fun onHoursClicked(selectedHours: Double, selectedMinutes: Double) {
        // For example, hours value 3 and minutes value 31 give 2.0 + 0.5 = 2.5.
        val total = selectedHours + selectedMinutes
        parentFragment.let { (it as? TimeEntryListener)?.onHoursEntered(total) } ?: run {
            (activity as? TimeEntryListener)?.onHoursEntered(total)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return this.createContentView(R.layout.time_picker_dialog, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupPickers()
    }
}

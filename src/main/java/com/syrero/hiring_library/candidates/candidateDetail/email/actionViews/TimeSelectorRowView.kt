/*
 * A horizontal row that shows a time label and reports taps on it, in the same way as
 * DateSelectorRowView. setTime replaces the label. setOnTimeSelectedListener tints the text with
 * the company colour and wires a click handler that runs the callback without using the tapped
 * view.
 */
package com.syrero.hiring_library.candidates.candidateDetail.email.actionViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.util.getCompanyColor
import app.ui.binding.TimeSelectorRowBinding

class TimeSelectorRowView : LinearLayout {

    /**
     * Inflated and attached while the object is built, before any constructor body runs, so every
     * constructor gets the same children.
     */
    private val binding: TimeSelectorRowBinding = TimeSelectorRowBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context) {
        orientation = HORIZONTAL
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = HORIZONTAL
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = HORIZONTAL
    }

    private fun invokeCallback(callback: () -> Unit, view: View) {
        callback()
    }

    fun setOnTimeSelectedListener(onTimeSelected: () -> Unit) {
        binding.timeText.setTextColor(getCompanyColor())
        binding.timeText.setOnClickListener { invokeCallback(onTimeSelected, it) }
    }

    fun setTime(time: String) {
        binding.timeText.text = time
    }
}

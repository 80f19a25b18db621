/*
 * A horizontal row that shows a date string and reports taps on it. setDate replaces the label.
 * setOnDateSelectedListener tints the text with the company colour and attaches a click handler
 * that runs the given callback without using the tapped view.
 */
package com.syrero.hiring_library.candidates.candidateDetail.email.actionViews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.util.getCompanyColor
import app.ui.binding.DateSelectorRowBinding

class DateSelectorRowView : LinearLayout {

    /**
     * Inflated and attached after the superclass constructor returns and before any constructor
     * body sets the orientation, so every constructor ends up with the same children.
     */
    private val binding: DateSelectorRowBinding = DateSelectorRowBinding.inflate(LayoutInflater.from(context), this, true)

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

    fun setOnDateSelectedListener(onDateSelected: () -> Unit) {
        binding.dateText.setTextColor(getCompanyColor())
        binding.dateText.setOnClickListener { invokeCallback(onDateSelected, it) }
    }

    fun setDate(date: String) {
        binding.dateText.text = date
    }
}

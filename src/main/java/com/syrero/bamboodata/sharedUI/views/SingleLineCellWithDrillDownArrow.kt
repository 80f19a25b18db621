/*
 * A one-line text cell with a trailing arrow icon; callers set the text and show or hide the
 * arrow.
 */
package com.syrero.bamboodata.sharedUI.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.selbetra.SingleLineCellWithDrillDownArrowBinding

class SingleLineCellWithDrillDownArrow @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
): RelativeLayout(context, attrs, defStyle, defStyleRes) {

    private val binding = SingleLineCellWithDrillDownArrowBinding.inflate(LayoutInflater.from(context), this, true)
    private val icon: VectorImageView
        get() = binding.drillDownArrowImage
    val textView: TextView
        get() = binding.singleCellText

    fun hideIcon() {
        // INVISIBLE rather than GONE keeps the arrow's space, so the layout does not shift when it
        // is hidden.
        icon.visibility = View.INVISIBLE
    }

    fun showIcon() {
        icon.visibility = View.VISIBLE
    }

    fun setText(text: String) {
        textView.text = text
    }
}

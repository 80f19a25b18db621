/*
 * Builds its two equal-width TextView segments in code and keeps selectedSegment, the selected
 * state and the text colors in step through selectSegment. A tap goes through onSegmentTapped,
 * which moves the highlight first and only then calls the listener, if one is set.
 */
package com.syrero.bamboodata.sharedUI.tabs

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.syrero.bamboo.R
import com.syrero.bamboodata.controllers.CompanyController
import screens.ScreenHost

/**
 * Two side-by-side segments (who's out, celebrations). A tap selects the segment and tells the
 * host; selectSegment only moves the highlight, so a pager swipe does not call the host back.
 */
class SegmentedControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private var listener: ScreenHost? = null
    private val segments: List<TextView>
    var selectedSegment = 0
        private set

    init {
        orientation = HORIZONTAL
        // The order of this list fixes the mapping: index 0 is the first title and reports
        // onFirstSegmentSelected.
        segments = listOf(R.string.segment_whos_out, R.string.title_celebrations).mapIndexed { index, title ->
            TextView(context).apply {
                setText(title)
                gravity = Gravity.CENTER
                setOnClickListener { onSegmentTapped(index) }
                // Width 0 with weight 1 splits the row evenly between the two segments.
                this@SegmentedControl.addView(this, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
        }
        // Starts on the first segment without calling any listener, since none can be set yet.
        selectSegment(0)
    }

    fun setOnSegmentSelectedListener(listener: ScreenHost) {
        this.listener = listener
    }

    fun selectSegment(position: Int) {
        // The position is not range-checked: any value other than 0 or 1 is stored but highlights
        // neither segment.
        selectedSegment = position
        segments.forEachIndexed { index, segment ->
            val selected = index == position
            segment.isSelected = selected
            segment.setTextColor(if (selected) CompanyController.companyColor else Color.GRAY)
        }
    }

    private fun onSegmentTapped(position: Int) {
        selectSegment(position)
        // Any position other than 0 reports the second segment.
        if (position == 0) listener?.onFirstSegmentSelected() else listener?.onSecondSegmentSelected()
    }
}

/*
 * Renders one row's field summary into an inflated container and decides a visible flag on the
 * binding from the row's measured height. bind renders the columns first, then applyMaxHeight
 * reuses the model's preMeasuredHeight or measures the view against the screen width left over by
 * StandardTableSummaryView. measureSummaryHeight uses a throwaway view to get the same height
 * without binding.
 */
package com.syrero.bamboo.features.employee.tables.viewing.standard

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrero.bamboo.R
import app.ui.binding.VisibleToggleBinding
import app.fields.display.RowFieldSummaryDisplayModel
import app.tables.rows.renderRow
import app.util.getDimenPixelSize

class RowFieldSummaryView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        // Each constructor inflates the same layout and attaches it to this view, so binding is
        // set however the view is created.
        binding = VisibleToggleBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = VisibleToggleBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding = VisibleToggleBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val binding: VisibleToggleBinding

    private fun populateColumns(summaryDisplay: RowFieldSummaryDisplayModel) {
        binding.container.renderRow(summaryDisplay)
    }

    private fun RowFieldSummaryDisplayModel.applyMaxHeight(maxHeight: Int) {
        // Reuse a height measured earlier; measure only when none is known yet.
        preMeasuredHeight = preMeasuredHeight.takeIf { it > 0 } ?: measureContentHeight()

        // True whenever the height exceeds maxHeight, otherwise only when it reaches the minimum
        // row height; with maxHeight 200 and minimum 48, heights 250 and 60 give true and 30 gives
        // false.
        binding.setVisible(
            if (preMeasuredHeight > maxHeight) {
                true
            } else {
                preMeasuredHeight >= context.getDimenPixelSize(R.dimen.table_row_min_height)
            }
        )
    }

    private fun measureContentHeight(): Int {
        val width = StandardTableSummaryView.getTotalWidth()
        // Width available to the row is the system screen width minus the summary's total width,
        // e.g. 1080 − 300 = 780 px, used as an exact width.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels - width

        val widthSpec = MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY)
        // Height may grow only up to the minimum row height dimension.
        val heightSpec = MeasureSpec.makeMeasureSpec(context.getDimenPixelSize(R.dimen.table_row_min_height), MeasureSpec.AT_MOST)

        measure(widthSpec, heightSpec)

        return measuredHeight
    }

    companion object {
        /**
         * Creates a detached view only to render this model and measure it, giving the same height
         * applyMaxHeight would measure for itself.
         */
        fun RowFieldSummaryDisplayModel.measureSummaryHeight(context: Context): Int {
            val view = RowFieldSummaryView(context)
            view.populateColumns(this)
            return view.measureContentHeight()
        }
    }

    /**
     * Columns must be rendered before applyMaxHeight, because a fresh measurement measures
     * whatever content is currently rendered.
     */
    fun bind(summaryDisplay: RowFieldSummaryDisplayModel, maxHeight: Int, onClicked: () -> Unit) {
        populateColumns(summaryDisplay)
        summaryDisplay.applyMaxHeight(maxHeight)
        setOnClickListener { onClicked() }
    }

}

/*
 * Shows a compact row of direct reports. bindModel empties the container and adds one PersonView
 * per leading report. It then appends a stacked-avatar summary only when some reports are left
 * over, and makes the whole layout a single click target.
 */
package com.syrero.bamboo.features.employee.job.directReports

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.directreports.ui.DirectReportsDisplayModel
import app.ui.binding.ListContentBinding
import com.syrero.bamboodata.sharedUI.views.PersonView

class DirectReportsSummaryView : ConstraintLayout {
    private val binding = ListContentBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun bindModel(displayModel: DirectReportsDisplayModel, onClickListener: () -> Unit) {
        // Clearing first lets bindModel run again on the same view without stacking duplicate
        // rows.
        binding.listContainer.removeAllViews()
        displayModel.leadingReports.forEach {
            binding.listContainer.addView(PersonView(context).also { personView ->
                personView.person = it
            })
        }

        // With overflowCount 3 the summary tile is added showing the preview photos and the number
        // 3; at 0 or below no tile is added. Null photo URLs are dropped before being passed on.
        if (displayModel.overflowCount > 0)
            binding.listContainer.addView(MoreDirectReportsSummaryView(context).also {
                it.setSummary(displayModel.previewPhotoUrls.filterNotNull(), displayModel.overflowCount)
            })

        // The listener sits on the root, so a tap anywhere on the row, including on child views
        // that do not consume it, calls the callback.
        binding.root.setOnClickListener { onClickListener() }
        invalidate()
    }
}

/*
 * Shows a selected assessment as one row: each bind call replaces the frame's child with a new
 * RowView configured with an information icon, a date title, an optional review-period subtitle
 * and a right chevron tinted neutral_600.
 */
package com.syrero.bamboo.features.performance.assessments.overview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.syrero.bamboo.R
import com.syrero.bamboodata.sharedUI.views.row.RowView
import ui.row.LeftConfig
import ui.row.MiddleConfig
import ui.row.RightConfig
import ui.row.RowModel
import app.util.DimensionUtils.dpToPx
import app.util.formatMonthDayYear
import java.util.Calendar

class SelectedAssessmentView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun bind(startDate: Calendar, endDate: Calendar, reviewPeriodName: String?, isImpromptu: Boolean) {
        // Clearing first keeps a repeated bind from stacking a second row under the first.
        removeAllViews()

        val icon = LeftConfig.WrappedIcon(R.drawable.ic_information_circle)
        // Impromptu assessments show only the start date and ignore endDate; others show both
        // dates through the assessment_date_range string.
        val title = if (isImpromptu) {
            startDate.formatMonthDayYear()
        } else {
            context.getString(R.string.assessment_date_range, startDate.formatMonthDayYear(), endDate.formatMonthDayYear())
        }
        // A null or empty name becomes null, so no blank subtitle is passed to the row.
        val subtitle = reviewPeriodName?.takeIf { it.isNotEmpty() }

        val middle = MiddleConfig.Standard(
            primary = title,
            secondary = subtitle,
            null
        )

        val right = RightConfig.ImageViewConfig(
            iconResourceId = R.drawable.ic_chevron_right,
            colorResId = R.color.neutral_600,
            width = dpToPx(22),
            height = dpToPx(17)
        )

        val rowModel = RowModel(
            null,
            leftConfig = icon,
            middleConfig = middle,
            rightConfig = right,
            false
        )

        val rowView = RowView(context)
        rowView.bindConfig(rowModel)
        addView(rowView)
    }
}

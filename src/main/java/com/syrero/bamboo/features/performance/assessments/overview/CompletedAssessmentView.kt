/*
 * Shows an assessment's completion as one row. The row gives the completion date and time, who
 * created it, and how many days remain before it is published, with an optional edit button.
 * bindCompletion clears the frame and adds a single RowView built from a RowModel, so repeated
 * calls replace the row. The publish line and the edit button depend on the day count being
 * positive.
 */
package com.syrero.bamboo.features.performance.assessments.overview

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.util.formatDayMonth
import app.util.formatTime
import com.syrero.bamboo.R
import com.syrero.bamboodata.sharedUI.views.row.RowView
import ui.row.MiddleConfig
import ui.row.RightConfig
import ui.row.RowModel
import java.util.Calendar

class CompletedAssessmentView : FrameLayout {
    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    ) {
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    fun bindCompletion(
        completedDate: Calendar?,
        byDisplayName: String?,
        daysUntilPublished: Int?,
        showEditButton: Boolean,
        onEditDateClicked: () -> Unit
    ) {
        // Removing the old row first keeps each bind to exactly one RowView.
        removeAllViews()

        // Null becomes 0; any other value is kept as is. For example, null gives 0, 3 gives 3 and
        // -2 gives -2, and the later checks only pass for values above 0.
        val daysLeft = if ((daysUntilPublished ?: 0) != 0) {
            daysUntilPublished ?: 0
        } else {
            0
        }

        val finishedDateString = context.getString(
            R.string.completed_on_date,
            completedDate?.formatDayMonth(),
            completedDate?.formatTime()
        )

        // The creator line is left out when no display name is given.
        val createdByString = if (byDisplayName != null) {
            context.getString(R.string.created_by_name, byDisplayName)
        } else {
            null
        }

        // This formats daysUntilPublished directly, which equals daysLeft here because a positive
        // daysLeft means the value was not null.
        val publishedInString = if (daysLeft > 0) {
            context.getString(R.string.published_time_after_completition, daysUntilPublished)
        } else {
            null
        }

        val middleConfig = MiddleConfig.Standard(
            primary = finishedDateString,
            secondary = createdByString,
            tertiary = publishedInString,
        )

        var rightConfig: RightConfig? = null
        // Both conditions must hold. With showEditButton true and daysUntilPublished 0 or null, no
        // button is shown.
        if (showEditButton && daysLeft > 0) {
            rightConfig = RightConfig.PillButtonConfig(
                label = context.getString(R.string.edit),
                fgTintResId = R.color.text_default,
                bgTintResId = R.color.button_bg,
                showBorder = true,
                isDisabled = false,
                onClick = onEditDateClicked
            )
        }

        // There is no left element, so the row holds only the text block and, possibly, the
        // button.
        val rowModel = RowModel(
            leftConfig = null,
            middleConfig = middleConfig,
            rightConfig = rightConfig,
        )

        val rowView = RowView(context)
        rowView.bindConfig(rowModel)

        addView(rowView)
    }
}

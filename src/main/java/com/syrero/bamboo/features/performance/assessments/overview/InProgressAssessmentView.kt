/*
 * Shows one row telling the user an assessment is in progress: an icon on the left, a title in the
 * middle and a button on the right that runs the supplied callback. showContinueRow rebuilds the
 * row from scratch on every call.
 */
package com.syrero.bamboo.features.performance.assessments.overview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.syrero.bamboo.R
import com.syrero.bamboodata.sharedUI.views.row.RowView
import ui.row.LeftConfig
import ui.row.MiddleConfig
import ui.row.RightConfig
import ui.row.RowModel

class InProgressAssessmentView : LinearLayout {
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
    }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = VERTICAL
    }

    fun showContinueRow(
        employeeFirstName : String? = null,
        onContinueClicked: () -> Unit
    ) {
        // Removes any earlier row so repeated calls leave exactly one.
        removeAllViews()

        val leftConfig = LeftConfig.WrappedIcon(R.drawable.ic_in_progress)

        // With a name, the possessive is built here and passed as the format argument, so a first
        // name X becomes "X's"; a null name switches to the separate no-name string.
        val title = employeeFirstName?.let { firstName ->
            context.getString(
                R.string.performance_review_in_progress,
                "$firstName's"
            )
        } ?: context.getString(R.string.performance_review_in_progress_no_name)

        val middleConfig = MiddleConfig.Standard(title, null, null)

        // The button label comes from continue_editing, and a click calls onContinueClicked
        // directly.
        val rightConfig = RightConfig.ButtonConfig(
            context.getString(R.string.continue_editing),
            textColorResId = R.color.white,
            onClick = onContinueClicked
        )

        val rowModel = RowModel(
            null,
            leftConfig,
            middleConfig,
            rightConfig,
            false
        )

        val inProgressView = RowView(context)
        inProgressView.bindConfig(rowModel)
        addView(inProgressView)
    }
}

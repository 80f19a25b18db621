/*
 * Builds a vertical list with one row per feedback request. Each row shows the target employee's
 * avatar, a primary line made from the feedback_request_from string and the target's display name,
 * the formatted due date, and a complete button. setFeedbackItems passes the caller's callback
 * down to each row's button. When the button is pressed, the callback receives that item's id and
 * target employee.
 */
package com.syrero.bamboo.features.performance.feedback.homePage

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.syrero.bamboo.R
import com.syrero.android.models.Person
import com.syrero.android.models.inbox.FeedbackInboxItem
import com.syrero.bamboodata.sharedUI.views.row.RowView
import ui.row.LeftConfig
import ui.row.MiddleConfig
import ui.row.RightConfig
import ui.row.RowModel
import app.util.formatDateWithCount

/**
 * A vertical list of feedback request rows.
 */
class CurrentFeedbackListView : LinearLayout {
    /**
     * Every constructor sets vertical orientation, so rows stack top to bottom.
     */
    constructor(context: Context) : super(context) {
        orientation = VERTICAL
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
    ) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
    ) : super(
            context,
            attrs,
            defStyleAttr,
        ) {
        orientation = VERTICAL
    }

    fun setFeedbackItems(
        list: List<FeedbackInboxItem>,
        onFeedbackClicked: (id: String?, person: Person?) -> Unit,
    ) {
        // Rows are appended rather than replaced, so calling this twice on one view shows both
        // sets of rows; items whose targetEmployee is null get no row.
        list
            .forEach { item ->
                item.targetEmployee?.let {
                    addView(createFeedbackRow(item, onFeedbackClicked))
                }
            }
    }

    private fun createFeedbackRow(
        item: FeedbackInboxItem,
        onFeedbackClicked: (id: String?, person: Person?) -> Unit,
    ): RowView {
        val model =
            RowModel(
                null,
                leftConfig =
                    LeftConfig.Avatar(
                        url = item.targetEmployee?.photoUrl,
                    ),
                middleConfig =
                    MiddleConfig.Standard(
                        primary = context.getString(R.string.feedback_request_from, item.targetEmployee?.displayName),
                        secondary = item.dueDate?.time?.formatDateWithCount(context),
                    ),
                rightConfig =
                    RightConfig.ButtonConfig(
                        label = context.getString(R.string.complete),
                        isDisabled = false,
                        onClick = {
                            notifyFeedbackClicked(onFeedbackClicked, item)
                        },
                    ),
                true,
            )
        return RowView(context).apply { bindConfig(model) }
    }

    private fun notifyFeedbackClicked(
        onFeedbackClicked: (id: String?, person: Person?) -> Unit,
        item: FeedbackInboxItem,
    ) {
        onFeedbackClicked.invoke(item.id, item.targetEmployee)
    }
}

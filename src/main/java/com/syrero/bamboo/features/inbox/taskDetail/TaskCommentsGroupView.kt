/*
 * Shows a Comments header with an add action, and below it a list of TaskCommentView children, one
 * per comment. setComments rebinds the header and rebuilds the list on each call, so repeated
 * calls replace the rows instead of adding to them.
 */
package com.syrero.bamboo.features.inbox.taskDetail

import viewconfig.HeaderConfig
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrero.bamboo.R
import app.ui.binding.HeaderLayoutBinding
import com.syrero.android.models.InboxComment

class TaskCommentsGroupView: ConstraintLayout {
    private val binding = HeaderLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The add label is a plus sign before the localized add string, and tapping it runs
     * addCommentOnClick.
     */
    private fun bindHeader(addCommentOnClick: () -> Unit) {
        binding.header.bind(
            HeaderConfig(
                title = resources.getString(R.string.comments),
                image = R.drawable.notification_comment,
                label = "+ ${resources.getString(R.string.add)}",
                onClick = addCommentOnClick
            )
        )
    }

    /**
     * A null list leaves the container empty. The last comment hides its divider only when
     * showLastDivider is false. The last comment is found by equality, so an earlier comment equal
     * to the last one is treated the same way.
     */
    private fun addCommentViews(comments: List<InboxComment>?, showLastDivider: Boolean) {
        binding.listContainer.removeAllViews()
        comments?.forEach { comment ->
            TaskCommentView(context).apply {
                bindComment(comment, !showLastDivider && comments.last() == comment)
                binding.listContainer.addView(this)
            }
        }
    }

    fun setComments(comments: List<InboxComment>?, showLastDivider: Boolean, addCommentOnClick: () -> Unit) {
        bindHeader(addCommentOnClick)
        addCommentViews(comments, showLastDivider)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}

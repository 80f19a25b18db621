/*
 * Shows one inbox comment, with avatar, text, author, day-month date and attachments, from a
 * comment layout inflated into this frame. Tapping an attachment opens the employee attachment
 * screen for the current employee, with the file marked as not deletable but locally shareable.
 */
package com.syrero.bamboo.features.inbox.taskDetail

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.navigation.findNavController
import com.syrero.bamboo.R
import app.activity.getFullName
import app.navigation.NavDirections
import app.ui.binding.CommentBinding
import app.util.formatDayMonth
import app.util.loadImage
import com.syrero.android.models.InboxComment
import navigation.forViewer
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.stores.EmployeeStore

class TaskCommentView: FrameLayout {
    private val binding = CommentBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.root.backgroundTintList = ColorStateList.valueOf(context.getColor(R.color.default_white_background))
    }

    /**
     * Sets the flags on the passed FileInfo object itself before navigating. With no current
     * employee, id 0 and an empty name are sent.
     */
    private fun openFileShare(fileInfo: FileInfo) {
        val employee = EmployeeStore.currentEmployee
        fileInfo.canDeleteFile = false
        fileInfo.canPerformLocalShare = true
        val action = NavDirections.employeeAttachmentAction(
            employee?.id?.toInt() ?: 0,
            employee?.getFullName() ?: "",
            fileInfo
        )

        findNavController().navigate(action)
    }

    /**
     * Attachments are converted with forViewer before binding. hideDivider can only hide the
     * header, never show it again, so a view bound once with true keeps it hidden.
     */
    fun bindComment(comment: InboxComment, hideDivider: Boolean) {
        binding.avatarView.loadImage(comment.authorInfo?.photoUrl)
        binding.bodyView.text = comment.text
        binding.authorView.text = comment.authorInfo?.displayName
        binding.dateView.text = comment.createdDatetime?.formatDayMonth()
        binding.attachmentsView.bindAttachments(comment.attachmentFiles.map { it.forViewer() }) { openFileShare(it) }
        if (hideDivider) binding.headerBinding.root.visibility = View.GONE
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}

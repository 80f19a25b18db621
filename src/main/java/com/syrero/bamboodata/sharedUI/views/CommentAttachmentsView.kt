package com.syrero.bamboodata.sharedUI.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.syrero.bamboodata.models.files.FileInfo

/**
 * The files attached to a comment, one row per file: the file type icon and the file name. A tap
 * on a row hands that file to the click handler. With no files the view is hidden.
 */
class CommentAttachmentsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    /**
     * Replaces the rows with one row per file, in list order.
     */
    fun bindAttachments(files: List<FileInfo>?, onFileClick: (FileInfo) -> Unit) {
        removeAllViews()
        val attachments = files.orEmpty()
        visibility = if (attachments.isEmpty()) GONE else VISIBLE
        attachments.forEach { file ->
            val row = TextView(context).apply {
                text = file.filename
                gravity = Gravity.CENTER_VERTICAL
                compoundDrawablePadding = (ICON_PADDING_DP * resources.displayMetrics.density).toInt()
                setCompoundDrawablesRelativeWithIntrinsicBounds(file.iconResource, 0, 0, 0)
                setOnClickListener { onFileClick(file) }
            }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    private companion object {
        const val ICON_PADDING_DP = 8
    }
}

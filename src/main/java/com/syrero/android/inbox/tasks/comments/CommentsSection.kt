package com.syrero.android.inbox.tasks.comments

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.inbox.comments.CommentView
import app.inbox.comments.CommentsHeader
import com.syrero.android.models.InboxComment
import com.syrero.android.models.files.FileInfo

/**
 * The comments of an approval request or a task inside a lazy list: the header with its add
 * button, then one row per comment with its author, text, date and attached files.
 */
fun LazyListScope.CommentsSection(
    comments: List<InboxComment>,
    onAddComment: () -> Unit,
    onFileClick: (FileInfo) -> Unit,
) {
    item {
        CommentsHeader(onAddComment = onAddComment)
    }
    items(comments) { comment ->
        CommentView(
            authorUrl = comment.authorInfo?.photoUrl.orEmpty(),
            authorName = comment.authorInfo?.displayName.orEmpty(),
            commentText = comment.text.orEmpty(),
            date = comment.createdDatetime,
            // The repositories populate every comment against its response's files before it
            // reaches a screen.
            attachedFiles = comment.attachmentFiles,
            onFileClick = onFileClick,
            isEnabled = true,
        )
    }
}

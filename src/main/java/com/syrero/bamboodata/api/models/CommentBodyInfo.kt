package com.syrero.bamboodata.api.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The body of a comment on an application, and the argument of the comment screen. [type] is a
 * NoteType value; a comment on a rating or a status change carries that rating's or status's id.
 * [commentId] marks an edit of an existing comment and [inReplyToId] a reply to another one; the
 * screen writes the typed text into [comment] before sending.
 */
@Parcelize
data class CommentBodyInfo(
    val type: String,
    var comment: String? = null,
    val commentId: String? = null,
    val rating: Int? = null,
    val statusId: Int? = null,
    val inReplyToId: Int? = null
) : Parcelable

package com.syrero.android.models.ats.notes

import com.google.gson.annotations.SerializedName
import com.syrero.android.models.EmployeeInfo
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.repositories.HiringEventType
import java.util.Date

/**
 * A comment on an application. A reply names its parent in inReplyToId; a root comment carries
 * its replies. The last reply of a thread, and a root comment without replies, is the final reply
 * of its thread, under which the reply button is shown.
 */
data class CommentInfo(
    override val id: Int?,
    var comment: String?,
    val edited: Boolean?,
    val inReplyToId: Int?,
    @SerializedName("replies")
    private val replyList: List<CommentInfo>?,
    val files: List<FileInfo>?,
    override val canDelete: Boolean?,
    override val canEdit: Boolean?,
    override val canReply: Boolean?,
    override val changedByUser: EmployeeInfo?,
    override val dateChanged: Date?,
) : NotesInfo {

    @Transient
    private var lastOfThread: Boolean = false

    val replies: List<CommentInfo>?
        get() = replyList?.also { list -> list.lastOrNull()?.lastOfThread = true }

    val isReply: Boolean
        get() = inReplyToId != null

    val isFinalReply: Boolean
        get() = if (isReply) lastOfThread else replyList.isNullOrEmpty()

    override val commentInfo: CommentInfo?
        get() = this

    override val type: HiringEventType
        get() = HiringEventType.COMMENT
}

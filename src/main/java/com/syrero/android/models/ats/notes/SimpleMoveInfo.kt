/*
 * Note for moving a candidate between two stages, typed as MOVE. It carries both endpoints, and
 * takes its permission flags and id from the optional comment.
 */
package com.syrero.android.models.ats.notes

import com.syrero.android.models.EmployeeInfo
import com.syrero.android.models.ats.MovedInfo
import com.syrero.android.repositories.HiringEventType
import java.util.Date

/**
 * movedFrom and movedTo are non-null, so a move note cannot be built without both endpoints.
 */
data class SimpleMoveInfo(
    override val dateChanged: Date?,
    val comment: CommentInfo?,
    override val changedByUser: EmployeeInfo?,
    val movedFrom: MovedInfo,
    val movedTo: MovedInfo
) : NotesInfo {
    override val commentInfo: CommentInfo?
        get() = comment
    override val type: HiringEventType
        get() = HiringEventType.MOVE
    override val canDelete: Boolean?
        get() = comment?.canDelete
    override val canEdit: Boolean?
        get() = comment?.canEdit
    override val canReply: Boolean?
        get() = comment?.canReply
    /**
     * No comment means a null id and null permission flags.
     */
    override val id: Int?
        get() = comment?.id
}

/*
 * Implements NotesInfo for a hire event the way the apply entry does: the type is fixed as HIRE,
 * and every right and the id come from the attached comment.
 */
package com.syrero.android.models.ats.notes

import com.syrero.android.models.EmployeeInfo
import com.syrero.android.repositories.HiringEventType
import java.util.Date

/**
 * The history entry of a candidate being hired.
 */
data class HireInfo(
    override val dateChanged: Date?,
    val comment: CommentInfo?,
    override val changedByUser: EmployeeInfo?
) : NotesInfo {
    override val type: HiringEventType
        get() = HiringEventType.HIRE
    /**
     * Null, not false, when no comment is attached.
     */
    override val canDelete: Boolean?
        get() = comment?.canDelete
    override val canEdit: Boolean?
        get() = comment?.canEdit
    override val canReply: Boolean?
        get() = comment?.canReply
    override val commentInfo: CommentInfo?
        get() = comment
    override val id: Int?
        get() = comment?.id
}

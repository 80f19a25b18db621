/*
 * Models a status change as a notes entry whose type is always STATUS. It takes its edit, reply
 * and delete permissions from the attached comment.
 */
package com.syrero.android.models.ats.notes

import com.syrero.android.models.EmployeeInfo
import com.syrero.android.repositories.HiringEventType
import java.io.Serializable
import java.util.Date

data class StatusInfo(
    override val id: Int?,
    val label: String?,

    override val changedByUser: EmployeeInfo?,
    override val dateChanged: Date?,

    val comment: CommentInfo?,
) : Serializable, NotesInfo {

    override val type: HiringEventType
        get() = HiringEventType.STATUS

    /**
     * Yields null when no comment is attached, and canReply and canDelete behave the same way.
     */
    override val canEdit: Boolean?
        get() = comment?.canEdit

    override val canReply: Boolean?
        get() = comment?.canReply

    override val canDelete: Boolean?
        get() = comment?.canDelete

    override val commentInfo: CommentInfo?
        get() = comment

}

/*
 * Note for a cancelled offer on a job, typed as OFFER_CANCELLED. It takes its permission flags, id
 * and comment from the optional comment it wraps.
 */
package com.syrero.android.models.ats.notes

import com.syrero.android.models.EmployeeInfo
import com.syrero.android.models.ats.JobInfo
import com.syrero.android.repositories.HiringEventType
import java.util.Date

/**
 * As a data class, equality and copy cover only the four constructor properties; the derived
 * values below follow comment.
 */
data class OfferCancelledInfo(
    override val dateChanged: Date?,
    val comment: CommentInfo?,
    override val changedByUser: EmployeeInfo?,
    val job: JobInfo?
) : NotesInfo {
    override val type: HiringEventType
        get() = HiringEventType.OFFER_CANCELLED
    /**
     * With a null comment, the three flags and id all come out null.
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

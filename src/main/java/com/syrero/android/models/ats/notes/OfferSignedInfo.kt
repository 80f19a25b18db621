/*
 * Note recording a signed offer for a job, typed as OFFER_SIGNED. Its permission flags, id and
 * comment all come from the optional comment.
 */
package com.syrero.android.models.ats.notes

import com.syrero.android.models.EmployeeInfo
import com.syrero.android.models.ats.JobInfo
import com.syrero.android.repositories.HiringEventType
import java.util.Date

/**
 * Data-class equality and copy use only the four constructor properties.
 */
data class OfferSignedInfo(
    override val dateChanged: Date?,
    val comment: CommentInfo?,
    override val changedByUser: EmployeeInfo?,
    val job: JobInfo?
) : NotesInfo {
    override val commentInfo: CommentInfo?
        get() = comment
    override val type: HiringEventType
        get() = HiringEventType.OFFER_SIGNED
    override val canDelete: Boolean?
        get() = comment?.canDelete
    override val canEdit: Boolean?
        get() = comment?.canEdit
    override val canReply: Boolean?
        get() = comment?.canReply
    /**
     * The id comes from the comment, so a note with no comment has a null id.
     */
    override val id: Int?
        get() = comment?.id
}

/*
 * Note for an offer sent to an email address for a job. Permission flags, id and comment are read
 * through from the optional comment.
 */
package com.syrero.android.models.ats.notes

import com.syrero.android.models.EmployeeInfo
import com.syrero.android.models.ats.JobInfo
import com.syrero.android.repositories.HiringEventType
import java.util.Date

/**
 * Left open so OfferRevisionSentInfo can subclass it; as a plain class it compares by identity
 * rather than by field values.
 */
open class OfferSentInfo(
    val email: String?,
    val job: JobInfo?,
    override val dateChanged: Date?,
    val comment: CommentInfo?,
    override val changedByUser: EmployeeInfo?
) : NotesInfo {

    /**
     * Overrides stay open in an open class, so a subclass can change type and keep the rest.
     */
    override val type: HiringEventType
        get() = HiringEventType.OFFER_SENT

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

/*
 * Note holding a rating value, typed as RATING. The rating is kept apart from the comment, which
 * supplies the permission flags and id.
 */
package com.syrero.android.models.ats.notes

import com.syrero.android.models.EmployeeInfo
import com.syrero.android.repositories.HiringEventType
import java.util.Date

/**
 * rating is nullable and not range-checked here; only comment feeds the NotesInfo properties.
 */
data class RatingInfo(
    val rating: Int?,
    override val dateChanged: Date?,
    val comment: CommentInfo?,
    override val changedByUser: EmployeeInfo?
) : NotesInfo {
    override val type: HiringEventType
        get() = HiringEventType.RATING
    override val canDelete: Boolean?
        get() = comment?.canDelete
    override val canEdit: Boolean?
        get() = comment?.canEdit
    override val canReply: Boolean?
        get() = comment?.canReply
    /**
     * The same object backs both comment and commentInfo.
     */
    override val commentInfo: CommentInfo?
        get() = comment
    override val id: Int?
        get() = comment?.id
}

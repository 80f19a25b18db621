/*
 * Shared view of a hiring-event note: nullable permission flags, author, comment, change date and
 * id, plus a non-null event type.
 */
package com.syrero.android.models.ats.notes

import com.syrero.android.models.EmployeeInfo
import com.syrero.android.repositories.HiringEventType
import java.util.Date

interface NotesInfo {
    val canDelete: Boolean?
    val canEdit: Boolean?
    val canReply: Boolean?
    val changedByUser: EmployeeInfo?
    val commentInfo: CommentInfo?
    val dateChanged: Date?
    val id: Int?
    val type: HiringEventType
}

package com.syrero.android.models.ats

import com.syrero.bamboodata.models.files.FileInfo
import java.util.Date

/**
 * A sent or scheduled email of a candidate, as listed.
 */
data class EmailDetails(
    val id: Int?,
    val subject: String?,
    val message: String?,
    val expandedMessage: String?,
    val fromId: Int?,
    val fromType: String?,
    val toId: Int?,
    val toType: String?,
    val sentTimestamp: Date?,
    val attachments: List<FileInfo>?,
    val batchId: Int?,
    val isGroup: Boolean?,
    val isScheduled: Boolean?,
    val scheduledFor: Date?,
    var fromPerson: ApplicantPerson?,
    var toPerson: ApplicantPerson?,
    val recipients: List<ApplicantPerson> = emptyList()
)

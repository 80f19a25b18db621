/*
 * Holds one candidate email in a form that can be written to a Parcel; three read-only aliases
 * expose sent, expandedMessage and applicantEmail under other names, the first two matching the
 * field names of EmailDetails.
 */
package com.syrero.android.models.ats

import android.os.Parcelable
import com.syrero.bamboodata.models.files.FileInfo
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * One candidate email as the email screens show it, with the people it refers to.
 */
@Parcelize
data class EmailDetail(
    val id: Int?,
    val subject: String?,
    val expandedMessage: String?,
    val fromId: Int?,
    val fromType: String?,
    val toId: Int?,
    val toType: String?,
    val sent: Date?,
    val attachments: List<FileInfo>,
    val batchId: Int?,
    val isGroup: Boolean?,
    val isScheduled: Boolean?,
    val scheduledFor: Date?,
    val applicantEmail: String?,
    val fromPerson: ApplicantPerson?,
    val toPerson: ApplicantPerson?,
    val recipients: List<ApplicantPerson>?,
    val people: List<ApplicantPerson>?
) : Parcelable {
    /**
     * Returns sent unchanged, so it is null whenever sent is.
     */
    val sentTimestamp: Date?
        get() = sent

    /**
     * Reads expandedMessage, so an email without it has no message here.
     */
    val message: String?
        get() = expandedMessage

    val emailAddress: String?
        get() = applicantEmail
}

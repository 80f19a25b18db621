package com.syrero.android.models.ats

import com.syrero.bamboodata.models.files.FileInfo

/**
 * An email template, or the email prepared from one for a candidate.
 */
data class EmailInfoV1(
    val id: Int?,
    val templateName: String?,
    val subject: String?,
    var message: String?,
    val fromName: String?,
    val fromEmail: String?,
    val toName: String?,
    val toEmail: String?,
    val attachments: List<FileInfo>?
) {
    /** The template's own attachments, as sent. */
    val attachmentFiles: List<FileInfo>?
        get() = attachments

    @Transient
    private var chosenFiles: List<FileInfo>? = null

    /** The attachments that will go with the email: the template's until some are removed. */
    var files: List<FileInfo>?
        get() = chosenFiles ?: attachments
        set(value) {
            chosenFiles = value
        }
}

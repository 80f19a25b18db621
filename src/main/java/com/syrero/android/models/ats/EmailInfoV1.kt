package com.syrero.android.models.ats

import com.syrero.bamboodata.models.files.FileInfo

/**
 * An email template, or the email prepared from one for a candidate.
 */
data class EmailInfoV1(
    val id: Int?,
    val templateName: String?,
    val subject: String?,
    val message: String?,
    val fromName: String?,
    val fromEmail: String?,
    val toName: String?,
    val toEmail: String?,
    val attachments: List<FileInfo>?
)

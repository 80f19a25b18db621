/*
 * Nullable email request data: file ids, subject, message, scheduled time.
 */
package com.syrero.android.services

data class EmailBody(
    var fileIds: List<Int>?,
    var subject: String?,
    var message: String?,
    var scheduledDateTime: String?
)

package com.syrero.android.models.inbox

/**
 * A task's attachments: files the employee uploaded, and the documents given with the task.
 */
data class EmployeeTaskAttachments(
    val files: List<EmployeeTaskAttachment>?,
    val documents: List<EmployeeTaskAttachment>?,
)

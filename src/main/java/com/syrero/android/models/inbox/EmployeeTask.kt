package com.syrero.android.models.inbox

import com.syrero.android.models.InboxComment
import java.util.Calendar

/**
 * One onboarding or offboarding task (type "onboarding" or "offboarding"). Uploads are offered
 * when uploadAvailable is set; uploadRequired makes the task wait for an uploaded file.
 */
data class EmployeeTask(
    val id: Int?,
    val type: String?,
    val name: String?,
    val description: String?,
    val dueDate: Calendar?,
    val assignedUserId: Int?,
    val canComplete: Boolean?,
    val uploadAvailable: Boolean?,
    val uploadRequired: Boolean?,
    val attachments: EmployeeTaskAttachments?,
    val comments: List<InboxComment>?,
) {
    fun isUploadAvailable(): Boolean = uploadAvailable == true

    fun isUploadRequired(): Boolean = uploadRequired == true
}

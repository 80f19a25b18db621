package com.syrero.android.models.inbox.genericApprovals

import com.syrero.android.models.Person
import com.syrero.android.models.InboxComment
import com.syrero.bamboodata.models.inbox.genericApprovals.ApproverCounts
import com.syrero.android.models.files.FileInfo
import java.util.Calendar

/**
 * A generic approval request: who asked and when, the changes asked for, its comments and the
 * persons and files they refer to.
 */
data class ValvoLioDetailRequest(
    val id: Int?,
    val employeeId: String?,
    val requestUserId: String?,
    val approverEmployeeId: String?,
    val created: Calendar?,
    val approverCounts: ApproverCounts?,
    val details: List<ApprovalDetails>?,
    val comments: List<InboxComment>?,
    val persons: List<Person>?,
    val files: List<FileInfo>?,
    /** What the current user may do with the request; the approve and deny buttons follow it. */
    val permissions: ApprovalPermissions? = null
) {
    /**
     * The files the comments' file ids refer to; set by convertFiles.
     */
    var configuredFiles: List<FileInfo>? = null
        private set

    fun convertFiles() {
        configuredFiles = files.orEmpty()
    }
}

/*
 * Serializable holder for an approver's name, count and id, all nullable.
 */
package com.syrero.android.services

import java.io.Serializable

data class ApproverResponse(
    val approverName: String?,
    val approverCount: Int?,
    val id: String?,
): Serializable

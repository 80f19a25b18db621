/*
 * Serializable record of an approver's name, count and id, each of which may be null.
 */
package com.syrero.android.models

import java.io.Serializable

data class ApproverResponse (val approverName: String?,
                             val approverCount : Int?,
                             val id: String?) : Serializable

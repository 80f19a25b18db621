/*
 * Holds a status id and terminated flag, both nullable.
 */
package com.syrero.android.models.fields.lists

data class EmploymentStatusRaw(
    val id: String?,
    val isTerminated: Boolean?
)

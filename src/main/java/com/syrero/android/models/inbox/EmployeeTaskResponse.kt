/*
 * Pairs an employee task with its meta block; either may be null.
 */
package com.syrero.android.models.inbox

data class EmployeeTaskResponse(
    val meta: EmployeeTaskMetaData?,
    val result: EmployeeTask?
)

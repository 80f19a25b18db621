/*
 * Holds the employee and user id lists of direct reports, and counts or matches people across both
 * lists.
 */
package com.syrero.android.models.fields.lists

data class DirectReportsContent(
    val totalCount: Int?,
    val employeeIds: List<Int>?,
    val userIds: List<Int>?
) {
    val size: Int get() {
        var num = 0
        num += this.employeeIds?.size ?: 0
        num += this.userIds?.size ?: 0
        return num
    }

    /**
     * A person matches if either of their ids appears in its own list.
     */
    fun hasPerson(employeeId: Int?, userId: Int?): Boolean {
        return this.employeeIds?.contains(employeeId) == true
                || this.userIds?.contains(userId) == true
    }
}

/*
 * Approver identity made of user and employee ids, a display name and a photo link. Only
 * displayName is readable from outside, yet all four fields decide equality and hashing.
 */
package com.syrero.bamboodata.models

class TimeOffApprover {
    private var userId: String? = null
    private var employeeId: String? = null
    var displayName: String? = null
        private set
    private var photoUrl: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeOffApprover) return false

        if (userId != other.userId) return false
        if (employeeId != other.employeeId) return false
        if (displayName != other.displayName) return false
        if (photoUrl != other.photoUrl) return false

        return true
    }

    /**
     * Each null field adds 0 before the running total is multiplied by 31, so field order changes
     * the hash.
     */
    override fun hashCode(): Int {
        var result = userId?.hashCode() ?: 0
        result = 31 * result + (employeeId?.hashCode() ?: 0)
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (photoUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TimeOffApprover(userId=$userId, employeeId=$employeeId, displayName=$displayName, photoUrl=$photoUrl)"
    }

}

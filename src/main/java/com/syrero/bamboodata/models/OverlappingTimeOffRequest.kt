/*
 * Holds a time-off request reported as overlapping, with its id, employee, display name, dates,
 * photo and status. No property has a public setter, and all of them start null. Only the id,
 * names and the two dates are readable outside, while photo and status are used only by equality,
 * hashing and toString. All three of those cover every one of the seven fields.
 */
package com.syrero.bamboodata.models

import java.util.Calendar

class OverlappingTimeOffRequest {
    var id: String? = null
        private set

    var displayName: String? = null
        private set

    var employeeId: String? = null
        private set

    /**
     * Compared with Calendar.equals, which checks the time zone and calendar settings as well as
     * the instant, so two equal dates in different zones do not match.
     */
    var startYmd: Calendar? = null
        private set

    var endYmd: Calendar? = null
        private set

    private var photoUrl: String? = null

    private var status: Status? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OverlappingTimeOffRequest) return false
        return id == other.id
                && displayName == other.displayName
                && employeeId == other.employeeId
                && startYmd == other.startYmd
                && endYmd == other.endYmd
                && photoUrl == other.photoUrl
                && status == other.status
    }

    /**
     * Uses the same field order as equals; each null adds 0 before the next multiply by 31,
     * keeping the hash consistent with equality.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = (31 * result) + (displayName?.hashCode() ?: 0);
        result = (31 * result) + (employeeId?.hashCode() ?: 0);
        result = (31 * result) + (startYmd?.hashCode() ?: 0);
        result = (31 * result) + (endYmd?.hashCode() ?: 0);
        result = (31 * result) + (photoUrl?.hashCode() ?: 0);
        result = (31 * result) + (status?.hashCode() ?: 0);
        return result;
    }

    override fun toString(): String {
        return "OverlappingTimeOffRequest(id=$id, displayName=$displayName, employeeId=$employeeId, " +
                "startYmd=$startYmd, endYmd=$endYmd, photoUrl=$photoUrl, status=$status)"
    }


}

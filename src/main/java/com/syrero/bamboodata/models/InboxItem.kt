/*
 * Models one inbox entry whose JSON form is handled by Gson, with the keys employeeName and
 * employeePhoto mapped onto the display-name and photo properties. Only id, the time-off request
 * and the employee name and photo can be read from outside, and none can be set from outside, so
 * an instance keeps whatever values populated it. Equality, hashing and the text form all cover
 * the same eight fields, so two items match only when every field matches, nulls included.
 */
package com.syrero.bamboodata.models

import com.google.gson.annotations.SerializedName

class InboxItem {
    var id: String? = null
        private set
    private var name: String? = null
    /**
     * Stays 0 when no value is supplied for it.
     */
    private var rowIndex: Int = 0
    private var employeeId: String? = null
    var timeOffRequest: TimeOffRequest? = null
        private set
    /**
     * Nullable, so a missing value stays null rather than reading as false.
     */
    private var isAssumedUsersTurn: Boolean? = null
    @SerializedName("employeeName")
    var employeeDisplayName: String? = null
        private set
    @SerializedName("employeePhoto")
    var employeePhotoUrl: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InboxItem) return false
        // timeOffRequest is compared through its own equals, so that type's definition decides
        // whether two otherwise identical items match.
        return id == other.id
                && name == other.name
                && rowIndex == other.rowIndex
                && employeeId == other.employeeId
                && timeOffRequest == other.timeOffRequest
                && isAssumedUsersTurn == other.isAssumedUsersTurn
                && employeeDisplayName == other.employeeDisplayName
                && employeePhotoUrl == other.employeePhotoUrl
    }

    /**
     * Combines the same fields as equals with the usual multiply-by-31 scheme, counting each null
     * as 0, so items that are equal always hash alike.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = (31 * result) + (name?.hashCode() ?: 0);
        result = (31 * result) + rowIndex;
        result = (31 * result) + (employeeId?.hashCode() ?: 0);
        result = (31 * result) + (timeOffRequest?.hashCode() ?: 0);
        result = (31 * result) + (isAssumedUsersTurn?.hashCode() ?: 0);
        result = (31 * result) + (employeeDisplayName?.hashCode() ?: 0);
        result = (31 * result) + (employeePhotoUrl?.hashCode() ?: 0);
        return result;
    }

    override fun toString(): String {
        return "InboxItem(id=$id, name=$name, rowIndex=$rowIndex, employeeId=$employeeId, " +
                "timeOffRequest=$timeOffRequest, isAssumedUsersTurn=$isAssumedUsersTurn, " +
                "employeeDisplayName=$employeeDisplayName, employeePhotoUrl=$employeePhotoUrl)"
    }
}

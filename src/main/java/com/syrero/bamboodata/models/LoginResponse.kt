/*
 * Carries the outcome of a login, with Gson mapping the JSON key "key" onto userApplicationKey.
 * Equality, hashing and toString all use the same five fields, so two responses are equal only
 * when each field matches, nulls included.
 */
package com.syrero.bamboodata.models

import com.google.gson.annotations.SerializedName

class LoginResponse(
        private val success: Boolean?,
        val userId: String?,
        val employeeId: String?,
        @SerializedName("key") val userApplicationKey: String?,
        val apiUrl: String?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginResponse) return false
        return success == other.success
                && userId == other.userId
                && employeeId == other.employeeId
                && userApplicationKey == other.userApplicationKey
                && apiUrl == other.apiUrl
    }

    /**
     * Walks the fields in the same order as equals, multiplying by 31 at each step and adding 0
     * for a null; a response with all fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = success?.hashCode() ?: 0
        result = (31 * result) + (userId?.hashCode() ?: 0);
        result = (31 * result) + (employeeId?.hashCode() ?: 0);
        result = (31 * result) + (userApplicationKey?.hashCode() ?: 0);
        result = (31 * result) + (apiUrl?.hashCode() ?: 0);
        return result;
    }

    override fun toString(): String {
        return "LoginResponse(success=$success, userId=$userId, employeeId=$employeeId, " +
                "userApplicationKey=$userApplicationKey, apiUrl=$apiUrl)"
    }
}

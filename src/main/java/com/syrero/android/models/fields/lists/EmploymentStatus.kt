/*
 * Pairs raw status data with a display string, exposing the raw id and terminated flag, both null
 * when raw is null.
 */
package com.syrero.android.models.fields.lists

data class EmploymentStatus(
    private val raw: EmploymentStatusRaw?,
    val display: String?
) {
    val id: String?
        get() {
            return raw?.id
        }

    val isTerminated: Boolean?
        get() {
            return raw?.isTerminated
        }

    constructor(
        id: String?,
        isTerminated: Boolean?,
        display: String?
    ) : this (EmploymentStatusRaw(
        id,
        isTerminated
    ), display)
}

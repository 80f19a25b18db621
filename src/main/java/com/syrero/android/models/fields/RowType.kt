/*
 * Row categories whose Gson names match their value strings, so parsing and lookup use the same
 * text.
 */
package com.syrero.android.models.fields

import com.google.gson.annotations.SerializedName

enum class RowType(val value: String) {
    @SerializedName("current")
    Current("current"),
    @SerializedName("future")
    Future("future"),
    @SerializedName("history")
    History("history"),
    @SerializedName("standard")
    Standard("standard"),
    @SerializedName("unassigned")
    Unassigned("unassigned");

    companion object {
        /**
         * Matching is exact and case-sensitive, and any other string falls back to Unassigned. For
         * example, "Current" gives Unassigned.
         */
        fun valueForType(type: String) = RowType.values().firstOrNull { it.value == type } ?: Unassigned
    }
}

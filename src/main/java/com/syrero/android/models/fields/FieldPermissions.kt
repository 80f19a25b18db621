/*
 * Permission level a field grants, mapped to the same API strings for both Gson and kotlinx.
 * valueForType falls back to View for null or unknown strings.
 */
package com.syrero.android.models.fields

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
enum class FieldPermissions(val value: String) {
    @SerializedName("view")
    View("view"),
    @SerializedName("edit")
    Edit("edit"),
    @SerializedName("request")
    Request("request");

    companion object {
        fun valueForType(type: String?): FieldPermissions {
            return values().firstOrNull { it.value == type } ?: View
        }
    }
}

/*
 * Gson maps each lowercase JSON string to a constant through its SerializedName.
 */
package com.syrero.bamboodata.models

import com.google.gson.annotations.SerializedName

enum class Status {
    @SerializedName("approved")
    APPROVED,
    @SerializedName("denied")
    DENIED,
    @SerializedName("canceled")
    CANCELED,
    @SerializedName("requested")
    REQUESTED,
    @SerializedName("superseded")
    SUPERSEDED,
    /**
     * Both spellings are accepted, and each maps to its own separate constant.
     */
    @SerializedName("superceded")
    SUPERCEDED,
}

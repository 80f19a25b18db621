package com.syrero.android.models.timeOff

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the request or holiday strings; type holds the same text.
 */
enum class RequestType(val type: String) {
    @SerializedName("request")
    REQUEST("request"),

    @SerializedName("holiday")
    HOLIDAY("holiday")
}

/*
 * Gson maps the manual and system strings to these; type repeats that text.
 */
package com.syrero.android.models.timeOff

import com.google.gson.annotations.SerializedName

public enum class PauseType(val type: String) {
    @SerializedName("manual")
    MANUAL("manual"),

    @SerializedName("system")
    SYSTEM("system")
}

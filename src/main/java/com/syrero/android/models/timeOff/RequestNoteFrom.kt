package com.syrero.android.models.timeOff

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the employee and manager strings to these constants.
 */
enum class RequestNoteFrom {
    @SerializedName("employee")
    EMPLOYEE,

    @SerializedName("manager")
    MANAGER
}

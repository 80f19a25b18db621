package com.syrero.android.models

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps the snake_case keys user_id and employee_id onto these properties.
 */
class UserInfoResponseBody(
    @SerializedName("user_id")
    val userId: Int?,
    @SerializedName("employee_id")
    val employeeId: Int?,
) {
}

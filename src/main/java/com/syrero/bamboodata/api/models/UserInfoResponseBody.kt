package com.syrero.bamboodata.api.models

import com.google.gson.annotations.SerializedName

/**
 * User Info Response Data
 */
class UserInfoResponseBody(
    @SerializedName("user_id")
    val userId: Int?,
    @SerializedName("employee_id")
    val employeeId: Int?
)

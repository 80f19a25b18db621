package com.syrero.android.models

import json.JsonName

/**
 * JsonName maps the snake_case keys user_id and employee_id onto these properties.
 */
class UserInfoResponseBody(
    @JsonName("user_id")
    val userId: Int?,
    @JsonName("employee_id")
    val employeeId: Int?,
) {
}

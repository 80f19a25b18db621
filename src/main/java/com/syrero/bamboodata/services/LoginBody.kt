/*
 * Packs a user, a password and an optional device ID into form fields for password login.
 */
package com.syrero.bamboodata.services

import com.syrero.bamboodata.helpers.RequestBody

class LoginBody(user: String, password: String, deviceId: String?) : RequestBody() {
    init {
        setup(
            Pair("user", user),
            Pair("password", password),
            Pair("deviceId", deviceId)
        )
    }
}

/*
 * Packs a JWT and a device ID as form fields for Google login.
 */
package com.syrero.bamboodata.services

import com.syrero.bamboodata.helpers.RequestBody

class GoogleLoginBody(jwt: String, deviceId: String) : RequestBody() {
    init {
        setup(
            Pair("jwt", jwt),
            Pair("deviceId", deviceId)
        )
    }
}

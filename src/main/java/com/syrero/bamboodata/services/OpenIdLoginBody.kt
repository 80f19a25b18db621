/*
 * Packs an OpenID token as id_token, plus a device ID, for OpenID login.
 */
package com.syrero.bamboodata.services

import com.syrero.bamboodata.helpers.RequestBody

class OpenIdLoginBody(token: String, deviceId: String) : RequestBody() {
    init {
        setup(
            Pair("id_token", token),
            Pair("deviceId", deviceId)
        )
    }
}

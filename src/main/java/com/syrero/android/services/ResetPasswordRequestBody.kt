/*
 * Builds password reset parameters: the environment's client_id, the username, and the domain only
 * when one is given.
 */
package com.syrero.android.services

import com.syrero.android.api.ParamMap
import com.syrero.android.api.SessionHolder

class ResetPasswordRequestBody(username: String, domain: String? = null) : ParamMap() {

    init {
        val params = mutableMapOf("client_id" to SessionHolder.getEnvironment().clientId)
        domain?.let { params["domain"] = it }
        params["username"] = username

        // Replaces the inherited map with these parameters.
        map = params
    }
}

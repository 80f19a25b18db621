/*
 * Builds the password reset request map from the environment's client_id and the username, and
 * adds domain only when it is non-null, before assigning the result to AuthCallBase's map.
 */
package com.syrero.bamboodata.api.services

import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.AuthCallBase

class ResetPasswordRequestBody(username: String, domain: String? = null) : AuthCallBase() {

    init {
        val requestPairs = mutableMapOf(Pair("client_id", ApiServiceFactory.getEnvironment().clientId))
        domain?.let { requestPairs["domain"] = it }
        requestPairs["username"] = username

        map = requestPairs
    }
}

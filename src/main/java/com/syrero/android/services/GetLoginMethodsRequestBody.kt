/*
 * Builds the login-methods request parameters, always with the environment's client_id, and adds
 * domain and username only when they are non-null.
 */
package com.syrero.android.services

import com.syrero.android.api.ParamMap
import com.syrero.android.api.SessionHolder

import kotlin.Pair

class GetLoginMethodsRequestBody(
        username: String? = null,
        domain: String? = null
) : ParamMap() {

    init {
        val map = mutableMapOf(Pair("client_id", SessionHolder.getEnvironment().clientId))
        domain?.let { map["domain"] = it }
        username?.let { map["username"] = it }
        this.map = map
    }
}

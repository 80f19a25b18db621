package com.syrero.bamboodata.models.passkeys

import Fg.c_2

/**
 * username and domain may be null; every other field is required.
 */
data class AuthenticationCompleteRequest(
    val scope: String,
    val username: String?,
    val domain: String?,
    val token: String,
    val assertion: AuthenticationAssertion,
    @c_2("client_id")
    val clientId: String,
)

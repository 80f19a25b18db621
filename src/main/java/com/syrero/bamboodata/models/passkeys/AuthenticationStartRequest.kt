/*
 * Carries an optional username and domain, both defaulting to null, so it can be built with no
 * arguments.
 */
package com.syrero.bamboodata.models.passkeys

data class AuthenticationStartRequest(
    val username: String? = null,
    val domain: String? = null
)

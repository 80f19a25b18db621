/*
 * Pairs a request JSON string with the token sent along with it.
 */
package com.syrero.bamboodata.models.passkeys

data class AuthenticationStartPayload(
    val requestJson: String,
    val token: String,
)

/*
 * Groups a credential's id, raw id and type with its assertion response.
 */
package com.syrero.bamboodata.models.passkeys

data class AuthenticationAssertion(
    val id: String,
    val rawId: String,
    val type: String,
    val response: AuthenticationAssertionResponse
)

/*
 * Pairs a success flag with authentication options and a token string, all required.
 */
package com.syrero.bamboodata.models.passkeys

data class AuthenticationStartResponse(
    val success: Boolean,
    val options: AuthenticationOptions,
    val token: String
)

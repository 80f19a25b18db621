/*
 * Holds the challenge settings; allowCredentials defaults to an empty list when not passed.
 */
package com.syrero.bamboodata.models.passkeys

data class AuthenticationOptions(
    val challenge: String,
    val timeout: Int,
    val rpId: String,
    val userVerification: String,
    val allowCredentials: List<AllowCredential> = emptyList()
)

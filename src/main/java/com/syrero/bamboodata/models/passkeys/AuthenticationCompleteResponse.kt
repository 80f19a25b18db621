/*
 * Holds whether authentication succeeded and the token that came with the result.
 */
package com.syrero.bamboodata.models.passkeys

data class AuthenticationCompleteResponse(
    val success: Boolean,
    val token: String,
)

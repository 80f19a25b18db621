/*
 * Holds the encoded assertion fields; userHandle is null when not supplied.
 */
package com.syrero.bamboodata.models.passkeys

data class AuthenticationAssertionResponse(
    val clientDataJSON: String,
    val authenticatorData: String,
    val signature: String,
    val userHandle: String? = null
)

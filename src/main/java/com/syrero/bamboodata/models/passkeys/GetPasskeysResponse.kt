/*
 * Wraps a success flag with a list of passkey credentials, which may be empty.
 */
package com.syrero.bamboodata.models.passkeys

data class GetPasskeysResponse(
    val success: Boolean,
    val credentials: List<PasskeyCredential>
)

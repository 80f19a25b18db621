/*
 * Pairs a credential type string with an integer algorithm identifier.
 */
package com.syrero.bamboodata.models.passkeys

data class PublicKeyCredentialParameter(
    val type: String,
    val alg: Int
)

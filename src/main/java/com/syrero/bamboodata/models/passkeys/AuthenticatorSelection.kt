/*
 * Groups four required authenticator selection settings: three strings and one boolean flag.
 */
package com.syrero.bamboodata.models.passkeys

data class AuthenticatorSelection(
    val userVerification: String,
    val residentKey: String,
    val requireResidentKey: Boolean,
    val authenticatorAttachment: String
)

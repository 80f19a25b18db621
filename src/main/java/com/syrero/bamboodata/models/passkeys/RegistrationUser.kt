package com.syrero.bamboodata.models.passkeys

// User information for WebAuthn ceremony
data class RegistrationUser(
    val id: String,  // User handle
    val name: String? = null,  // (optional) User's name
    val displayName: String? = null  // User-friendly name (optional)
)

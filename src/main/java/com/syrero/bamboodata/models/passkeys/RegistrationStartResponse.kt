package com.syrero.bamboodata.models.passkeys

// Registration start response (from server)
data class RegistrationStartResponse(
    val success: Boolean,
    val options: RegistrationOptions  // WebAuthn registration options for credential creation
)

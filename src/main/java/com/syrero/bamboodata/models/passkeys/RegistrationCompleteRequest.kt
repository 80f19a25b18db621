package com.syrero.bamboodata.models.passkeys

// WebAuthn attestation response from client
data class RegistrationCompleteRequest(
    val attestation: RegistrationAttestationRequest,
    val name: String? = null  // User-friendly credential name (optional)
)

package com.syrero.bamboodata.models.passkeys

// Attestation response from WebAuthn
data class RegistrationCompleteAttestationResponse(
    // Client data JSON containing challenge, origin, and type
    val clientDataJSON: String,
    // Attestation object containing authenticator data and attestation statement
    val attestationObject: String,
    // Public key of the registered credential (optional)
    val publicKey: String? = null,
    // Authenticator data (optional)
    val authenticatorData: String? = null,
    val transports: List<String>? = null  // Supported authenticator transports (optional)
)

/*
 * Bundles the credential's id, rawId and type strings with a nested attestation response.
 */
package com.syrero.bamboodata.models.passkeys

data class RegistrationAttestationRequest(
    val id: String,
    val rawId: String,
    val response: RegistrationCompleteAttestationResponse,
    val type: String
)

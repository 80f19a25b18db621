package com.syrero.bamboodata.models.passkeys

// Registration options for credential creation
data class RegistrationOptions(
    val challenge: String,  // Challenge to be signed
    val rp: RP,  // Relying party info
    val user: RegistrationUser,  // User information
    val pubKeyCredParams: List<PublicKeyCredentialParameter>,  // Supported public key credential parameters
    val timeout: Int,  // Timeout for the ceremony
    val attestation: String,  // Attestation conveyance preference
    val authenticatorSelection: AuthenticatorSelection,  // Authenticator requirements
    val excludeCredentials: List<ExistingCredential>  // Existing credentials to exclude
)

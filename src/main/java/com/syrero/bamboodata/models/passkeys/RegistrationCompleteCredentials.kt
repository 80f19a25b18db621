package com.syrero.bamboodata.models.passkeys

// Server response with stored credential metadata (from server)
data class RegistrationCompleteCredentials(
    val credentialId: String,
    val name: String,
    val lastUsedAt: String,  // Date-time string
    val createdAt: String,   // Date-time string
    val counter: String,
    val userId: String
)

package com.syrero.bamboodata.models.passkeys

// Registration complete response (from server)
data class RegistrationCompleteResponse(
    val success: Boolean,
    val credentials: RegistrationCompleteCredentials
)

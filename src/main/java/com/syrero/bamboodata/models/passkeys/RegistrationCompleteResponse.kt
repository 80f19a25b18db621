package com.syrero.bamboodata.models.passkeys

// Registration complete response (from server)
internal data class RegistrationCompleteResponse(
    val success: Boolean,
    val credentials: RegistrationCompleteCredentials
)

package com.syrero.bamboodata.api.services

import com.syrero.bamboodata.api.AuthCallBase

class ChangePasswordBody(
    password: CharArray?,
    ticketId: String?,
    secret: String?
) : AuthCallBase() {
    /**
     * String(password) copies the characters, so clearing the caller's CharArray afterwards leaves
     * this copy untouched. A missing value is left out of the body.
     */
    init {
        setupForAuthCall(
            "password" to password?.let { String(it) },
            "ticketId" to ticketId,
            "secret" to secret
        )
    }
}

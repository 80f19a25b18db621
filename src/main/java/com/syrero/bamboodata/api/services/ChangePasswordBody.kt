package com.syrero.bamboodata.api.services

import com.syrero.bamboodata.api.AuthCallBase

class ChangePasswordBody(
    password: CharArray,
    ticketId: String,
    secret: String
) : AuthCallBase() {
    /**
     * String(password) copies the characters, so clearing the caller's CharArray afterwards leaves
     * this copy untouched.
     */
    init {
        setupForAuthCall(
            "password" to String(password),
            "ticketId" to ticketId,
            "secret" to secret
        )
    }
}

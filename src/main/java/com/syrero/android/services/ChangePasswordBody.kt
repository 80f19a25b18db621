/*
 * Request body for the change-password call, built from password, ticket id and secret.
 */
package com.syrero.android.services

import com.syrero.android.api.ParamMap

class ChangePasswordBody(password: String, ticketId: String, secret: String): ParamMap() {

    /**
     * Fills the map at construction through ParamMap's setupForAuthCall.
     */
    init {
        setupForAuthCall(
            "password" to password,
            "ticketId" to ticketId,
            "secret" to secret
        )
    }
}

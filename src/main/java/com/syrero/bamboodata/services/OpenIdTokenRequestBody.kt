/*
 * Builds form fields for an OAuth 2.0 authorization-code token request: the fixed grant type, the
 * received code, the client ID and secret, and the redirect URI.
 */
package com.syrero.bamboodata.services

import com.syrero.bamboodata.helpers.RequestBody

class OpenIdTokenRequestBody(
    openIdCode: String,
    clientId: String,
    clientSecret: String,
    redirectUri: String
) : RequestBody() {
    init {
        setup(
            Pair("grant_type", "authorization_code"),
            Pair("code", openIdCode),
            Pair("client_id", clientId),
            Pair("client_secret", clientSecret),
            Pair("redirect_uri", redirectUri)
        )
    }
}

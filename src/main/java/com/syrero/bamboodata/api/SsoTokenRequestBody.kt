package com.syrero.bamboodata.api

/**
 * Token request that trades the code from a single sign-on redirect for tokens. Null or blank
 * username and domain are left out.
 */
class SsoTokenRequestBody(
    code: String,
    redirectUri: String,
    username: String?,
    domain: String?
) : AuthCallBase() {
    init {
        setupForAuthCall(
            AuthGrantType.Sso.toPair(),
            Pair(AuthParamKey.SsoCode.apiKey, code),
            Pair(AuthParamKey.RedirectUri.apiKey, redirectUri),
            Pair(AuthParamKey.Username.apiKey, username),
            Pair(AuthParamKey.Domain.apiKey, domain),
        )
    }
}

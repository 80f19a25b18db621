package com.syrero.bamboodata.api

/**
 * Token request for an e-mail and password sign-in. A null or blank domain is left out, as
 * setupForAuthCall drops blank values.
 */
class UsernamePasswordRequestBody(
    username: String,
    password: CharArray,
    domain: String?
) : AuthCallBase() {
    init {
        setupForAuthCall(
            AuthGrantType.Password.toPair(),
            Pair(AuthParamKey.Username.apiKey, username),
            Pair(AuthParamKey.Password.apiKey, String(password)),
            Pair(AuthParamKey.Domain.apiKey, domain),
        )
    }
}

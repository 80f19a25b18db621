/*
 * Pairs each grant kind with its wire value; toPair yields the grant_type entry passed to
 * setupForAuthCall.
 */
package com.syrero.bamboodata.api

enum class AuthGrantType(private val grantValue: String) {
    Sso(grantValue = "authorization_code"),
    Mfa(grantValue = "mfa"),
    Password(grantValue = "password"),
    RefreshToken(grantValue = "refresh_token");

    fun toPair(): Pair<String, String> {
        return Pair(AuthParamKey.GrantType.apiKey, grantValue)
    }
}

/*
 * Lists the request parameter names for auth calls; apiKey is the exact string sent, and entries
 * mix case styles, such as mfaCode next to client_id.
 */
package com.syrero.bamboodata.api

enum class AuthParamKey(val apiKey: String) {
    Assertion("assertion"),
    ClientId("client_id"),
    ClientSecret("client_secret"),
    SsoCode("code"),
    Domain("domain"),
    GrantType("grant_type"),
    MfaCode("mfaCode"),
    MfaChannel("mfaChannel"),
    Password("password"),
    PushToken("push_token"),
    RedirectUri("redirect_uri"),
    RefreshToken("refresh_token"),
    Scope("scope"),
    Username("username"),
    Phone("phone"),
    CountryId("countryId"),
}

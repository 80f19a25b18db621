/*
 * Maps each login and token request parameter to the key string sent to the server; ParamMap reads
 * these through apiKey.
 */
package com.syrero.android.api

enum class AuthKey(val apiKey: String) {
	Assertion("assertion"), ClientId("client_id"), ClientSecret("client_secret"),
	SsoCode("code"), Domain("domain"), GrantType("grant_type"), MfaCode("mfaCode"),
	MfaChannel("mfaChannel"), Password("password"), PushToken("push_token"),
	RedirectUri("redirect_uri"), RefreshToken("refresh_token"), Scope("scope"),
	Username("username"), Phone("phone"), CountryId("countryId")
}

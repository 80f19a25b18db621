/*
 * Maps each grant kind to its wire value, which toPair pairs with AuthKey's grant-type key.
 */
package com.syrero.android.api

enum class GrantType(private val grantValue: String) {

    Sso("authorization_code"),
    Mfa("mfa"),
    Password ("password"),
    RefreshToken ("refresh_token");

    fun toPair(): Pair<String, String> = Pair(AuthKey.GrantType.apiKey, grantValue)

}

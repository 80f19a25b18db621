/*
 * Holds an authentication failure read by Gson, which maps snake_case JSON keys onto these fields.
 */
package com.syrero.android.models.authentication

import com.google.gson.annotations.SerializedName

data class AuthenticationError(
    @SerializedName("error") 
    val type: AuthenticationErrorType?,
    @SerializedName("error_description") 
    val description: String?,
    @SerializedName("mfa_token") 
    val assertionToken: String?,
    @SerializedName("redirect_uri") 
    val redirectUri: String?,
    val mfaChannels: List<MfaChannel>?,
)

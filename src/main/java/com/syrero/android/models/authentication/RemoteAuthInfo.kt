/*
 * Pairs an optional OAuth login response with access and refresh token expirations.
 */
package com.syrero.android.models.authentication

import com.syrero.android.models.OAuthLoginResponseBody

data class RemoteAuthInfo(
    val oAuthResponse: OAuthLoginResponseBody?,
    val accessTokenExpiration: Long,
    val refreshTokenExpiration: Long,
)

/*
 * Bundles local and remote authentication data with the login type, and any part may be null.
 */
package com.syrero.android.models.authentication

import com.syrero.android.models.OAuthRequestType

data class AuthStorage(
    val localAuth: LocalAuthInfo?,
    val remoteAuth: RemoteAuthInfo?,
    val loginType: OAuthRequestType?,
)

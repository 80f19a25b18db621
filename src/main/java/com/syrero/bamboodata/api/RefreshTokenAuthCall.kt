/*
 * Builds refresh-token grant parameters at construction from the stored auth info and push token.
 * When either is missing or blank, setupForAuthCall drops that parameter.
 */
package com.syrero.bamboodata.api

import com.syrero.android.stores.AuthenticationStore

import app.notifications.NotificationRepository

class RefreshTokenAuthCall : AuthCallBase() {
    init {
        setupForAuthCall(
            AuthGrantType.RefreshToken.toPair(),
            Pair(
                AuthParamKey.RefreshToken.apiKey,
                AuthenticationStore.authInfo?.refreshToken?.let { String(it) } ?: ""
            ),
            Pair(AuthParamKey.PushToken.apiKey, NotificationRepository.pushToken)
        )
    }
}

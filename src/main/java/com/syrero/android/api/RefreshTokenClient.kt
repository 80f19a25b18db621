/*
 * Configures a refresh-token call at construction, sending the refresh grant pair, the stored
 * refresh token converted to a string (null with no stored login response), and the current push
 * token.
 */
package com.syrero.android.api

import com.syrero.android.repositories.NotificationPromptState
import com.syrero.android.stores.AuthenticationStore

/**
 * Client to use when refreshing the access token
 */
class RefreshTokenClient : ParamMap() {

    init {
        setupForAuthCall(
            GrantType.RefreshToken.toPair(),
            AuthKey.RefreshToken.apiKey to AuthenticationStore.getOAuthLoginResponse()?.refreshToken?.concatToString(),
            AuthKey.PushToken.apiKey to NotificationPromptState.pushToken,
        )
    }

}

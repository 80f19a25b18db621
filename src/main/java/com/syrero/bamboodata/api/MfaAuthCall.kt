/*
 * Builds the MFA grant parameter map at construction. Through setupForAuthCall, a null or blank
 * domain or username, or a blank code or token, is left out of the request.
 */
package com.syrero.bamboodata.api

import com.syrero.android.models.authentication.MfaChannelType

class MfaAuthCall(
    mfaCode: String,
    assertionToken: String,
    mfaChannelType: MfaChannelType,
    username: String?,
    domain: String?
) : AuthCallBase() {
    init {
        setupForAuthCall(
            AuthGrantType.Mfa.toPair(),
            Pair(AuthParamKey.MfaCode.apiKey, mfaCode),
            Pair(AuthParamKey.Assertion.apiKey, assertionToken),
            Pair(AuthParamKey.MfaChannel.apiKey, mfaChannelType.apiString),
            Pair(AuthParamKey.Domain.apiKey, domain),
            Pair(AuthParamKey.Username.apiKey, username),
        )
    }
}

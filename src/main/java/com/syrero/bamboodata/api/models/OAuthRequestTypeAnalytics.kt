package com.syrero.bamboodata.api.models

import com.syrero.android.models.OAuthRequestType

/**
 * The sign-in method reported with login analytics: the MFA variants report their base method.
 */
fun OAuthRequestType?.getLoginType(): String = when (this) {
    OAuthRequestType.SingleSignOn -> "SSO"
    OAuthRequestType.Google, OAuthRequestType.GoogleMfa -> "Google"
    OAuthRequestType.Microsoft, OAuthRequestType.MicrosoftMfa -> "Microsoft"
    OAuthRequestType.UsernamePassword, OAuthRequestType.UsernamePwMfa -> "UsernamePassword"
    null -> "Unknown"
}

/** Whether the sign-in went through a second factor. */
fun OAuthRequestType?.isMfa(): Boolean =
    this == OAuthRequestType.GoogleMfa || this == OAuthRequestType.MicrosoftMfa || this == OAuthRequestType.UsernamePwMfa

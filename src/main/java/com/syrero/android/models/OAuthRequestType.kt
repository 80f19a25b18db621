package com.syrero.android.models

import android.os.Parcelable

import com.syrero.bamboodata.BambooApplication

import kotlinx.parcelize.Parcelize

/**
 * Tracking which token grabber you're using
 */
@Parcelize
enum class OAuthRequestType : Parcelable {
    SingleSignOn,
    Google,
    GoogleMfa,
    Microsoft,
    MicrosoftMfa,
    UsernamePassword,
    UsernamePwMfa;

    //---------------------
    // Helpers
    //---------------------

    val allowsBioAuth: Boolean
        get() = run {
            // Only SingleSignOn disallows biometric auth; every other type, including the MFA
            // variants, allows it.
            this != SingleSignOn
        }

    /**
     * Whether this is a single sign-on type
     */
    fun isAnySso(): Boolean =
        this == SingleSignOn
            || this == Google

    /**
     * Returns the MFA variant of this type; unexpected types are reported
     * and fall back to UsernamePwMfa
     */
    fun addMfa(): OAuthRequestType {
        // Only Google, UsernamePassword and Microsoft have a mapping. Calling this on SingleSignOn
        // or an MFA type reports an error rather than returning the type unchanged.
        return when (this) {
            Google -> GoogleMfa
            UsernamePassword -> UsernamePwMfa
            Microsoft -> MicrosoftMfa
            else -> {
                BambooApplication.getInstance()
                    .handleError(Error("Requested MFA for unexpected type: $this"))
                UsernamePwMfa
            }
        }
    }
}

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

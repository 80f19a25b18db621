/*
 * Lists the authentication error codes, and Gson maps each snake_case JSON string to its constant
 * through SerializedName.
 */
package com.syrero.android.models.authentication

import com.google.gson.annotations.SerializedName

/**
 * Gson turns a code not listed here into null rather than failing, which leaves
 * AuthenticationError.type null.
 */
enum class AuthenticationErrorType {
    @SerializedName("error_authenticating") errorAuthenticating,
    @SerializedName("mfa_required") mfaRequired,
    @SerializedName("mfa_not_setup") mfaNotSetup,
    @SerializedName("account_locked") accountLocked,
    @SerializedName("invalid_grant") invalidGrant,
    @SerializedName("invalid_token") invalidToken,
    @SerializedName("internal_error") internalError,
    @SerializedName("invalid_client") invalidClient,
    @SerializedName("onboarding_required") onboardingRequired,
}

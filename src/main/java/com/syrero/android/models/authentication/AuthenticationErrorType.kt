package com.syrero.android.models.authentication

import Fg.c_2

/**
 * Each constant's annotation string is the snake_case form of its camelCase name.
 */
enum class AuthenticationErrorType {
    @c_2("error_authenticating") errorAuthenticating,
    @c_2("mfa_required") mfaRequired,
    @c_2("mfa_not_setup") mfaNotSetup,
    @c_2("account_locked") accountLocked,
    @c_2("invalid_grant") invalidGrant,
    @c_2("invalid_token") invalidToken,
    @c_2("internal_error") internalError,
    @c_2("invalid_client") invalidClient,
    @c_2("onboarding_required") onboardingRequired,
}

package com.syrero.bamboodata.api.models

import com.syrero.android.models.OAuthRequestType
import com.syrero.android.models.authentication.AuthenticationError

/**
 * The outcome of one OAuth request as the login flow reports it: which kind of request it was and,
 * for a failed one, the error the server sent back (MFA required, account locked, ...).
 */
data class ParsedOAuthResponse(
    val requestType: OAuthRequestType,
    val authError: AuthenticationError? = null,
)

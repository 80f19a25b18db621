/*
 * Lists the notices startup may raise: data failure and deep-link mismatches.
 */
package com.syrero.android.models.startup

enum class StartupSnackbarRequest {
    NotifyDataFailure,
    NotifyDeepLinkCompanyMismatch,
    NotifyDeepLinkUserMismatch,
}

/*
 * Classifies why remote authentication failed as a closed set of variants, and the companion
 * builder maps an HTTP status code onto three of them.
 */
package com.syrero.android.models.startup

sealed class RemoteAuthFailureType {

    data object Reachability: RemoteAuthFailureType()

    data class Server(val responseCode: Int): RemoteAuthFailureType()

    data object MobileAppDisabled: RemoteAuthFailureType()

    data object RefreshTokenMissingOrExpired: RemoteAuthFailureType()

    data object LockedOut: RemoteAuthFailureType()

    data object EnvironmentMismatch: RemoteAuthFailureType()

    data object QrCodeFailed: RemoteAuthFailureType()

    data class Unknown(val responseCode: Int?): RemoteAuthFailureType()

    companion object {
        /**
         * Checks run in order: 401 gives LockedOut, 500..599 gives Server keeping the code (503
         * stays 503), and anything else, such as 404, gives Reachability.
         */
        fun build(responseCode: Int): RemoteAuthFailureType {
            return when {
                responseCode == 401 ->
                    LockedOut
                responseCode in 500..599 ->
                    Server(responseCode)
                else ->
                    Reachability
            }
        }
    }
}

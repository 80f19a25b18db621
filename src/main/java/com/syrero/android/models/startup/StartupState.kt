/*
 * Models the startup flow as a closed set of states, almost all stateless objects. Only
 * FailedRemoteAuth carries data, and its builder turns a request error into that state, reporting
 * Server and Unknown failures to the error logger.
 */
package com.syrero.android.models.startup

import com.syrero.bamboodata.api.RequestError
import java.util.UUID
import logging.ErrorLogger

sealed class StartupState() {

    data object FixedIds: StartupState()

    data object NeedsAppUpdate: StartupState()

    data object LoggedOut: StartupState()

    data object LoggedIn: StartupState()

    data object Ready: StartupState()

    data object PassedLocalAuth: StartupState()

    data object ProcessingLocalAuth: StartupState()

    data object FailedLocalAuth: StartupState()

    data object ProcessingRemoteAuth: StartupState()

    data object PassedRemoteAuth: StartupState()

    /**
     * A plain class rather than a data class, so two instances with equal fields still compare by
     * identity.
     */
    class FailedRemoteAuth(val failureType: RemoteAuthFailureType, val uuid: UUID? = null): StartupState() {
        companion object {
            fun build(error: RequestError): FailedRemoteAuth {
                // A fresh id for each failure ties the logged report to this state.
                val uuid = UUID.randomUUID()

                val failureType = RemoteAuthFailureType.build(error.statusCode)

                when (failureType) {
                    // The error is reported, not thrown
                    is RemoteAuthFailureType.Server, is RemoteAuthFailureType.Unknown ->
                        ErrorLogger.report(Error(
                            "Failed login: $uuid. ${failureType::class.java.canonicalName}",
                            error
                        ))

                    else -> {}
                }

                return FailedRemoteAuth(failureType, uuid)
            }

            /**
             * Builds an Unknown failure with no code and no id, and reports nothing.
             */
            fun unknown(): FailedRemoteAuth = FailedRemoteAuth(
                RemoteAuthFailureType.Unknown(null),
                null
            )
        }
    }

    data object ProcessingDeeplink: StartupState()

    data object ErrorInDataRefresh: StartupState()

}

/*
 * Runs the passkey registration, sign-in, listing and deletion calls against the authentication
 * service and turns each outcome into an ApiResult. Every method follows the same shape: look up
 * the service, make one call, and wrap the response with ApiResult.success, or turn a
 * non-cancellation exception into an error result through fromRequestError. The class holds no
 * fields, so nothing links a start call to its matching complete call except what the caller puts
 * in the request objects.
 */
package app.data.state

import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.RequestError
import com.syrero.bamboodata.models.passkeys.AuthenticationCompleteRequest
import com.syrero.bamboodata.models.passkeys.AuthenticationCompleteResponse
import com.syrero.bamboodata.models.passkeys.AuthenticationStartRequest
import com.syrero.bamboodata.models.passkeys.AuthenticationStartResponse
import com.syrero.bamboodata.models.passkeys.DeletePasskeyResponse
import com.syrero.bamboodata.models.passkeys.GetPasskeysResponse
import com.syrero.bamboodata.models.passkeys.RegistrationCompleteRequest
import com.syrero.bamboodata.models.passkeys.RegistrationCompleteResponse
import com.syrero.bamboodata.models.passkeys.RegistrationStartResponse
import kotlin.coroutines.cancellation.CancellationException

/**
 * Repository to handle Passkey operations
 */
class PasskeysRepository {

    /**
     * Start passkey registration.
     */
    suspend fun startRegistration(): ApiResult<RegistrationStartResponse> {
        // Any exception other than cancellation, including one thrown while getting the service,
        // becomes an error result, so callers see a throw from these methods only on cancellation.
        return try {
            // The service is looked up again on every call rather than stored, so the repository
            // keeps no reference between calls.
            val service = ApiServiceFactory.getAuthenticationService()
            val response = service.startPasskeysRegistrationSuspend()
            // No code is passed, so the code field of a success result from this class is null.
            ApiResult.success(response)
        } catch (e: CancellationException) {
            // Rethrowing keeps coroutine cancellation working; if the general handler below caught
            // it, a cancelled caller would get an error result and the cancellation would stop
            // propagating.
            throw e
        } catch (e: Exception) {
            // Only the exception's message reaches the RequestError, and that message may be null;
            // the exception itself and its type are dropped.
            ApiResult.fromRequestError(RequestError(e.message, null, null, null))
        }
    }

    /**
     * Complete passkey registration - sends the request to the server.
     */
    suspend fun completeRegistration(
        request: RegistrationCompleteRequest
    ): ApiResult<RegistrationCompleteResponse> {
        return try {
            val service = ApiServiceFactory.getAuthenticationService()
            // The request is forwarded unchanged, and this method does not check that
            // startRegistration ran first.
            val response = service.completePasskeysRegistrationSuspend(request)
            ApiResult.success(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.fromRequestError(RequestError(e.message, null, null, null))
        }
    }

    /**
     * Start passkey authentication (sign-in).
     */
    suspend fun startAuthentication(request: AuthenticationStartRequest): ApiResult<AuthenticationStartResponse> {
        return try {
            val service = ApiServiceFactory.getAuthenticationService()
            // Unlike startRegistration, the sign-in start takes a request, which is forwarded as
            // is.
            val response = service.startPasskeysAuthenticationSuspend(request)
            ApiResult.success(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.fromRequestError(RequestError(e.message, null, null, null))
        }
    }

    /**
     * Complete passkey authentication - sends the assertion to the server.
     */
    suspend fun completeAuthentication(
        request: AuthenticationCompleteRequest
    ): ApiResult<AuthenticationCompleteResponse> {
        return try {
            val service = ApiServiceFactory.getAuthenticationService()
            val response = service.completePasskeysAuthenticationSuspend(request)
            ApiResult.success(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.fromRequestError(RequestError(e.message, null, null, null))
        }
    }

    /**
     * Get all passkeys for a user.
     */
    suspend fun getUserPasskeys(userId: String): ApiResult<GetPasskeysResponse> {
        return try {
            val service = ApiServiceFactory.getAuthenticationService()
            // userId is passed straight through, so an empty or unknown id is left to the service,
            // and any thrown failure becomes an error result.
            val response = service.getUserPasskeysSuspend(userId)
            ApiResult.success(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.fromRequestError(RequestError(e.message, null, null, null))
        }
    }

    /**
     * Delete a specific passkey by userId and credentialId.
     */
    suspend fun deletePasskey(
        userId: String,
        credentialId: String
    ): ApiResult<DeletePasskeyResponse> {
        return try {
            val service = ApiServiceFactory.getAuthenticationService()
            // Both delete methods return the same response type, so a caller cannot tell a single
            // delete from a bulk delete by the result type alone.
            val response = service.deletePasskey(userId, credentialId)
            ApiResult.success(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            ApiResult.fromRequestError(RequestError(e.message, null, null, null))
        }
    }

    /**
     * Delete all passkeys for a user.
     */
    suspend fun deleteAllPasskeys(userId: String): ApiResult<DeletePasskeyResponse> {
        return try {
            val service = ApiServiceFactory.getAuthenticationService()
            val response = service.deleteAllPasskeys(userId)
            ApiResult.success(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // As in every method here, a failure gives status ERROR with null data.
            ApiResult.fromRequestError(RequestError(e.message, null, null, null))
        }
    }
}

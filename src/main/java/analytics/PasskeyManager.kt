/*
 * Bridges passkey registration and sign-in between JSON strings and typed repository calls. The
 * start methods fetch options and turn them into JSON with Gson. The complete methods parse the
 * returned JSON into typed request bodies before sending them, and every outcome is returned as an
 * ApiResult. Whether to prompt the user to add a passkey depends on a password flag set from
 * outside, two EmployeeStore flags and a lookup of the user's passkeys. One shared instance lives
 * in the companion object, and whichever factory method runs first fixes its dependencies.
 */
package analytics

import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.data.state.PasskeysRepository
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.GsonUtil
import com.syrero.bamboodata.api.RequestError
import com.syrero.bamboodata.api.services.OAuthService
import com.syrero.bamboodata.models.passkeys.AuthenticationAssertion
import com.syrero.bamboodata.models.passkeys.AuthenticationCompleteRequest
import com.syrero.bamboodata.models.passkeys.AuthenticationCompleteResponse
import com.syrero.bamboodata.models.passkeys.AuthenticationStartPayload
import com.syrero.bamboodata.models.passkeys.AuthenticationStartRequest
import com.syrero.bamboodata.models.passkeys.RegistrationAttestationRequest
import com.syrero.bamboodata.models.passkeys.RegistrationCompleteRequest
import com.syrero.bamboodata.models.passkeys.RegistrationCompleteResponse
import com.syrero.bamboodata.models.passkeys.RegistrationOptions
import com.syrero.android.stores.EmployeeStore
import kotlin.coroutines.cancellation.CancellationException

/**
 * Orchestrates passkey business logic.
 *
 * Fetches registration options and operates on attestation/complete DTOs.
 */
class PasskeyManager(
    private val passkeysRepository: PasskeysRepository,
    private val employeeStore: EmployeeStore,
) {
    /**
     * Starts false, so the passkey prompt stays hidden until setAllowsPassword(true) is called; it
     * is held only in this instance.
     */
    private var allowsPassword: Boolean = false

    fun setAllowsPassword(value: Boolean?) {
        // Both null and false map to false; only an explicit true enables it.
        allowsPassword = value == true
    }

    fun getAllowsPassword(): Boolean = allowsPassword

    /** Whether signing in with a password is allowed for this account. */
    fun isAccessAllowed(): Boolean = allowsPassword

    /**
     * The local flags are checked first, so the network lookup runs only when none of them rules
     * the prompt out. A failed lookup counts as no passkeys, so it can still lead to true.
     */
    suspend fun shouldShowPasskeyModal(): Boolean {
        if (employeeStore.showLaterPasskeysModal) return false
        if (employeeStore.hasDismissedPasskeysModal) return false
        if (!allowsPassword) return false
        return !userHasPasskeys()
    }

    suspend fun startRegistrationJson(): ApiResult<String> {
        val res = passkeysRepository.startRegistration()
        return when (res.status) {
            OutcomeState.SUCCESS -> {
                // A success with null data or null options is turned into an error rather than an
                // empty success.
                val options: RegistrationOptions? = res.data?.options
                if (options != null) {
                    // The options are returned as a JSON string instead of the typed object.
                    val json = GsonUtil.createGson().toJson(options)
                    ApiResult.success(json)
                } else {
                    ApiResult.error("Missing registration options", null)
                }
            }
            OutcomeState.ERROR -> {
                ApiResult.error(res.message, res.code)
            }
        }
    }

    suspend fun completeRegistrationFromJson(
        registrationResponseJson: String,
    ): ApiResult<RegistrationCompleteResponse> {
        // Gson parse failures and repository exceptions alike become error results instead of
        // propagating.
        return try {
            val attestation = GsonUtil.createGson()
                .fromJson(registrationResponseJson, RegistrationAttestationRequest::class.java)
            val payload = RegistrationCompleteRequest(attestation = attestation)
            passkeysRepository.completeRegistration(payload)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only the exception message is kept; the other RequestError fields are null.
            ApiResult.fromRequestError(RequestError(e.message, null, null, null))
        }
    }

    /**
     * Starts a passkey sign-in; the payload holds the options for the credential manager as JSON
     * and the token that completes the sign-in.
     */
    suspend fun startAuthenticationJson(username: String?, domain: String?): ApiResult<AuthenticationStartPayload> {
        val res = passkeysRepository.startAuthentication(AuthenticationStartRequest(username, domain))
        val response = res.data
        return when {
            // A success status with null data falls through to the error branch and reuses
            // res.message and res.code.
            res.status == OutcomeState.SUCCESS && response != null ->
                ApiResult.success(AuthenticationStartPayload(GsonUtil.createGson().toJson(response.options), response.token))
            else -> ApiResult.error(res.message, res.code)
        }
    }

    suspend fun completeAuthenticationFromJson(
        authenticationResponseJson: String,
        token: String,
        username: String?,
        domain: String?,
    ): ApiResult<AuthenticationCompleteResponse> {
        return try {
            val assertion = GsonUtil.createGson()
                .fromJson(authenticationResponseJson, AuthenticationAssertion::class.java)
            // Scope and client id come from global configuration, not parameters; token should be
            // the one from the start payload.
            val payload = AuthenticationCompleteRequest(OAuthService.scope, username, domain, token, assertion,
                ApiServiceFactory.environment.clientId)
            passkeysRepository.completeAuthentication(payload)
        } catch (e: CancellationException) {
            // Same cancellation rule as in completeRegistrationFromJson.
            throw e
        } catch (e: Exception) {
            ApiResult.fromRequestError(RequestError(e.message, null, null, null))
        }
    }

    /**
     * Either this flag or the dismiss flag alone hides the prompt; nothing in this class clears
     * them.
     */
    fun snoozePasskeysModal() {
        employeeStore.showLaterPasskeysModal = true
    }

    fun dismissPasskeysModal() {
        employeeStore.hasDismissedPasskeysModal = true
    }

    suspend fun userHasPasskeys(): Boolean {
        val res = passkeysRepository.getUserPasskeys(employeeStore.currentUserId)
        return when (res.status) {
            // Null data or null credentials count as having no passkeys.
            OutcomeState.SUCCESS -> res.data?.credentials?.isNotEmpty() == true
            OutcomeState.ERROR -> false
        }
    }

    companion object {
        @Volatile
        private var instance: PasskeyManager? = null

        fun getOrCreate(
            passkeysRepository: PasskeysRepository,
            employeeStore: EmployeeStore,
        ): PasskeyManager {
            // Double-checked locking: the second null check inside the lock stops two threads from
            // each creating an instance, and @Volatile makes the write visible.
            return instance ?: synchronized(this) {
                instance ?: PasskeyManager(passkeysRepository, employeeStore).also {
                    instance = it
                }
            }
        }

        /**
         * Shares the instance with getOrCreate, so if getOrCreate ran first, its dependencies are
         * kept and these defaults are ignored.
         */
        fun createDefault(): PasskeyManager {
            return instance ?: synchronized(this) {
                instance ?: PasskeyManager(PasskeysRepository(), EmployeeStore).also {
                    instance = it
                }
            }
        }
    }
}


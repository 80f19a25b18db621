package app.data.state

import okhttp3.ResponseBody
import accessibility.AnalyticsTracker
import accessibility.Event
import analytics.PasskeyManager
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.notifications.NotificationRepository
import app.util.runAsync
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.ApiUrlOverride
import com.syrero.bamboodata.api.AuthCallBase
import com.syrero.bamboodata.api.AuthParamKey
import com.syrero.bamboodata.api.MfaAuthCall
import com.syrero.bamboodata.api.RequestError
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.bamboodata.api.SsoTokenRequestBody
import com.syrero.bamboodata.api.UsernamePasswordRequestBody
import com.syrero.android.models.OAuthLoginResponseBody
import com.syrero.android.models.OAuthRequestType
import com.syrero.bamboodata.api.models.ParsedOAuthResponse
import com.syrero.bamboodata.api.models.UserInfoResponseBody
import com.syrero.bamboodata.api.runRequest
import com.syrero.bamboodata.api.services.ChangePasswordBody
import com.syrero.android.services.ChangePasswordResponse
import com.syrero.android.services.GetLoginMethodsRequestBody
import com.syrero.android.services.GetLoginMethodsResponse
import com.syrero.bamboodata.api.services.ResetPasswordRequestBody
import com.syrero.android.services.SsoType
import com.syrero.bamboodata.log
import com.syrero.android.models.authentication.MfaChannelType
import com.syrero.android.models.startup.RemoteAuthFailureType
import com.syrero.android.models.startup.StartupActionRequest
import com.syrero.android.models.startup.StartupState
import com.syrero.android.stores.AuthenticationStore
import com.syrero.bamboodata.stores.CompanyStore
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.stores.FeatureToggle
import com.syrero.bamboodata.stores.PreLoginStore
import com.syrero.bamboodata.stores.StartupStore
import java.util.UUID

/**
 * Instance methods start the login-related network requests, and their results flow into the
 * shared companion state. The companion stores tokens, posts result events and keeps a background
 * refresh timer aligned with the stored access token expiry.
 */
class LoginRepository {
    /**
     * Process-wide session state, shared by every LoginRepository instance. It holds the result
     * LiveData, the last failed OAuth response, the single sign-on state and a lazily started
     * handler thread that drives token refresh.
     */
    companion object AuthSessionManager {
        /**
         * Written with postValue from network callbacks and background threads, so observers
         * receive events on the main thread. Two posts in quick succession can collapse into the
         * later one before an observer sees the first.
         */
        val authResultLiveData = MutableLiveData<ConsumableEvent<ParsedOAuthResponse>>()
        /**
         * Read-only view of the same object, handed to instances through resultLiveData.
         */
        private val authResultLiveDataView: LiveData<ConsumableEvent<ParsedOAuthResponse>> = authResultLiveData

        /**
         * Serializes refreshTokenInBackground, so a timer refresh and a startup refresh never send
         * refresh requests at the same time. A second caller waits, then sends its own request.
         */
        private val lock = Any()

        /** The random state sent with the latest single sign-on authorize URL. */
        private var ssoState: String? = null

        /** True when [state], returned with a single sign-on redirect, is the one sent last. */
        fun isSsoState(state: String?): Boolean = state != null && state == ssoState

        private fun postLoginMethodsError(
            data: MutableLiveData<ApiResult<GetLoginMethodsResponse>>,
            response: RequestError
        ) {
            data.postValue(ApiResult.fromRequestError(response))
        }

        /**
         * Success path for the login-methods request. The company colors, the recorded response
         * and, with the passkey toggle on, the password allowance are all written before the
         * LiveData post, so observers react to already-updated stores. A null response is passed
         * on as null to each of them.
         */
        private fun postLoginMethodsResult(
            data: MutableLiveData<ApiResult<GetLoginMethodsResponse>>,
            response: GetLoginMethodsResponse?,
            integer: Int?
        ) {
            PreLoginStore.updateColors(response?.companyColors)
            PreLoginStore.recordGetLoginMethods(response)
            if (FeatureToggle.Passkeys.isEnabled) {
                PasskeyManager.createDefault().setAllowsPassword(response?.allowPasswordLogin)
            }

            data.postValue(ApiResult.success(response, integer))
        }

        /**
         * Last failed OAuth result, kept so reportCurrentOAuthError can repost it. It is cleared
         * on login success and by clearLoginState.
         */
        private var lastOAuthResponse: ParsedOAuthResponse? = null

        /**
         * Failure path of every login callback. It keeps the parsed error for later reposting and
         * posts an error event whose fallback message embeds the enum name, e.g. "Unable to login
         * using Google". The monitor LiveData fires for success and failure alike, so it signals
         * completion, not outcome.
         */
        private fun postOAuthError(
            type: OAuthRequestType,
            data: MutableLiveData<Event<Unit>>?,
            response: RequestError
        ) {
            val parsedResponse = ParsedOAuthResponse(type, response.authenticationError)
            lastOAuthResponse = parsedResponse

            authResultLiveData.postValue(
                ConsumableEvent.error(response.message
                    ?: "Unable to login using ${type.name}", response.statusCode, parsedResponse)
            )

            data?.postValue(Event(Unit))
        }

        /**
         * The success event for observers is not posted here. It comes later from
         * postEmployeeInfo, after the user-info request answers, while the monitor fires right
         * away.
         */
        private fun handleOAuthSuccess(
            type: OAuthRequestType,
            data: MutableLiveData<Event<Unit>>?,
            tokenResponse: OAuthLoginResponseBody
        ) {
            val parsedResponse = ParsedOAuthResponse(type)
            AuthSessionManager.onLoginSuccess(tokenResponse, parsedResponse)
            data?.postValue(Event(Unit))
        }

        /**
         * Turns a refresh outcome into the boolean for checkStartupState. Only PassedRemoteAuth
         * counts as logged in and is written to StartupStore; failure states leave the store as it
         * was.
         */
        private fun notifyStartupState(callback: (Boolean) -> Unit, status: StartupState) {
            if (status == StartupState.PassedRemoteAuth) {
                StartupStore.updateStartupState(status)
            }

            callback(status == StartupState.PassedRemoteAuth)
        }

        /**
         * These three error/result pairs each map one request's callback onto the caller's
         * LiveData, carrying the HTTP code on success. Unlike the login-methods pair, they touch
         * no store.
         */
        @Suppress("MagicNumber")
        private fun postSmsError(
            data: MutableLiveData<ApiResult<ResponseBody>>,
            response: RequestError
        ) {
            data.postValue(ApiResult.fromRequestError(response))
        }

        private fun postSmsResult(
            data: MutableLiveData<ApiResult<ResponseBody>>,
            authData: ResponseBody?,
            integer: Int?
        ) {
            data.postValue(ApiResult.success(authData, integer))
        }

        @Suppress("MagicNumber")
        private fun postResetPasswordError(
            data: MutableLiveData<ApiResult<ResponseBody>>,
            response: RequestError
        ) {
            data.postValue(ApiResult.fromRequestError(response))
        }

        private fun postResetPasswordResult(
            data: MutableLiveData<ApiResult<ResponseBody>>,
            authData: ResponseBody?,
            integer: Int?
        ) {
            data.postValue(ApiResult.success(authData, integer))
        }

        @Suppress("MagicNumber")
        private fun postSetSmsError(
            data: MutableLiveData<ApiResult<ResponseBody>>,
            response: RequestError
        ) {
            data.postValue(ApiResult.fromRequestError(response))
        }

        private fun postSetSmsResult(
            data: MutableLiveData<ApiResult<ResponseBody>>,
            authData: ResponseBody?,
            integer: Int?
        ) {
            data.postValue(ApiResult.success(authData, integer))
        }

        /**
         * Both are lazy, so the handler thread starts only on the first schedule or cancel. The
         * runnable must stay a single instance, because removeCallbacks only removes what
         * postDelayed queued with that same object.
         */
        private val handlerLazy = lazy { createHandler() }
        private val refreshRunnableLazy = lazy { createRefreshRunnable() }

        private fun createRefreshRunnable(): Runnable {
            return Runnable { runRefresh() }
        }

        /**
         * A timer-fired refresh has no callback. Its only effect is the stored tokens, and
         * storeAuthInfo reschedules the next refresh on success.
         */
        private fun runRefresh() {
            refreshAuthInfo()
        }

        private fun getHandler(): Handler {
            return handlerLazy.value
        }

        /**
         * The refresh runnable runs on this named thread's looper. The network work itself is
         * moved off it again by runAsync in refreshAuthInfo.
         */
        private fun createHandler(): Handler {
            return HandlerThread(LoginRepository::class.java.simpleName)
                .also { it.start() }
                .let { handler -> Handler(handler.looper) }
        }

        private fun getRefreshRunnable(): Runnable {
            return refreshRunnableLazy.value
        }

        /**
         * Completion order: store tokens and schedule refresh, finish pre-login, set the startup
         * state, drop any stored error, refresh notifications, then fetch user info. Observers get
         * a success event only after the IDs are saved, or an error event carrying the same parsed
         * response if that fetch fails.
         */
        fun onLoginSuccess(authInfo: OAuthLoginResponseBody, oAuthResponse: ParsedOAuthResponse) {
            storeLoginInfo(authInfo, oAuthResponse.requestType)

            PreLoginStore.onLogin()

            // Set startup state to passed now that we're officially logged in
            StartupStore.updateStartupState(StartupState.PassedRemoteAuth)
            clearCurrentOAuthResponse()

            NotificationRepository.refreshNotifications()

            ApiServiceFactory.getOAuthService().getUserInfo()
                .enqueue(
                    ResponseCallback(
                        { response -> postEmployeeInfo(oAuthResponse, response) },
                        { response -> postEmployeeInfoError(oAuthResponse, response) })
                )
        }

        /**
         * Chooses the local check after a restart, and biometric takes precedence over PIN. With
         * both enabled the result is ProcessingLocalAuth with CheckBiometric; with neither it is
         * PassedLocalAuth with no action.
         */
        fun resolveLoggedInState(): Pair<StartupState, StartupActionRequest> {
            val authStore = AuthenticationStore
            var status: StartupState = StartupState.PassedLocalAuth
            var action: StartupActionRequest = StartupActionRequest.None
            if (authStore.isUsingBiometric) {
                status = StartupState.ProcessingLocalAuth
                action = StartupActionRequest.CheckBiometric
            } else if (authStore.hasPinEnabled) {
                status = StartupState.ProcessingLocalAuth
                action = StartupActionRequest.CheckPin
            }

            return Pair(status, action)
        }

        /**
         * Pausing and stopping both only cancel the pending refresh; tokens stay stored.
         */
        fun onAuthPause() {
            // disable refresh timer
            cancelTokenRefresh()
        }

        fun onAuthStop() {
            // disable refresh timer
            cancelTokenRefresh()
        }

        /**
         * Null IDs are stored as empty strings. handleStateChange treats two blank IDs as missing
         * and fetches them again on the next remote auth.
         */
        private fun postEmployeeInfo(
            response: ParsedOAuthResponse,
            employeeInfoResponse: UserInfoResponseBody
        ) {
            val employeeStore = EmployeeStore
            employeeStore.currentEmployeeId = employeeInfoResponse.employeeId?.toString() ?: ""
            employeeStore.currentUserId = employeeInfoResponse.userId?.toString() ?: ""

            authResultLiveData.postValue(ConsumableEvent.success(response))
        }

        /**
         * The error carries the original parsed response, so observers still know which login type
         * succeeded before the user-info call failed.
         */
        private fun postEmployeeInfoError(oAuthResponse: ParsedOAuthResponse, error: RequestError) {
            authResultLiveData.postValue(
                ConsumableEvent.error(
                    error.message ?: "Unable to retrieve employee information.",
                    error.statusCode,
                    oAuthResponse
                )
            )
        }

        /**
         * Every user-info failure here becomes FailedRemoteAuth with Unknown(null), whatever
         * status code the error has.
         */
        private fun notifyUserInfoError(callback: (StartupState) -> Unit, error: RequestError) {
            callback(
                StartupState.FailedRemoteAuth(RemoteAuthFailureType.Unknown(null))
            )
        }

        /**
         * Used after a token refresh; storeLoginInfo is used after a login. Both reschedule the
         * timer from the new expiry.
         */
        private fun storeAuthInfo(authInfo: OAuthLoginResponseBody) {
            AuthenticationStore.storeAuthInfo(authInfo)
            scheduleTokenRefresh()
        }

        /**
         * Besides the tokens, it records the request type and, when the response has one, the
         * company domain as entered.
         */
        private fun storeLoginInfo(authInfo: OAuthLoginResponseBody, requestType: OAuthRequestType) {
            log("store $requestType")
            authInfo.companyDomain?.let { CompanyStore.setCompanyDomainAsEntered(it) }
            AuthenticationStore.storeAuthInfo(authInfo, requestType)
            scheduleTokenRefresh()
        }

        /**
         * Startup entry for remote auth. The caller's callback is wrapped so that success can be
         * tracked and the IDs repaired, then resolveStartupAuth picks between checking the token,
         * refreshing it, or failing.
         */
        fun performRemoteAuth(
            forceIdUpdate: Boolean = false,
            successName: String? = null,
            externalCallback: (StartupState) -> Unit
        ) {
            val callback = createStateHandler(forceIdUpdate, successName, externalCallback)

            resolveStartupAuth(callback)
        }

        private fun createStateHandler(
            forceIdUpdate: Boolean,
            successName: String?,
            callback: (StartupState) -> Unit
        ): (StartupState) -> Unit {
            return { newState ->
                handleStateChange(successName, newState, forceIdUpdate, callback)
            }
        }

        /**
         * Analytics fire on PassedRemoteAuth before any ID fetch, so they are tracked even if that
         * fetch later fails. When an ID update is due, the caller receives FixedIds or a failure
         * instead of PassedRemoteAuth. Every other state passes straight through.
         */
        private fun handleStateChange(
            successName: String?,
            newState: StartupState,
            forceIdUpdate: Boolean,
            callback: (StartupState) -> Unit
        ) {
            val successComplete = newState == StartupState.PassedRemoteAuth
            if (successComplete && !successName.isNullOrBlank()) {
                AnalyticsTracker.trackEvent(successName)
            }

            val employeeStore = EmployeeStore
            // Both IDs must be blank to trigger a fetch. For example, an empty employee ID with
            // user ID "7" does not trigger one unless forceIdUpdate is set.
            val doIdUpdate =
                forceIdUpdate || (employeeStore.currentEmployeeId.isBlank() && employeeStore.currentUserId.isBlank())
            if (newState == StartupState.PassedRemoteAuth && doIdUpdate) {
                ApiServiceFactory.getOAuthService().getUserInfo()
                    .enqueue(
                        ResponseCallback(
                            { response -> applyUserInfoAndNotify(callback, response) },
                            { error -> notifyUserInfoError(callback, error) })
                    )
            } else {
                callback(newState)
            }
        }

        /**
         * FixedIds reports success together with freshly stored IDs.
         */
        private fun applyUserInfoAndNotify(
            callback: (StartupState) -> Unit,
            employeeInfoResponse: UserInfoResponseBody
        ) {
            EmployeeStore.currentEmployeeId = employeeInfoResponse.employeeId?.toString() ?: ""
            EmployeeStore.currentUserId = employeeInfoResponse.userId?.toString() ?: ""
            callback(StartupState.FixedIds)
        }

        /**
         * Remaining time is in seconds, the same unit scheduleTokenRefresh multiplies by 1000.
         * With more than 200 seconds left, the server only confirms the token. With 150 seconds
         * left and a usable refresh token, a refresh runs; without one, it fails at once with no
         * request.
         */
        private fun resolveStartupAuth(callback: (StartupState) -> Unit) {
            val authStore = AuthenticationStore
            if (authStore.accessTokenRemainingTime > 200) {
                checkAuthorization(callback)
            } else {
                if (authStore.isRefreshTokenMissingOrExpired) {
                    callback(StartupState.FailedRemoteAuth(RemoteAuthFailureType.RefreshTokenMissingOrExpired))
                } else {
                    refreshAuthInfo(callback)
                }
            }
        }

        /**
         * Canceling first keeps at most one refresh queued. With 3600 seconds left the delay is
         * 3540 × 1000 = 3,540,000 ms; with 30 seconds left, max(−30, 1) gives 1000 ms.
         */
        private fun scheduleTokenRefresh() {
            val authStore = AuthenticationStore
            log("time")
            val handler = getHandler()
            val refreshRunnable = getRefreshRunnable()
            cancelTokenRefresh()

            // Refresh a minute before the access token expires, at least one second from now
            val timeToRefresh = Math.max(authStore.accessTokenRemainingTime - 60, 1) * 1000
            handler.postDelayed(refreshRunnable, timeToRefresh)
        }

        /**
         * Only removes queued posts of the shared runnable. A refresh already running on another
         * thread is unaffected.
         */
        private fun cancelTokenRefresh() {
            val handler = getHandler()
            val nextRunnable = getRefreshRunnable()
            handler.removeCallbacks(nextRunnable)
        }

        /**
         * Asks the server whether the current access token is accepted. On success the callback
         * runs first, then the timer is rescheduled; an error becomes a failure built from the
         * request error.
         */
        private fun checkAuthorization(callback: (StartupState) -> Unit) {
            ApiServiceFactory.authenticationService.getIsAuthorized()
                .enqueue(
                    ResponseCallback(
                        { notifyAuthorized(callback, it) },
                        { notifyAuthorizationError(callback, it) })
                )
        }

        private fun notifyAuthorized(callback: (StartupState) -> Unit, response: Unit) {
            callback(StartupState.PassedRemoteAuth)
            scheduleTokenRefresh()
        }

        private fun notifyAuthorizationError(callback: (StartupState) -> Unit, error: RequestError) {
            callback(StartupState.FailedRemoteAuth.build(error))
        }

        /**
         * Reposts the stored failure with an empty message and status 401, so an observer attached
         * later still sees it. With no stored failure, nothing is posted.
         */
        fun reportCurrentOAuthError() {
            val lastOAuthResponse = lastOAuthResponse
            if (lastOAuthResponse != null) {
                val event = ConsumableEvent.error("", 401, lastOAuthResponse)
                authResultLiveData.postValue(event)
            }
        }

        fun clearCurrentOAuthResponse() {
            lastOAuthResponse = null
        }

        /**
         * Runs a blocking request on the runAsync thread while holding the lock. Only a 2xx
         * response with a non-null body stores the tokens and yields PassedRemoteAuth. A
         * non-success response is turned into a RequestError from its message, code, body and
         * headers, and any throwable becomes one with code −1. The callback runs inside the lock,
         * so a slow callback delays other refreshes.
         */
        private fun refreshTokenInBackground(
            callback: ((StartupState) -> Unit)?
        ) {
            synchronized(lock) {
                var status: StartupState = StartupState.FailedRemoteAuth.unknown()
                try {
                    val response = ApiServiceFactory.getOAuthService().refreshToken()
                        .execute()

                    val body = response.body()
                    if (body != null && response.isSuccessful) {
                        AuthSessionManager.storeAuthInfo(body)
                        status = StartupState.PassedRemoteAuth
                    } else {
                        status = StartupState.FailedRemoteAuth.build(
                            RequestError(
                                response.message() ?: "Unknown",
                                response.code(),
                                response.errorBody(),
                                response.headers()
                            )
                        )
                    }
                } catch (e: Throwable) {
                    val requestError = RequestError(e.message ?: "Error: unknown error occurred.", -1, null, null)

                    status = StartupState.FailedRemoteAuth.build(requestError)
                }

                callback?.invoke(status)
            }
        }

        /**
         * The null default is the timer path; checkStartupState and resolveStartupAuth pass a
         * callback.
         */
        fun refreshAuthInfo(callback: ((StartupState) -> Unit)? = null) {
            runAsync {
                refreshTokenInBackground(callback)
            }
        }

        /** The app came to the foreground: a logged-in session gets its token refresh timer back. */
        fun onAppForeground() {
            if (AuthenticationStore.isLoggedIn) scheduleTokenRefresh()
        }

        /** The app went to the background: the refresh timer stops, as in onAuthStop. */
        fun onAppBackground() = onAuthStop()

        /**
         * The user left single sign-on before the identity provider answered: the screens waiting
         * for the result get an error event for a single sign-on request, so they stop loading.
         */
        fun onAuthenticationCancelled() {
            // The event always uses the SingleSignOn type and a null status, even when the flow
            // started from a Google or Microsoft URL.
            authResultLiveData.postValue(
                ConsumableEvent.error("Single sign-on was cancelled.", null, ParsedOAuthResponse(OAuthRequestType.SingleSignOn))
            )
        }

        /** Forgets the login state: no further token refresh and no pending OAuth response. */
        fun clearLoginState() {
            cancelTokenRefresh()
            clearCurrentOAuthResponse()
        }
    }

    /**
     * Credentials are sent with the pre-login entered domain. The outcome arrives as a
     * UsernamePassword event, and the optional monitor fires when the request completes.
     */
    fun usernamePasswordLogin(
        email: String,
        password: CharArray,
        monitorLiveData: MutableLiveData<Event<Unit>>? = null
    ) {
        ApiServiceFactory.getLoginService().usernamePasswordLogin(
            UsernamePasswordRequestBody(
                email,
                password,
                PreLoginStore.enteredDomain
            )
        ).enqueue(buildLoginCallback(OAuthRequestType.UsernamePassword, monitorLiveData))
    }

    fun resetPassword(
        username: String, domain: String?, data: MutableLiveData<ApiResult<ResponseBody>>
    ) {
        val body = ResetPasswordRequestBody(username, domain)
        ApiServiceFactory.getLoginService().resetPassword(body)
            .enqueue(
                ResponseCallback(
                    successWithCodeCallback = { response, code -> postResetPasswordResult(data, response, code) },
                    failureCallback = { error -> postResetPasswordError(data, error) })
            )
    }

    /**
     * The assertion is passed unchanged, together with the environment client ID.
     */
    fun requestSms(
        assertion: String, data: MutableLiveData<ApiResult<ResponseBody>>
    ) {
        val body = AuthCallBase()
        body.setup(
            AuthParamKey.ClientId.apiKey to ApiServiceFactory.environment.clientId, AuthParamKey.Assertion.apiKey to assertion
        )
        ApiServiceFactory.getLoginService().requestSms(body)
            .enqueue(
                ResponseCallback(
                    successWithCodeCallback = { response, code -> postSmsResult(data, response, code) },
                    failureCallback = { error -> postSmsError(data, error) })
            )
    }

    /**
     * Same form as requestSms, plus the phone number and the region under the CountryId key.
     */
    fun setSms(
        phoneNumber: String, region: String, assertion: String, data: MutableLiveData<ApiResult<ResponseBody>>
    ) {
        val body = AuthCallBase()
        body.setup(
            AuthParamKey.ClientId.apiKey to ApiServiceFactory.environment.clientId,
            AuthParamKey.Assertion.apiKey to assertion,
            AuthParamKey.Phone.apiKey to phoneNumber,
            AuthParamKey.CountryId.apiKey to region
        )

        ApiServiceFactory.getLoginService().setSms(body)
            .enqueue(
                ResponseCallback(
                    successWithCodeCallback = { response, code -> postSetSmsResult(data, response, code) },
                    failureCallback = { error -> postSetSmsError(data, error) })
            )
    }

    /**
     * A verified code goes through the same login path as a password login, with the given request
     * type. There is no monitor, so only the shared result LiveData reports it.
     */
    fun verifyMfaCode(
        mfaCode: String, assertion: String, mfaChannelType: MfaChannelType, requestType: OAuthRequestType
    ) {
        val body = MfaAuthCall(mfaCode, assertion, mfaChannelType, PreLoginStore.getEmail(null), PreLoginStore.enteredDomain)
        ApiServiceFactory.getLoginService().verifyMultiFactorCode(body)
            .enqueue(buildLoginCallback(requestType, null))
    }

    /**
     * Returns the service response straight to the caller without touching any store.
     */
    suspend fun changePassword(password: CharArray?, ticketId: String?, secret: String?): ChangePasswordResponse {
        return ApiServiceFactory.authenticationService.changePassword(
            ChangePasswordBody(password, ticketId, secret)
        )
    }

    /**
     * The request type for the callback comes from the pre-login SSO type: Google, Microsoft, or
     * SingleSignOn for anything else.
     */
    fun ssoLogin(
        authCode: String, redirectUri: String
    ) {
        val body = SsoTokenRequestBody(authCode, redirectUri, PreLoginStore.getEmail(null), PreLoginStore.enteredDomain)
        ApiServiceFactory.getLoginService().ssoTokenRequest(body)
            .enqueue(
                when (PreLoginStore.ssoType) {
                    SsoType.GoogleSso -> buildLoginCallback(OAuthRequestType.Google, null)
                    SsoType.MicrosoftSso -> buildLoginCallback(OAuthRequestType.Microsoft, null)
                    else -> buildLoginCallback(OAuthRequestType.SingleSignOn, null)
                }
            )
    }

    /**
     * One callback per login request: success goes to handleOAuthSuccess, failure to
     * postOAuthError.
     */
    private fun buildLoginCallback(requestType: OAuthRequestType, monitorLiveData: MutableLiveData<Event<Unit>>?) =
        ResponseCallback<OAuthLoginResponseBody>(
            { response -> handleOAuthSuccess(requestType, monitorLiveData, response) },
            { error -> postOAuthError(requestType, monitorLiveData, error) }
        )

    /**
     * Every instance exposes the same companion LiveData.
     */
    val resultLiveData: LiveData<ConsumableEvent<ParsedOAuthResponse>> = authResultLiveDataView

    /**
     * Each call makes a fresh UUID state and replaces ssoState, so isSsoState accepts only the
     * most recently built URL. A domain takes precedence over an email: with domain "d1" and email
     * "a@b", only domain=d1 is added. With both blank, neither hint is added.
     */
    private fun buildAuthorizeUrl(baseUrl: String, email: String?, domain: String?): String {
        val uriBuilder = Uri.parse(ApiUrlOverride.apply(baseUrl))
            .buildUpon()
            .appendQueryParameter("request", "authorize")
            .appendQueryParameter("state", UUID.randomUUID().toString().also { ssoState = it })
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("scope", "openid private.mobile offline_access employee_id user_id")
            .appendQueryParameter("client_id", ApiServiceFactory.environment.clientId)
            .appendQueryParameter("redirect_uri", BambooApplication.instance.getSsoRedirectUri())

        if (!domain.isNullOrBlank()) {
            uriBuilder.appendQueryParameter("domain", domain)
        } else if (!email.isNullOrBlank()) {
            uriBuilder.appendQueryParameter("username", email)
        }

        return uriBuilder
            .build()
            .toString()
    }

    /**
     * Google and Microsoft logins start from their own endpoints on the environment base URL.
     */
    fun buildGoogleLoginUrl(email: String? = null, domain: String? = null): String {
        val baseUrl = "${ApiServiceFactory.environment.baseUrl}/api/i.php/authentication/start_google_login"

        return buildAuthorizeUrl(baseUrl, email, domain)
    }

    fun buildMicrosoftLoginUrl(email: String? = null, domain: String? = null): String {
        val baseUrl = "${ApiServiceFactory.environment.baseUrl}/api/i.php/authentication/start_microsoft_login"

        return buildAuthorizeUrl(baseUrl, email, domain)
    }

    /**
     * The domain reaches the URL only through domainUrl, so no domain or username hint is added.
     */
    fun buildAuthorizeUrlForDomain(domain: String): String {
        val baseUrl = "${ApiServiceFactory.environment.domainUrl(domain)}/authorize.php"
        return buildAuthorizeUrl(baseUrl, null, null)
    }

    /**
     * Callback version; its success path updates the pre-login stores and the passkey setting
     * before posting.
     */
    fun fetchLoginMethods(email: String? = null, domain: String? = null, data: MutableLiveData<ApiResult<GetLoginMethodsResponse>>) {
        val body = GetLoginMethodsRequestBody(email, domain)

        ApiServiceFactory.getLoginService().getLoginMethods(body)
            .enqueue(
                ResponseCallback(
                    successWithCodeCallback = { response, code -> postLoginMethodsResult(data, response, code) },
                    failureCallback = { error -> postLoginMethodsError(data, error) })
            )
    }

    /**
     * Suspend version. It returns runRequest's ApiResult and makes none of the store or passkey
     * updates that fetchLoginMethods makes.
     */
    suspend fun getLoginMethods(email: String?, domain: String?): ApiResult<GetLoginMethodsResponse> {
        val body = GetLoginMethodsRequestBody(email, domain)
        return runRequest {
            ApiServiceFactory.getLoginService().getLoginMethodsSync(body)
        }
    }

    /**
     * Always refreshes the token, whatever time remains, unlike performRemoteAuth. The callback
     * gets true only when the refresh succeeded, and it runs on the background thread while the
     * refresh lock is held.
     */
    fun checkStartupState(callback: (isLogged: Boolean) -> Unit) {
        AuthSessionManager.refreshAuthInfo { state ->
            notifyStartupState(callback, state)
        }
    }

}

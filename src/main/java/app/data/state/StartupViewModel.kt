/*
 * Drives the app's startup state machine, whose current state lives in StartupStore. Each step
 * writes a new state there and then calls handleState, which reads it back and picks the next
 * step: LoggedIn goes through handleLoggedIn, PassedLocalAuth starts remote auth, and
 * PassedRemoteAuth or FixedIds start a data refresh that ends at Ready. Deep links enter through
 * handleDeepLink, which records the state before the link, validates the link and then either
 * keeps the state the link produced or restores the recorded one. UI work is requested through
 * one-shot ConsumableEvents on two LiveData held in the companion object, so every instance shares
 * them.
 */
package app.data.state

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.android.models.OAuthLoginResponseBody
import com.syrero.android.services.GetLoginMethodsResponse
import com.syrero.bamboodata.log
import com.syrero.android.models.startup.RemoteAuthFailureType
import com.syrero.android.models.startup.StartupActionRequest
import com.syrero.android.models.startup.StartupSnackbarRequest
import com.syrero.android.models.startup.StartupState
import com.syrero.bamboodata.sharedFunctionality.deepLinks.DeepLinkHandler
import com.syrero.bamboodata.sharedFunctionality.deepLinks.DeepLinkType
import com.syrero.bamboodata.sharedFunctionality.deepLinks.ParsedDeepLink
import com.syrero.android.stores.AuthenticationStore
import com.syrero.bamboodata.stores.CompanyStore
import com.syrero.bamboodata.stores.PreLoginStore
import com.syrero.bamboodata.stores.StartupStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.syrero.bamboodata.sharedFunctionality.deepLinks.DeepLinkResult

class StartupViewModel(
        private val startupDownloadManager: StartupDownloadManager) {

    companion object {
        /**
         * Held in the companion object, so a request posted through one instance reaches observers
         * that got the LiveData from any other instance.
         */
        private val actionRequestsLiveData = MutableLiveData<ConsumableEvent<StartupActionRequest>>()
        private val snackbarRequestsLiveData = MutableLiveData<ConsumableEvent<StartupSnackbarRequest>>()
    }

    /**
     * The store's own LiveData, so every StartupStore.updateStartupState call shows up here.
     */
    private val startupStateLiveData: MutableLiveData<StartupState> = StartupStore.startupStateData
    private val actionRequests: MutableLiveData<ConsumableEvent<StartupActionRequest>> = actionRequestsLiveData
    private val snackbarRequests: MutableLiveData<ConsumableEvent<StartupSnackbarRequest>> = snackbarRequestsLiveData

    fun handleDeepLink(uri: Uri) {
        log("deeplink ${uri}")

        // Clears a link stored by an earlier call before this one is validated.
        StartupStore.updateDeepLinkData(null)

        // capture last state so it can be restored if the link is not handled
        val lastState = resolveStartupState()

        // Both branches run the same QR check and then hand off to handleValidationResponse; they
        // differ only in which DeepLinkHandler entry point parses the link.
        if (DeepLinkHandler.isMobileReady(uri)) {
            DeepLinkHandler.handleTargetUri(uri) { handlerResponse, parsedDeepLink ->
                if (parsedDeepLink.type == DeepLinkType.QrCode) {
                    // An externally opened QR link is reported and tracked before validation, so
                    // it is recorded whether or not the login later succeeds.
                    BambooApplication.getInstance().handleError(Error("QR Camera Login Attempt"))
                    AnalyticsTracker.trackEvent("Other | QR Code | External Login Attempt", null, true, true)
                }
                handleValidationResponse(handlerResponse, parsedDeepLink, lastState)
            }
        } else {
            AnalyticsTracker.trackEvent("firebase email deep link", mapOf("url" to uri.toString()), true, true)
            DeepLinkHandler.handleDynamicLink(uri) { handlerResponse, parsedDeepLink ->
                if (parsedDeepLink.type == DeepLinkType.QrCode) {
                    BambooApplication.getInstance().handleError(Error("QR Camera Login Attempt"))
                    AnalyticsTracker.trackEvent("Other | QR Code | External Login Attempt", null, true, true)
                }
                handleValidationResponse(handlerResponse, parsedDeepLink, lastState)
            }
        }
    }

    fun onLocalAuthResult(success: Boolean) {
        log("local $success")

        // Failure sets LoggedIn, which routes back through handleLoggedIn; success sets
        // PassedLocalAuth, which handleState turns into remote auth.
        val nextState = if (success) StartupState.PassedLocalAuth else StartupState.LoggedIn
        StartupStore.updateStartupState(nextState)

        handleState()
    }

    fun handleState() {
        // Every transition method ends by calling this, so it must read the state fresh from the
        // store rather than take it as a parameter.
        val state = StartupStore.getStartupState()

        log("handleState ${state.javaClass.simpleName}")

        when (state) {
            StartupState.LoggedIn -> {
                handleLoggedIn()
            }
            StartupState.PassedLocalAuth -> {
                startRemoteAuth()
            }
            StartupState.PassedRemoteAuth -> {
                refreshStartup()
            }
            StartupState.FixedIds -> {
                // forceRefresh is ORed into featuresChanged in both refresh callbacks, so FixedIds
                // always leads to a ResetAppUI request.
                refreshStartup(true)
            }
            else -> {}
        }
    }

    fun retryStartup() {
        log("retryStartup")

        // Services are reset before the state goes back to LoggedIn, so the rerun chain uses fresh
        // services.
        ApiServiceFactory.resetServices()
        StartupStore.updateStartupState(StartupState.LoggedIn)

        handleState()
    }

    fun abortLocalAuth() {
        log("abortLocalAuth")
        // No startup state is written here.
        BambooApplication.getInstance().logOut()
    }

    fun postSnackbarRequest(snackbarRequest: StartupSnackbarRequest) {
        snackbarRequests.postValue(ConsumableEvent(snackbarRequest))
    }

    fun getSnackbarRequests(): MutableLiveData<ConsumableEvent<StartupSnackbarRequest>> = snackbarRequests

    fun getActionRequests(): MutableLiveData<ConsumableEvent<StartupActionRequest>> = actionRequests

    fun getStartupStateLiveData(): MutableLiveData<StartupState> = startupStateLiveData

    /**
     * Because the when is used as an expression, every DeepLinkResult must be handled; a false
     * result puts lastState back and reruns handleState. LoggedOutEnvChanged keeps its
     * FailedRemoteAuth(EnvironmentMismatch), and Valid keeps whatever state prepForLink returns
     * true for.
     */
    private fun handleValidationResponse(response: DeepLinkResult, parsedDeepLink: ParsedDeepLink, lastState: StartupState) {
        val canProcessEnvChange = when (response) {
            DeepLinkResult.LoggedOutEnvChanged -> {
                StartupStore.updateStartupState(StartupState.FailedRemoteAuth(RemoteAuthFailureType.EnvironmentMismatch))
                true
            }
            DeepLinkResult.LoggedInDomainOrEnvChanged -> {
                postSnackbarRequest(StartupSnackbarRequest.NotifyDeepLinkCompanyMismatch)
                false
            }
            DeepLinkResult.Valid -> {
                prepForLink(parsedDeepLink)
            }
            DeepLinkResult.MissingData, DeepLinkResult.UnknownLinkType -> {
                // Only these two results are tracked as invalid, together with the original link
                // text.
                AnalyticsTracker.trackEvent("Invalid deep link URL", mapOf("url" to parsedDeepLink.originalLink.toString()), true)
                false
            }
            DeepLinkResult.LoggedInPreLogin -> {
                false
            }
        }

        if (!canProcessEnvChange) {
            restorePreviousState(lastState)
        }
    }

    private fun restorePreviousState(lastState: StartupState) {
        // If lastState was ProcessingDeeplink, handleState takes no step, so the flow waits there.
        StartupStore.updateStartupState(lastState)

        handleState()
    }

    private fun startRemoteAuth() {
        // Set before the call so that a handleState run while auth is in flight falls into the
        // no-op branch instead of starting a second remote auth.
        StartupStore.updateStartupState(StartupState.ProcessingRemoteAuth)

        LoginRepository.performRemoteAuth {
            startupState ->
                StartupStore.updateStartupState(startupState)

                // handle the new state
                handleState()
        }
    }

    private fun refreshStartup(forceRefresh: Boolean = false) {
        // requiredCallBack leads to Ready, while optionalCallBack only reports or records
        // failures. For example, with forceRefresh true and featuresChanged false, each callback
        // receives true and posts ResetAppUI.
        startupDownloadManager.downloadData(
                requiredCallBack = { succeeded, featuresChanged ->
                    onStartupRefreshed(succeeded, featuresChanged || forceRefresh)
                },
                optionalCallBack = { succeeded, featuresChanged ->
                    onStartupRefreshWhileReady(succeeded, featuresChanged || forceRefresh)
                })
    }

    private fun prepForLink(parsedDeepLink: ParsedDeepLink): Boolean {
        // A true result keeps the current state, while false makes handleValidationResponse
        // restore lastState. Only CreatePassword, QrCode and CompanyOnly return true; every other
        // known type is stored for later use and returns false.
        return when(parsedDeepLink.type) {
            DeepLinkType.CreatePassword -> {
                storeDeepLinkDomain(parsedDeepLink)
                resetLogin()
                true
            }
            DeepLinkType.QrCode -> {
                handleQrCodeLink(parsedDeepLink)
                true
            }
            DeepLinkType.CompanyOnly -> {
                handleCompanyLink(parsedDeepLink)
                true
            }
            DeepLinkType.Unknown -> {
                BambooApplication.getInstance()
                        .handleError(Error("Made it to prepForLink with an unknown type."))
                false
            }
            else -> {
                StartupStore.updateDeepLinkData(parsedDeepLink)
                false
            }
        }
    }

    private fun storeDeepLinkDomain(parsedDeepLink: ParsedDeepLink) {
        // A missing domain is stored as an empty string in both stores.
        PreLoginStore.enteredDomain = parsedDeepLink.domain ?: ""
        CompanyStore.setCompanyDomainAsEntered(parsedDeepLink.domain ?: "")
        StartupStore.updateDeepLinkData(parsedDeepLink)
    }

    private fun handleCompanyLink(parsedDeepLink: ParsedDeepLink) {
        val domain = parsedDeepLink.domain ?: ""

        // Runs on the IO dispatcher, so prepForLink returns true before the lookup finishes. If
        // the lookup is rejected, nothing is stored or posted, and the state stays as
        // resolveStartupState left it.
        BambooApplication.getInstance().scope.launch(Dispatchers.IO) {
            val rbLoginMethods = LoginRepository().getLoginMethods(null, domain)

            if (applyLoginMethods(domain, rbLoginMethods)) {
                // The landing screen routes a company link to the e-mail login from the stored link.
                StartupStore.updateDeepLinkData(parsedDeepLink)
                resetLogin()
            }
        }
    }

    private fun handleQrCodeLink(parsedDeepLink: ParsedDeepLink) {
        // A missing token becomes an empty string, which is still passed on to
        // loginWithRefreshToken.
        val token = parsedDeepLink.data["token"] as String? ?: ""
        val domain = parsedDeepLink.domain ?: ""

        loginWithRefreshToken(domain, token, "Other | QR Code | External Login Success", null)
    }

    private fun applyLoginMethods(domain: String, rbLoginMethods: ApiResult<GetLoginMethodsResponse>): Boolean {
        // Returns true only if there is a body, the status is SUCCESS and at least one login route
        // exists: standard SSO, password login set to true, or any ssoType. For example, a SUCCESS
        // body with usesStandardSso false, allowPasswordLogin null and ssoType null returns false
        // and stores nothing.
        val responseBody = rbLoginMethods.data ?: return false

        if (rbLoginMethods.status != OutcomeState.SUCCESS
                || !(responseBody.usesStandardSso || responseBody.allowPasswordLogin == true || responseBody.ssoType != null)) {
            return false
        }

        PreLoginStore.enteredDomain = domain
        PreLoginStore.updateColors(responseBody.companyColors)
        PreLoginStore.recordGetLoginMethods(responseBody)

        return true
    }

    private fun resetLogin() {
        postActionRequest(StartupActionRequest.ResetLogin)
    }

    private fun postActionRequest(actionRequest: StartupActionRequest) {
        actionRequests.postValue(ConsumableEvent(actionRequest))
    }

    private fun onStartupRefreshed(success: Boolean, featuresChanged: Boolean) {
        // Read before being overwritten, so a failure that onStartupRefreshWhileReady recorded
        // earlier still produces the snackbar. For example, if the optional data fails first
        // (ErrorInDataRefresh) and the required data then succeeds, the state becomes Ready and
        // NotifyDataFailure is posted.
        val hadDataError = StartupStore.getStartupState() == StartupState.ErrorInDataRefresh
        StartupStore.updateStartupState(StartupState.Ready)

        if (!success || hadDataError) {
            postSnackbarRequest(StartupSnackbarRequest.NotifyDataFailure)
        }
        if (featuresChanged) {
            postActionRequest(StartupActionRequest.ResetAppUI)
        }
    }

    private fun onStartupRefreshWhileReady(success: Boolean, featuresChanged: Boolean) {
        // Once Ready, a failure is shown at once. Before Ready, it is only recorded as
        // ErrorInDataRefresh so that onStartupRefreshed reports it.
        if (StartupStore.getStartupState() == StartupState.Ready) {
            if (!success) {
                postSnackbarRequest(StartupSnackbarRequest.NotifyDataFailure)
            }
        } else {
            if (!success) {
                StartupStore.updateStartupState(StartupState.ErrorInDataRefresh)
            }
        }

        if (featuresChanged) {
            postActionRequest(StartupActionRequest.ResetAppUI)
        }
    }

    /**
     * The domain and refresh token are stored before remote auth because that call is made to use
     * them. Only a FixedIds result counts as success; any other result clears the token and domain
     * again.
     */
    fun loginWithRefreshToken(domain: String, refreshToken: String, successName: String, onError: (() -> Unit)?) {
        CompanyStore.setCompanyDomainAsEntered(domain)
        AuthenticationStore.updateRefreshTokenOnly(OAuthLoginResponseBody(null, null, refreshToken, domain))

        LoginRepository.performRemoteAuth(true, successName) { newState ->
            if (newState == StartupState.FixedIds) {
                BambooApplication.getInstance()
                        .handleError(Error("QR Login Successful"))

                // track the success
                AnalyticsTracker.trackEvent(successName, null, true, true)

                StartupStore.updateStartupState(newState)
                handleState()
            } else {
                // The cast on the first null fixes its parameter type so that one constructor
                // overload is chosen.
                AuthenticationStore.updateRefreshTokenOnly(OAuthLoginResponseBody(null as CharArray?, null, null, null))
                CompanyStore.setCompanyDomainAsEntered("")

                // With onError given, the state is left unchanged and the caller decides what
                // follows; otherwise the state becomes FailedRemoteAuth(QrCodeFailed).
                if (onError != null) {
                    onError()
                } else {
                    StartupStore.updateStartupState(StartupState.FailedRemoteAuth(RemoteAuthFailureType.QrCodeFailed))
                }

                // report states other than a failed remote auth
                if (newState !is StartupState.FailedRemoteAuth) {
                    BambooApplication.getInstance()
                            .handleError(Error("unexpected state after QR login: $newState"))
                }
            }
        }
    }

    private fun resolveStartupState(): StartupState {
        // Logged in: returns the current state untouched. Logged out: returns what
        // updateStartupState gives back after setting ProcessingDeeplink.
        return if (AuthenticationStore.isLoggedIn()) {
            StartupStore.getStartupState()
        } else {
            StartupStore.updateStartupState(StartupState.ProcessingDeeplink)
        }
    }

    private fun handleLoggedIn() {
        // The new state is written before the action is posted, and handleState then continues
        // from that new state.
        val (newState, actionRequest) = LoginRepository.resolveLoggedInState()

        StartupStore.updateStartupState(newState)
        postActionRequest(actionRequest)

        handleState()
    }
}

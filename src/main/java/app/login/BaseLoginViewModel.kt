/*
 * Shared base for login view models that turns repository login results into one-shot events and
 * remembers which alternate login method, with its response code, to offer. Repository errors pass
 * through resultSource, which tracks analytics and then either hands the parsed data to
 * onLoginResponse or emits directly with an Unknown method. combinedResult merges both paths for
 * getResult observers, while the switch-method pair is shared state written by the error path,
 * onLoginResponse and subclasses.
 */
package app.login

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.LoginRepository
import app.data.state.LoadState
import com.syrero.bamboodata.BambooApplication
import com.syrero.android.models.OAuthRequestType
import com.syrero.bamboodata.api.models.ParsedOAuthResponse
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.authentication.AuthenticationErrorType
import com.syrero.bamboodata.stores.PreLoginStore

abstract class BaseLoginViewModel : BaseViewModel() {
    /**
     * Holds events raised by onLoginResponse and by subclasses, which observers only see through
     * combinedResult.
     */
    private val loginResult = MutableLiveData<ConsumableEvent<Unit>>()
    /**
     * Stores the response code and the chosen method, where null means there is no alternate
     * method to offer.
     */
    private var switchMethod: Pair<Int?, LoginErrorType>? = null

    protected val loginFlow = LoginRepository()
    protected val loginRepository: LoginRepository get() = loginFlow

    /**
     * Lazy, so the switchMap is only built when combinedResult is first used. Each repository
     * emission gets a fresh LiveData, which receives a value only for an ERROR status, so success
     * and null responses never emit.
     */
    private val resultSource: LiveData<ConsumableEvent<Unit>> by lazy {
        loginFlow.resultLiveData.switchMap { response ->
            MutableLiveData<ConsumableEvent<Unit>>().apply {
                //Error condition
                response?.getContentIfStatus(LoadState.ERROR)?.let { parsedResponse ->
                    handleAuthError(parsedResponse.data)

                    parsedResponse.data?.let {
                        onLoginResponse(parsedResponse.code, it)
                    } ?: run {
                        BambooApplication.instance.handleError(Error("Login failure without event data."))

                        // Without parsed data there is no request type to map, so the method falls
                        // back to Unknown with no response code, and the event is emitted here
                        // rather than through loginResult.
                        switchMethod = Pair(null, LoginErrorType.Unknown)
                        value = ConsumableEvent(Unit)
                    }
                }
            }
        }
    }

    private fun handleAuthError(data: ParsedOAuthResponse?) {
        //Do not trigger an event if we're requesting mfa
        if (data?.authError?.type != AuthenticationErrorType.mfaRequired &&
            data?.authError?.type != AuthenticationErrorType.mfaNotSetup) {
            // A missing description is sent as an empty string, and a null response or null error
            // type still counts as a failure.
            AnalyticsTracker.trackLoginFailure(data?.authError?.description ?: "", data?.requestType)
        }
    }

    protected open fun onLoginResponse(
        responseCode: Int?,
        parsedOAuthResponse: ParsedOAuthResponse
    ) {
        // The default getMethodFor returns null, so the pair is cleared unless a subclass maps the
        // request type. For example, a mapped type with code 401 stores Pair(401, mapped).
        getMethodFor(parsedOAuthResponse.requestType)?.let {
            switchMethod = Pair(responseCode, it)
        } ?: run {
            switchMethod = null
        }
        loginResult.value = ConsumableEvent(Unit)
    }
    protected open fun getMethodFor(type: OAuthRequestType): LoginErrorType? = null

    // Forwards both direct login results and repository error results
    private val combinedResult: LiveData<ConsumableEvent<Unit>> by lazy {
        MediatorLiveData<ConsumableEvent<Unit>>().apply {
            // Both sources forward their event unchanged, and the mediator only pulls from them
            // while getResult has an active observer.
            addSource(loginResult) { event -> value = event }
            addSource(resultSource) { event: ConsumableEvent<Unit> -> value = event }
        }
    }

    fun getResult(): LiveData<ConsumableEvent<Unit>> = combinedResult

    fun getTintColor(context: Context): Int = PreLoginStore.getTintColor(context)
    protected fun getLoginResult() = loginResult

    fun getLoginMethod(): LoginErrorType? = switchMethod?.validatedError()
    protected fun setLoginMethodResult(result: Pair<Int?, LoginErrorType>?) {
        switchMethod = result
    }

    open fun isAlternateAppPackage() = BambooApplication.instance.packageName == "com.mokinetworks.syrero"

    fun isBiometricEnabled() = BambooApplication.instance.hasSession()

    /**
     * QR login needs the pre-login store's permission; subclasses may narrow it further.
     */
    open fun isQrLoginAllowed(): Boolean = PreLoginStore.allowQrLogin

    /**
     * Passkeys sign in through the platform credential manager, which Android offers from API 28.
     */
    fun isPasskeyLoginAvailable(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

}

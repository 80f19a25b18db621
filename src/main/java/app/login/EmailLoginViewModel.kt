/*
 * Drives the email step of login by looking up the login methods available for the entered email
 * and by running the biometric check on a stored session. submitEmail feeds repository results
 * into loginMethodsSource, which loginMethodsResult maps into one-shot events holding a success
 * flag and the response, recording the switch method on errors. startBiometricLogin posts to
 * biometricSource and logs out on failure. setEmail keeps the email in step between this object
 * and PreLoginStore.
 */
package app.login

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.data.state.Resource2
import com.syrero.bamboodata.BambooApplication
import com.syrero.android.services.GetLoginMethodsResponse
import com.syrero.bamboodata.controllers.EmployeeController
import com.syrero.bamboodata.log
import com.syrero.android.stores.AuthenticationStore
import com.syrero.bamboodata.stores.PreLoginStore

class EmailLoginViewModel : BaseLoginViewModel() {
    /**
     * The renamed getter avoids a JVM signature clash with the private getLoginMethodsSource
     * function.
     */
    @get:JvmName("loginMethodsSourceValue")
    private val loginMethodsSource by lazy {
        MutableLiveData<ApiResult<GetLoginMethodsResponse>>()
    }
    /**
     * Built at construction, so every value placed on the source, including one from requireEmail,
     * is mapped by handleLoginMethods.
     */
    private val loginMethodsResult =
        getLoginMethodsSource().switchMap { data -> handleLoginMethods(data) }

    @get:JvmName("biometricSourceValue")
    private val biometricSource by lazy {
        MutableLiveData<Resource2<Unit>>()
    }
    /**
     * Starts from the email that PreLoginStore returns.
     */
    private var email: String? = PreLoginStore.getEmail(null)

    private fun requireEmail(): String? {
        // A blank email is handled as a failed lookup. EmailMissing is stored first, so the ERROR
        // branch of handleLoginMethods keeps it instead of falling back to Email.
        if (email.isNullOrBlank()) {
            setLoginMethodResult(Pair(null, LoginErrorType.EmailMissing))
            getLoginMethodsSource().value = ApiResult.error(null, null, null)
            return null
        } else {
            return email
        }
    }

    fun getEmail() = email
    fun isBiometricLoginShown() = AuthenticationStore.showBiometricLogin

    fun submitEmail() {
        // Cleared so that a method left from an earlier attempt is not reused by the ERROR branch.
        setLoginMethodResult(null)
        PreLoginStore.enteredDomain = ""
        requireEmail()?.let { userEmail ->
            loginFlow.fetchLoginMethods(userEmail, data = getLoginMethodsSource())
        }
    }

    private fun getLoginMethodsSource() = loginMethodsSource

    fun getLoginMethodsResult(): LiveData<ConsumableEvent<Pair<Boolean, GetLoginMethodsResponse?>>> = loginMethodsResult

    private fun handleLoginMethods(data: ApiResult<GetLoginMethodsResponse>?) =
        MutableLiveData<ConsumableEvent<Pair<Boolean, GetLoginMethodsResponse?>>>().apply {
            // A null result, or any status other than SUCCESS or ERROR, leaves the returned
            // LiveData without a value.
            when (data?.status) {
                OutcomeState.SUCCESS -> {
                    // A 204 has no body by design, and any other null success is reported but is
                    // still emitted as a success with null data.
                    if (data.data == null && data.code != 204) {
                        BambooApplication.instance.handleError(Error("getLoginMethods returned null success without a 204."))
                    }
                    AnalyticsTracker.trackEvent(when (data.code) {
                        204 -> "email_Validation_Multi_Domain"
                        else 	-> "email_Validation_Success"
                    })
                    this.value = ConsumableEvent(Pair(true, data.data))
                }
                OutcomeState.ERROR   -> {
                    // Keeps a method that is already set, such as EmailMissing, and otherwise uses
                    // Email. For example, a 404 with nothing set stores Pair(404, Email).
                    setLoginMethodResult(Pair(data.code, getLoginMethod() ?: LoginErrorType.Email))
                    AnalyticsTracker.trackEvent(
                        when (data.code) {
                            404 -> "email_Validation_Not_Found"
                            429 -> "email_Validation_Throttle"
                            else ->
                                "email_Validation_Failure"
                        }
                    )
                    this.value = ConsumableEvent(Pair(false, null))
                }
                else -> {}
            }
        }

    fun getBiometricResult(): LiveData<Resource2<Unit>> {
        return getBiometricSource()
    }

    fun startBiometricLogin() {
        setLoginMethodResult(null)
        loginFlow.checkStartupState { hasAuthentication ->
            if (hasAuthentication) {
                // The check answers on a background thread, so the result is posted.
                getBiometricSource().postValue(Resource2.success(Unit))

                AnalyticsTracker.trackEvent("login_Success_Biometrics_2")
            } else {
                log("bio failed")

                AnalyticsTracker.trackEvent("login_Failure_Biometrics_2")

                // logout resets the login method to null, so BiometricsFailed has to be set after
                // it.
                logout()
                setLoginMethodResult(Pair(null, LoginErrorType.BiometricsFailed))

                getBiometricSource().postValue(Resource2.error(null, null, null))
            }
        }
    }

    private fun getBiometricSource() = biometricSource

    fun logout() {
        setLoginMethodResult(null)
        AuthenticationStore.clearAuthInfo()
        EmployeeController.store.onLogout(true)
        setEmail(null)
    }

    fun setEmail(entered: String?) {
        this@EmailLoginViewModel.email = entered
        // Passes the new value, null included, to PreLoginStore so that both copies stay in step.
        PreLoginStore.recordEmail(this@EmailLoginViewModel.email)
    }
}

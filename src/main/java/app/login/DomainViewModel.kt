/*
 * Checks the domain the user entered, kept in PreLoginStore, and then either fetches its login
 * methods or opens its SSO authorize URL. fetchLoginMethods writes into domainSource, and
 * switchMap turns each result into a one-shot Boolean in domainResult. The Boolean is true when
 * login methods came back, and false after a failure code has been recorded with
 * setLoginMethodResult. Both entry points clear the previous login-method result first, and both
 * stop if the domain is blank.
 */
package app.login

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.util.openUrl
import com.syrero.bamboodata.BambooApplication
import com.syrero.android.models.OAuthRequestType
import com.syrero.android.services.GetLoginMethodsResponse
import com.syrero.bamboodata.stores.PreLoginStore

class DomainViewModel : BaseLoginViewModel() {
    private val domainSource by lazy { createDomainSource() }
    val domainResult: LiveData<ConsumableEvent<Boolean>>

    init {
        domainResult = domainSource.switchMap { data -> buildDomainResult(data) }
    }

    private fun createDomainSource() = MutableLiveData<ApiResult<GetLoginMethodsResponse>>()

    private fun buildDomainResult(result: ApiResult<GetLoginMethodsResponse>?): LiveData<ConsumableEvent<Boolean>> {
        val data = MutableLiveData<ConsumableEvent<Boolean>>()

        when (result?.status) {
            OutcomeState.SUCCESS -> {

                // A 204 or a missing body counts as a failure even though the status is SUCCESS,
                // and the entered domain is included in the reported error.
                if (result.code == 204 || result.data == null) {

                    val error = Error("getLoginMethods returned 204 or empty response from a domain query: [${getEnteredDomain()}]")
                    BambooApplication.getInstance().handleError(error)

                    setLoginMethodResult(Pair(result.code, LoginErrorType.Domain))
                    data.setValue(ConsumableEvent(value = false))
                }
                else {

                    PreLoginStore.linkDomainToEmail()
                    data.setValue(ConsumableEvent(value = true))
                }

                // Tracked for every SUCCESS status, including the 204 or empty case above.
                AnalyticsTracker.trackEvent("domain_Validation_Success")
            }
            OutcomeState.ERROR -> {
                // For example, a 429 is tracked as throttling, while any code other than 404 or
                // 429 falls to the generic failure event.
                val trackingString = when (result.code) {
                    404 -> "domain_Validation_Not_Found"
                    429 -> "domain_Validation_Throttle"
                    else -> "domain_Validation_Failure"
                }
                AnalyticsTracker.trackEvent(trackingString)

                setLoginMethodResult(Pair(result.code, LoginErrorType.Domain))
                data.setValue(ConsumableEvent(value = false))
            }
            else -> {}
        }

        return data
    }

    /**
     * Reading this has side effects. For a blank domain, each read records DomainMissing, fires
     * the login result event and then yields null.
     */
    private val validatedDomain: String?
        get() {
            val domain = getEnteredDomain().takeUnless { it.isBlank() }

            return domain ?: run {
                setLoginMethodResult(Pair(null, LoginErrorType.DomainMissing))
                getLoginResult().setValue(ConsumableEvent(Unit))
                null
            }
        }

    fun submitDomain() {

        setLoginMethodResult(null)

        validatedDomain?.run {
            loginRepository.fetchLoginMethods(domain = getEnteredDomain(), data = domainSource)
        }
    }

    /**
     * Every OAuth request type maps to StandardSso here.
     */
    override fun getMethodFor(type: OAuthRequestType): LoginErrorType = LoginErrorType.StandardSso

    fun getEnteredDomain() = PreLoginStore.enteredDomain

    fun launchSsoLogin(activity: Activity) {
        setLoginMethodResult(null)

        validatedDomain?.also {
            activity.openUrl(loginRepository.buildAuthorizeUrlForDomain(it))
        }
    }

    fun clearEnteredDomain() {
        // Also clears the stored colors and login methods, so nothing from the previous domain
        // carries over.
        PreLoginStore.enteredDomain = ""
        PreLoginStore.updateColors(null)
        PreLoginStore.recordGetLoginMethods(null)
    }

    fun setEnteredDomain(entered: String?) {
        // Trims the input and turns null into an empty string, so " example " is stored as
        // "example" and input of only whitespace counts as blank.
        PreLoginStore.enteredDomain = entered?.trim() ?: ""
    }
}

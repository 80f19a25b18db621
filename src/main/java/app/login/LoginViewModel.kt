/*
 * Holds the state of a login screen (email, domain and password characters) and turns user actions
 * into loginRepository calls or browser launches for Google, Microsoft or domain SSO. Login
 * outcomes come back through onLoginResponse, which routes account-locked, onboarding and MFA
 * cases to their own LiveData events and passes the rest to the base class. Email and domain live
 * in PreLoginStore, so edits here persist there. The password is kept only as a CharArray that
 * wipePassword overwrites. Each login launch first clears the previous error with
 * setLoginMethodResult(null).
 */
package app.login

import accessibility.ConsumableEvent
import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.util.openUrl
import com.syrero.bamboodata.BambooApplication
import com.syrero.android.models.OAuthRequestType
import com.syrero.bamboodata.api.models.ParsedOAuthResponse
import com.syrero.android.models.authentication.AuthenticationErrorType
import com.syrero.android.models.authentication.MfaRequest
import com.syrero.bamboodata.stores.PreLoginStore

class LoginViewModel() : BaseLoginViewModel() {
    /**
     * Seeded from PreLoginStore for the current domain; after that, only setEmail changes it.
     */
    var email: String? = PreLoginStore.getEmail(enteredDomain)
        private set

    /**
     * Computed once at construction, so later setEmail or updateDomain calls do not change it. It
     * is true when the stored email is null or blank, or when a non-blank domain has been entered.
     */
    private val emailInvalid: Boolean =
       email.let { it == null || it.isBlank() || !PreLoginStore.enteredDomain.isBlank() }

    val isEmailInvalid: Boolean
        get() = emailInvalid

    val mfaSetupRequest: MutableLiveData<ConsumableEvent<MfaRequest?>?> =
        MutableLiveData<ConsumableEvent<MfaRequest?>?>()
    val mfaRequiredRequest: MutableLiveData<ConsumableEvent<MfaRequest?>?> =
        MutableLiveData<ConsumableEvent<MfaRequest?>?>()
    val completionEvent: MutableLiveData<ConsumableEvent<Unit?>?> =
        MutableLiveData<ConsumableEvent<Unit?>?>()
    val redirectUriEvent: MutableLiveData<ConsumableEvent<String?>?> =
        MutableLiveData<ConsumableEvent<String?>?>()

    val enteredDomain: String
        get() = PreLoginStore.enteredDomain

    /**
     * Held as a CharArray so it can be overwritten in place; null means no password is entered.
     */
    var passwordChars: CharArray? = null
        private set

    /**
     * Chooses which error a failed login of the given kind shows. For username/password, the
     * message also covers the email when emailInvalid is true.
     */
    override fun getMethodFor(type: OAuthRequestType): LoginErrorType {
        return when (type) {
            OAuthRequestType.UsernamePassword -> if (emailInvalid) LoginErrorType.EmailPasswordBad else LoginErrorType.PasswordBad
            OAuthRequestType.Google -> LoginErrorType.GoogleSso
            OAuthRequestType.Microsoft -> LoginErrorType.MicrosoftSso
            else -> LoginErrorType.StandardSso
        }
    }

    /**
     * QR login needs both conditions: the app's package name must equal the fixed id here, and the
     * flag stored in PreLoginStore must be set.
     */
    override fun isQrLoginAllowed(): Boolean {
        return BambooApplication.instance.packageName == "com.mokinetworks.syrero" &&
                PreLoginStore.allowQrLogin
    }

    override fun onLoginResponse(
        code: Int?,
        parsedResponse: ParsedOAuthResponse
    ) {
        val authenticationError = parsedResponse.authError
        // A null authError falls into the else branch, so a response without an auth error emits
        // completionEvent and then goes through the base handling.
        when (authenticationError?.type) {
            AuthenticationErrorType.accountLocked -> {
                setLoginMethodResult(Pair(code, LoginErrorType.LockedAccount))
                getLoginResult().setValue(ConsumableEvent(Unit))
            }

            // Onboarding wipes the password before emitting the redirect URI, then fires the login
            // result event, as the locked case does.
            AuthenticationErrorType.onboardingRequired -> {
                wipePassword()
                redirectUriEvent.setValue(
                    ConsumableEvent<String?>(
                        authenticationError?.redirectUri ?: ""
                    )
                )
                getLoginResult().setValue(ConsumableEvent(Unit))
            }

            // MFA setup emits only mfaSetupRequest; neither the base handler nor the login result
            // event runs.
            AuthenticationErrorType.mfaNotSetup -> {
                val request =
                    MfaRequest.createSetup(authenticationError, parsedResponse.requestType)
                mfaSetupRequest.setValue(ConsumableEvent<MfaRequest?>(request))
            }

            AuthenticationErrorType.mfaRequired -> {
                val request =
                    MfaRequest.createRequired(authenticationError, parsedResponse.requestType)
                // When no required request can be built from the error, the response falls back to
                // the base class handling.
                if (request != null) {
                    mfaRequiredRequest.setValue(ConsumableEvent<MfaRequest?>(request))
                } else {
                    super.onLoginResponse(code, parsedResponse)
                }
            }

            else -> {
                completionEvent.setValue(ConsumableEvent(Unit))
                super.onLoginResponse(code, parsedResponse)
            }
        }
    }

    fun clearError() {
        setLoginMethodResult(null)
    }

    fun wipePassword() {
        // Overwrite the password characters before dropping the reference
        passwordChars?.fill('0')
        passwordChars = null
    }

    /**
     * Needs a non-blank email and a non-null password. Otherwise it reports EmailPasswordMissing
     * and fires the login result without calling the repository. Example: setPassword("") leaves
     * passwordChars null, so this takes the error branch.
     */
    fun submitCredentials() {
        setLoginMethodResult(null)
        if (email != null && email!!.isNotBlank() && passwordChars != null) {
            loginRepository.usernamePasswordLogin(email!!, passwordChars!!)
        } else {
            setLoginMethodResult(Pair<Int?, LoginErrorType>(null, LoginErrorType.EmailPasswordMissing))
            getLoginResult().setValue(ConsumableEvent(Unit))
        }
    }

    fun launchGoogleLogin(activity: Activity) {
        setLoginMethodResult(null)
        // A blank domain counts as none: with enteredDomain "  ", the URL is built from the email
        // instead.
        val domain = if (enteredDomain.isNotBlank()) enteredDomain else null
        val url = domain?.let {
            loginRepository.buildGoogleLoginUrl(domain = it)
        } ?: loginRepository.buildGoogleLoginUrl(email = email)
        activity.openUrl(url)
    }

    fun launchMicrosoftLogin(activity: Activity) {
        setLoginMethodResult(null)
        // Uses the same domain-over-email choice as the Google launch.
        val domain = if (enteredDomain.isNotBlank()) enteredDomain else null
        val url = domain?.let {
            loginRepository.buildMicrosoftLoginUrl(domain = it)
        } ?: loginRepository.buildMicrosoftLoginUrl(email = email)
        activity.openUrl(url)
    }

    /**
     * Clears the stored colors and login methods in PreLoginStore; the email and domain stay.
     */
    fun resetPreLoginState() {
        PreLoginStore.updateColors(null)
        PreLoginStore.recordGetLoginMethods(null)
    }

    fun launchStandardSso(activity: Activity) {
        setLoginMethodResult(null)
        activity.openUrl(loginRepository.buildAuthorizeUrlForDomain(PreLoginStore.enteredDomain))
    }

    /**
     * Trims the input before storing it and turns null into an empty string, so "  sales " is
     * stored as "sales".
     */
    fun updateDomain(input: String?) {
        val domain = input?.trim() ?: ""
        PreLoginStore.enteredDomain = domain
    }

    /**
     * Updates the field and PreLoginStore together so the two agree.
     */
    fun setEmail(input: String?) {
        email = input
        PreLoginStore.recordEmail(input)
    }

    /**
     * Wipes any earlier password first, then copies the input char by char into a new array, so no
     * String copy of the password is kept here. Null or empty input leaves passwordChars null.
     */
    fun setPassword(input: CharSequence?) {
        wipePassword()
        if (input == null || input.isEmpty()) return
        val chars = CharArray(input.length)
        var i = 0
        for (c in input) {
            chars[i++] = c
        }
        passwordChars = chars
    }
}

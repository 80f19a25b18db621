package app.mfa

import android.net.Uri
import app.data.state.LoginRepository
import app.data.state.ConsumableEvent
import com.syrero.bamboodata.BambooApplication
import com.syrero.android.models.OAuthRequestType
import com.syrero.bamboodata.api.models.ParsedOAuthResponse
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.authentication.AuthenticationError
import com.syrero.android.models.authentication.AuthenticationErrorType

class SsoCallbackViewModel : BaseViewModel() {
    private val repository = LoginRepository()
    val ssoResult = repository.resultLiveData

    fun handleCallback(data: Uri?) {
        val code = data?.getQueryParameter("code")
        if (code != null && LoginRepository.isSsoState(data.getQueryParameter("state"))) {
            // Keeps everything before the first '?', so the query, including code, is dropped from
            // the callback URL.
            val callbackUrl = data.toString().split("?").first()
            repository.ssoLogin(code, callbackUrl)
        } else {
            // Without a code, or with a state other than the one sent, an invalidToken failure with
            // code -2 is pushed to the shared result. Observers therefore still get an error.
            // setValue requires the main thread.
            BambooApplication.instance.handleError(Error("sso callback redirect url missing code or the state sent. This should never happen"))
            val error = AuthenticationError(AuthenticationErrorType.invalidToken, "Missing code or state in sso callback", null, null, null)
            LoginRepository.authResultLiveData.value = ConsumableEvent.error(
                data?.path,
                -2,
                ParsedOAuthResponse(
                    OAuthRequestType.SingleSignOn,
                    error
                )
            )
        }
    }
}

/*
 * Turns a scanned QR link into a login: DeepLinkHandler validates the link, and its callback
 * onLinkValidated either starts a refresh-token login or shows an error alert. Login attempts are
 * reported through handleError and AnalyticsTracker. The expired-token case comes back through a
 * second callback given to the login call. A Compose state flag tracks loading, and each error
 * path clears it before showing its alert.
 */
package app.qrlogin

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import accessibility.AnalyticsTracker
import accessibility.PendoAnalytics
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.BambooResourceIds
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.sharedFunctionality.deepLinks.DeepLinkHandler
import com.syrero.bamboodata.sharedFunctionality.deepLinks.DeepLinkType
import com.syrero.bamboodata.sharedFunctionality.deepLinks.ParsedDeepLink
import com.syrero.bamboodata.stores.PreLoginStore
import com.syrero.bamboodata.sharedFunctionality.deepLinks.DeepLinkResult

class QrLoginViewModel : BaseViewModel() {

    private val loginRepository = BambooApplication.getInstance().getNetworkConfig()
    // observable loading flag, initially false
    private val isLoading: MutableState<Boolean> = mutableStateOf(false)
    val loading: Boolean
        get() = isLoading.value

    fun isQrLoginAllowed(): Boolean {
        return PreLoginStore.verifiedAllowQrLogin
    }

    fun handleQrLink(link: String) {
        DeepLinkHandler.handleFullLink(link, this::onLinkValidated)
    }

    private fun onLinkValidated(validationResponse: DeepLinkResult, parsedLink: ParsedDeepLink) {
        // Only a valid link of type QrCode leads to a login; a valid link of any other type falls
        // through to the invalid-code branch.
        if (validationResponse === DeepLinkResult.Valid && (parsedLink.type === DeepLinkType.QrCode)) {
            // A missing token or domain becomes an empty string and is still passed to
            // loginWithToken.
            val token = parsedLink.data["token"] as String? ?: ""
            val domain = parsedLink.domain ?: ""
            val data = mapOf("is_bamboo_url" to "true")
            BambooApplication.getInstance().handleError(Error("QR Internal Login Attempt"))
            AnalyticsTracker.trackEvent("Other | QR Code | App Login Attempt", data, true, true)
            loginWithToken(domain, token)
        } else if (validationResponse === DeepLinkResult.LoggedOutEnvChanged) {
            showError(BambooResourceIds.qrLoginEnvironmentChanged)
        } else {
            val data = mapOf("is_bamboo_url" to "false")
            BambooApplication.getInstance()
                .handleError(Error("QR Internal Login Attempt: Invalid Code"))
            AnalyticsTracker.trackEvent("Other | QR Code | App Login Attempt", data, true)
            showError(BambooResourceIds.qrLoginInvalidCode)
        }
    }

    private fun loginWithToken(domain: String, token: String) {
        // The success analytics event name is handed to loginRepository along with onTokenExpired
        // as its callback.
        loginRepository
            .loginWithRefreshToken(
                domain,
                token,
                "Other | QR Code | App Login Success",
                this::onTokenExpired
            )
    }

    private fun onTokenExpired() {
        showError(BambooResourceIds.qrLoginExpiredCode)
        val data = mapOf("is_bamboo_url" to "true")
        BambooApplication.getInstance()
            .handleError(Error("QR Internal Login Attempt: Expired Code"))
        AnalyticsTracker.trackEvent("Other | QR Code | App Login Attempt", data, true)
        PendoAnalytics.clearQueue()
    }

    fun startLoading() = setLoading(true)
    override fun stopLoading() = setLoading(false)

    private fun setLoading(value: Boolean) {
        isLoading.value = value
    }

    private fun showError(stringResId: Int) {
        // Loading is turned off first so the flag is false by the time the alert is shown.
        stopLoading()
        showAlert(BaseViewModelEvents.ErrorEvents.StringResError(stringResId))
    }
}

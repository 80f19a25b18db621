/*
 * Exposes startup state, action and snackbar requests, company colors and OAuth results taken from
 * the application's shared startupViewModel repository, and forwards activity events back to it.
 * An incoming intent goes to deep-link handling when it has a data URI and otherwise advances the
 * startup state. The local-auth loading calls and retry go straight to the repository. An intent
 * or navigation directions can be parked here until the caller uses them and clears them.
 */
package app.startup

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.navigation.NavDirections
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.models.ParsedOAuthResponse
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.controllers.CompanyController
import app.data.state.ConsumableEvent
import app.data.state.LoginRepository

class StartupActivityViewModel : BaseViewModel() {
    private val repository = BambooApplication.getInstance().startupViewModel
    val startupState = repository.getStartupStateLiveData()
    val actionRequests = repository.getActionRequests()
    val snackbarRequests = repository.getSnackbarRequests()
    val companyColorData = CompanyController.getCompanyColorData()
    val oAuthResponse: LiveData<ConsumableEvent<ParsedOAuthResponse>> = LoginRepository.authResultLiveData

    var pendingIntent: Intent? = null
        private set
    var pendingDirections: NavDirections? = null
        private set

    fun handleIntent(intent: Intent?) {
        // Covers both a null intent and an intent without a data URI.
        if (null == intent?.data) {
            finishStartupFlow()
        } else {
            repository.handleDeepLink(intent.data!!)
        }
    }

    fun clearPendingIntent() {
        pendingIntent = null
    }

    fun clearPendingDirections() {
        pendingDirections = null
    }

    fun finishStartupFlow() {
        repository.handleState()
    }

    fun retryStartup() {
        repository.abortLocalAuth()
    }

    /**
     * stopLoading and startLoading map to onLocalAuthResult(false) and onLocalAuthResult(true).
     */
    override fun stopLoading() {
        repository.onLocalAuthResult(false)
    }

    fun startLoading() {
        repository.onLocalAuthResult(true)
    }

    fun storeIntent(intent: Intent) {
        // Only intents with non-empty extras or a data URI are kept. Any other intent leaves the
        // previously stored one in place.
        if (intent.extras?.isEmpty == false || intent.data != null) {
            pendingIntent = intent
        }
    }

    fun storeDirections(directions: NavDirections) {
        pendingDirections = directions
    }
}

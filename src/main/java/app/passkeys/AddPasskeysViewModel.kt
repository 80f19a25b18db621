/*
 * Runs passkey registration as a two-step exchange. startRegistration asks the repository for a
 * registration JSON string and emits it on registrationResponse. The caller then passes a response
 * JSON to completeRegistrationFromJson, which emits Unit on registrationComplete when the
 * repository reports success. Both steps set loadingState while they run, and any error outcome
 * goes to showAlert. The snooze and dismiss methods pass straight through to the repository.
 */
package app.passkeys

import analytics.PasskeyManager
import androidx.lifecycle.viewModelScope
import app.data.state.OutcomeState
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class AddPasskeysViewModel: BaseViewModel() {

    private val repository = PasskeyManager.createDefault()

    private val loadingState = MutableStateFlow(false)
    /**
     * With replay 0 and one extra buffer slot, tryEmit returns without suspending, but a value
     * emitted while no collector is subscribed is dropped and never replayed.
     */
    private val registrationResponseChannel = MutableSharedFlow<String>(replay = 0, extraBufferCapacity = 1)
    private val registrationResponse = registrationResponseChannel.asSharedFlow()
    private val registrationCompleteChannel = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)
    private val registrationComplete = registrationCompleteChannel.asSharedFlow()

    fun startRegistration() {
        loadingState.value = true
        viewModelScope.launch {
            val registrationResult = repository.startRegistrationJson()
            when (registrationResult.status) {
                OutcomeState.SUCCESS -> {
                    val registrationData = registrationResult.data
                    // Null or blank data counts as a missing response, so only non-empty JSON
                    // reaches collectors.
                    if (registrationData != null && !registrationData.isBlank()) {
                        registrationResponseChannel.tryEmit(registrationData)
                    } else {
                        showAlert(BaseViewModelEvents.ErrorEvents.MissingResponseError())
                    }
                }
                OutcomeState.ERROR -> {
                    showAlert(BaseViewModelEvents.ErrorEvents.MessageError(registrationResult.error?.localizedMessage))
                }
            }

            // This runs after either branch, so loading clears on both success and error outcomes.
            loadingState.value = false
        }
    }

    fun completeRegistrationFromJson(registrationResponseJson: String) {
        loadingState.value = true
        viewModelScope.launch {
            val registrationCompleteResult = repository.completeRegistrationFromJson(registrationResponseJson)
            when (registrationCompleteResult.status) {
                OutcomeState.SUCCESS -> registrationCompleteChannel.tryEmit(Unit)
                OutcomeState.ERROR -> showAlert(BaseViewModelEvents.ErrorEvents.MessageError(registrationCompleteResult.error?.localizedMessage))
            }

            loadingState.value = false
        }
    }

    /**
     * Despite its name, this only snoozes the passkeys modal.
     */
    fun releaseRegistration() {
        repository.snoozePasskeysModal()
    }

    fun dismissPasskeysModal() {
        repository.dismissPasskeysModal()
    }

    fun getLoading(): StateFlow<Boolean> {
        return loadingState.asStateFlow()
    }

    fun getRegistrationResponse(): SharedFlow<String> {
        return registrationResponse
    }

    fun getRegistrationComplete(): SharedFlow<Unit> {
        return registrationComplete
    }

    override fun stopLoading() {
        loadingState.value = false
    }
}

/*
 * Loads the current user's passkeys from PasskeysRepository into a StateFlow, records which
 * deletion the user has asked for, runs a single or bulk deletion, and then reloads the list. It
 * also runs passkey registration through PasskeyManager. Screen data lives in mutableState and is
 * exposed read-only through getState. One-shot results go out on errorFlow and successFlow, while
 * loading, empty and alert signals go through the BaseViewModel helpers. A deletion is prepared
 * with requestDeletePasskey and then either confirmed with deleteCredential or
 * deleteAllCredentials, or dropped with cancelDelete. Registration starts with startRegistration
 * and finishes with completeRegistrationFromJson.
 */
package app.passkeys

import analytics.PasskeyManager
import androidx.lifecycle.viewModelScope
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents.ErrorEvents
import com.syrero.android.stores.EmployeeStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.data.state.PasskeysRepository
import androidx.compose.material.SnackbarHostState

class PasskeysSettingsViewModel : BaseViewModel() {
    private val passkeyRepository: PasskeysRepository = PasskeysRepository()
    /**
     * The user id is read once, when the ViewModel is built, and every repository call made during
     * its lifetime uses this value.
     */
    private val currentUserId: String = EmployeeStore.getCurrentUserId()

    private val passkeyManager: PasskeyManager = PasskeyManager.createDefault()

    // State flows
    private val mutableState = MutableStateFlow(PasskeysSettingsState())
    private val state: StateFlow<PasskeysSettingsState> = mutableState.asStateFlow()

    private val disposables = SnackbarHostState()

    /**
     * With no replay, anything emitted while nothing is collecting is lost. The single buffer slot
     * lets tryEmit succeed without suspending while a collector is busy with an earlier value.
     */
    private val errorEvents = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val errorFlow = errorEvents.asSharedFlow()

    private val successEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val successFlow = successEvents.asSharedFlow()

    fun getState(): StateFlow<PasskeysSettingsState> = state

    /**
     * Refreshes the list of user passkeys.
     */
    fun refresh(force: Boolean) {
        // Loading is started before the early-return check, so the skip branch must call
        // stopLoading to balance it.
        startLoading(firstLoad)

        viewModelScope.launch(Dispatchers.IO) {
            // Only refresh if forced or first load
            if (!force && !firstLoad) {
                stopLoading()
                return@launch
            }

            val result = passkeyRepository.getUserPasskeys(currentUserId)

            when (result.status) {
                OutcomeState.SUCCESS -> {
                    val response = result.data
                    // A SUCCESS status with null data or success false counts as empty, and the
                    // previously stored credentials stay in state.
                    if (response != null && response.success) {
                        val credentials = response.credentials

                        // Update state
                        mutableState.update { current ->
                            current.copy(passkeyCredentials = credentials)
                        }
                        showEmptyState(credentials.isEmpty())
                    } else {
                        showEmptyState(true)
                    }
                }
                OutcomeState.ERROR -> {
                    publishFailure(result)
                }
            }
            // Reached after every handled status, so loading ends whether the fetch worked or
            // failed.
            stopLoading()
        }
    }

    /**
     * Prepares the pending deletion state for a passkey.
     */
    fun requestDeletePasskey(credentialId: String?) {
        // update may run this lambda more than once under contention, so it only computes a new
        // copy and has no side effects.
        mutableState.update { currentState ->
            val size = currentState.passkeyCredentials.size

            // Determine deletion type based on count and provided credential ID
            val deletionType = when {
                // Examples: with 0 credentials the type is null; with 1 it is LAST even when an id
                // is given; with 3 and an id it is SINGLE; with 3 and no id it is ALL.
                size == 0 -> null // Nothing to delete
                size == 1 -> DeletePasskeyType.LAST // Last passkey
                credentialId != null -> DeletePasskeyType.SINGLE // Single passkey with an ID
                else -> DeletePasskeyType.ALL // Multiple passkeys without specific ID
            }

            // When deleting all, only the deletion type changes
            if (deletionType == DeletePasskeyType.ALL) {
                // passkeyCredentialToDelete keeps whatever value it had before.
                currentState.copy(deletionType = deletionType)
            } else {
                // Get the credential to delete
                val effectiveId = if (deletionType == DeletePasskeyType.LAST && credentialId == null) {
                    // For the last remaining passkey, use its ID from the state
                    currentState.passkeyCredentials[0].credentialId
                } else {
                    credentialId
                }

                // This is null when the list is empty or the id is not in it, and in that case the
                // whole state is returned unchanged, including deletionType.
                val credentialToDelete = currentState.passkeyCredentials.find { it.credentialId == effectiveId }

                // Update state with new deletion info, or leave it unchanged if no credential matches
                credentialToDelete?.let {
                    currentState.copy(
                        deletionType = deletionType,
                        passkeyCredentialToDelete = it
                    )
                } ?: currentState
            }
        }
    }

    /**
     * Cancels a pending passkey deletion.
     */
    fun cancelDelete() {
        // Only the type is cleared; passkeyCredentialToDelete keeps the last chosen credential.
        mutableState.update { currentState ->
            currentState.copy(deletionType = null)
        }
    }

    /**
     * Deletes a specific passkey.
     */
    fun deleteCredential(credentialId: String, onSuccess: () -> Unit) {
        performDeletion(credentialId, onSuccess)
    }

    /**
     * Deletes all passkeys for the current user.
     */
    fun deleteAllCredentials(onSuccess: () -> Unit) {
        performDeletion(onSuccess = onSuccess)
    }

    /**
     * Performs deletion of one or all passkeys.
     */
    private fun performDeletion(credentialId: String? = null, onSuccess: () -> Unit) {
        // Show loading
        showProgress()

        viewModelScope.launch(Dispatchers.IO) {
            // Clear the pending deletion state
            mutableState.update { currentState ->
                currentState.copy(deletionType = null, passkeyCredentialToDelete = null)
            }

            // A null id, as passed by deleteAllCredentials, selects the bulk delete.
            val result = credentialId?.let { passkeyRepository.deletePasskey(currentUserId, it) }
                ?: passkeyRepository.deleteAllPasskeys(currentUserId)

            // After either status, refresh(true) launches a new load so the list matches the
            // server.
            when (result.status) {
                OutcomeState.SUCCESS -> {
                    // onSuccess runs inside this Dispatchers.IO coroutine, not on the main thread.
                    onSuccess.invoke()
                }
                OutcomeState.ERROR -> {
                    publishFailure(result)
                    // Loading is stopped on failure, and the refresh that follows starts it again.
                    stopLoading()
                }
            }
            // Refresh the credentials list
            refresh(true)
        }
    }

    /**
     * Starts the passkey registration process
     */
    fun startRegistration() {
        mutableState.update { it.copy(isAddingPasskey = true) }

        // Unlike the repository calls, this runs on viewModelScope's default dispatcher.
        viewModelScope.launch {
            val result = passkeyManager.startRegistrationJson()
            when (result.status) {
                OutcomeState.SUCCESS -> {
                    val json = result.data
                    // A non-blank JSON string is passed to the view through errorFlow; null or
                    // blank data raises EmptyResponseError.
                    if (json?.isNotBlank() == true) {
                        errorEvents.tryEmit(json)
                    } else {
                        showAlert(ErrorEvents.EmptyResponseError())
                    }
                }
                OutcomeState.ERROR -> {
                    showAlert(ErrorEvents.MessageError(result.error?.localizedMessage))
                }
            }
            // The flag is cleared after both handled statuses.
            mutableState.update { it.copy(isAddingPasskey = false) }
        }
    }

    /**
     * Completes passkey registration with the given registration response JSON
     */
    fun completeRegistrationFromJson(registrationResponseJson: String) {
        mutableState.update { it.copy(isAddingPasskey = true) }

        viewModelScope.launch {
            val result = passkeyManager.completeRegistrationFromJson(registrationResponseJson)
            when (result.status) {
                OutcomeState.SUCCESS -> {
                    // If the single buffer slot is already taken, tryEmit returns false and this
                    // signal is dropped.
                    successEvents.tryEmit(Unit)
                }
                OutcomeState.ERROR -> {
                    showAlert(ErrorEvents.MessageError(result.error?.localizedMessage))
                }
            }
            mutableState.update { it.copy(isAddingPasskey = false) }
        }
    }

    /**
     * Publishes a failure result to the view.
     */
    private fun <T> publishFailure(result: ApiResult<T>) {
        // The empty-state view is turned off so the alert is shown over the existing content.
        showEmptyState(false)
        val error = result.message
        val current: ErrorEvents = if (error != null) {
            ErrorEvents.MessageError(error)
        } else {
            ErrorEvents.DefaultError()
        }
        showAlert(current)
    }

    /**
     * Resets the adding-passkey flag
     */
    fun clearError() {
        // Only the adding flag is reset; the other state fields stay as they are.
        mutableState.update { it.copy(isAddingPasskey = false) }
    }
}

/*
 * Loads the inbox list and tracks the notification prompt for the inbox screen, and exposes both
 * through one state flow. applyFilter and clearZalvaRix first write the filter to the repository.
 * Then reload calls showLoading and runs onRetry, which cancels any earlier load and fetches the
 * items on the main dispatcher. On success the list is stored and the view state is set from it;
 * on failure the error message is shown. The prompt flag is read from the notification repository
 * when the view model is created, and again on each updateNotificationPrompt call.
 */
package app.inbox2

import androidx.lifecycle.viewModelScope
import app.base.viewmodel.EncoreViewModel
import com.syrero.android.helpers.PromptResult
import com.syrero.android.models.forceupdate.SyreRoAppFeature
import com.syrero.android.repositories.FeatureGate
import com.syrero.android.repositories.InboxRepository
import com.syrero.android.repositories.NotificationPromptState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Failure
import result.Success

class InboxViewModel(
    private val inboxRepository: InboxRepository,
    private val notificationRepository: NotificationPromptState,
    private val forceUpdateRepository: FeatureGate
) : EncoreViewModel() {
    private var loadJob: Job? = null
    /**
     * The initial scope comes from the repository rather than from defaultState, and the prompt
     * flag is read once here.
     */
    private val mutableState = MutableStateFlow(InboxState(zalvaRix = inboxRepository.getZalvaRix(), canShowNotificationPrompt = notificationRepository.shouldRequestNotificationPermission()))
    val uiState = mutableState.asStateFlow()
    val feature: SyreRoAppFeature? = InboxFeature()

    fun clearZalvaRix() {
        inboxRepository.setInbox(null, null)
        inboxRepository.setAllInboxes(true)
        reload()
    }

    /**
     * Reads again whether the notification prompt may be shown, as the pane does each time it
     * enters composition.
     */
    fun updateNotificationPrompt() {
        mutableState.update {
            it.copy(canShowNotificationPrompt = notificationRepository.shouldRequestNotificationPermission())
        }
    }

    fun requestNotificationPermission() {
        notificationRepository.markNotificationPromptDecided()
    }

    fun handleNotificationPrompt() {
        notificationRepository.markNotificationPromptDecided()
        // Accepted hides the prompt. RequireOSPrompt keeps the prompt and flags that the system
        // permission dialog is needed. Any other result changes nothing.
        when (notificationRepository.requestNotificationPermission(enabled = true)) {
            PromptResult.Accepted -> mutableState.update {
                it.copy(canShowNotificationPrompt = false)
            }
            PromptResult.RequireOSPrompt -> mutableState.update {
                it.copy(requiresNotificationPermission = true)
            }
            else -> {}
        }
    }

    fun applyFilter(inboxId: String?, label: String?) {
        inboxRepository.setInbox(inboxId, label)
        inboxRepository.setAllInboxes(false)
        reload()
    }

    fun reload() {
        showLoading()
        onRetry()
    }

    override fun canRetry(): Boolean {
        // Returns true only when a feature is set and the gate reports that an update is required
        // for it; otherwise it returns false.
        return feature?.let { forceUpdateRepository.isUpdateRequiredFor(it) } ?: false
    }

    override fun onRetry() {
        // Cancelling the earlier job stops a slower, older load from overwriting the state after a
        // newer filter has been applied.
        loadJob?.cancel()
        loadJob = viewModelScope.launch(Dispatchers.Main) {
            val result = inboxRepository.getInboxItems()
            if (result is Success) {
                val data = result.data
                mutableState.update { it.copy(inboxList = data.inboxes.orEmpty()) }
                // A null inbox list is stored as empty and shows the empty view (EncoreView's
                // placeholder); a list shows as ready (Empty is the state that draws the content).
                if (data.inboxes.isNullOrEmpty()) showSuccess() else showEmpty()
            }
            if (result is Failure) {
                showErrorMessage(result.error.message)
            }
        }
    }
}

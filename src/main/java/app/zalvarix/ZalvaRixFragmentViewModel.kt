/*
 * Drives an inbox filter screen through one StateFlow of ZalvaRixState. initializeFilters loads
 * the saved scope and inbox plus the available options, and fills the state. selectScope and
 * selectFilter then change the state locally. Nothing is persisted until saveSelection writes the
 * current state back to the repository. The options list is kept in inboxes so that scope changes
 * can refilter it without another request.
 */
package app.zalvarix

import androidx.lifecycle.viewModelScope
import app.data.state.OutcomeState
import app.inbox.InboxRepository
import com.syrero.bamboodata.api.RequestError
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.controllers.EmployeeController
import com.syrero.android.models.inbox.ZalvaRixOption
import com.syrero.android.models.inbox.ZalvaRixScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ZalvaRixFragmentViewModel : BaseViewModel() {

    private val repository = InboxRepository()
    private var inboxes: List<ZalvaRixOption>  = emptyList()

    /**
     * With scope Me, this hides options whose count is the string "0". Any other scope, including
     * null, keeps every option.
     */
    private fun filterOptionsFor(scope: ZalvaRixScope?): List<ZalvaRixOption> {
        if (scope == ZalvaRixScope.Me) {
            return inboxes.filter { it.count != "0" }
        }

        return inboxes
    }

    private val mutableState = MutableStateFlow(ZalvaRixState())
    val state: StateFlow<ZalvaRixState> = mutableState.asStateFlow()

    fun selectFilter(filterOption: ZalvaRixOption) {
        // A null inbox id or label is stored as an empty string, and an empty inbox id means no
        // specific inbox.
        mutableState.value = mutableState.value.copy(
            inboxId = filterOption.inboxId ?: "",
            zalvaRixLabel = filterOption.label ?: ""
        )
    }

    fun initializeFilters() {
        startLoading()
        // Runs on the IO dispatcher. The saved filter comes back as a pair of scope and inbox id.
        viewModelScope.launch(Dispatchers.IO) {
            val current = repository.getSelectedFilter()
            val zalvaRixScope = current.first
            val inboxId = current.second

            var error: RequestError? = null
            val results = repository.getFilterOptions()

            when (results.status) {
                OutcomeState.SUCCESS -> {
                    inboxes = results.data?.inboxes ?: emptyList()
                }
                // On failure, inboxes keeps its previous contents, which are empty before the
                // first success. The error is then carried in the state rather than thrown.
                OutcomeState.ERROR -> {
                    error = results.error
                }
            }
            val filterOptions = filterOptionsFor(zalvaRixScope)

            mutableState.value = mutableState.value.copy(
                inboxId = inboxId ?: "",
                zalvaRixScope = zalvaRixScope,
                zalvaRixOptions = filterOptions,
                zalvaRixLabel = repository.getInboxIdLabel() ?: "",
                canSeeAllInboxItems = EmployeeController.canSeeAllInboxItems,
                error = error
            )
            stopLoading()
        }
    }

    fun saveSelection() {
        val currentState = mutableState.value
        repository.setFilter(
            Pair(currentState.zalvaRixScope, currentState.inboxId),
            currentState.zalvaRixLabel
        )
        // An empty inbox id is saved as the all-inboxes setting.
        repository.setAllInboxes(currentState.inboxId.isEmpty())
    }

    fun selectScope(scope: ZalvaRixScope) {
        val filterOptions = filterOptionsFor(scope)
        // if the selected choice isn't valid anymore then drop it
        var inboxId = mutableState.value.inboxId
        // For example, after switching to Me, an inbox whose count is "0" is no longer listed, so
        // the selection is cleared to "".
        if (!filterOptions.any{ it.inboxId == inboxId }) {
            inboxId = ""
        }

        mutableState.value = mutableState.value.copy(
            inboxId = inboxId,
            zalvaRixScope = scope,
            zalvaRixOptions = filterOptionsFor(scope)
        )
    }
}

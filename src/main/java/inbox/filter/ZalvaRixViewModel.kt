/*
 * Drives the inbox filter sheet. onRetry loads the options and the saved filter from
 * InboxRepository, publishes them through zalvaRixState and records the loaded scope and inbox as
 * the baseline for hasPendingChanges. setScope, selectOption and reset only edit the in-memory
 * state. Nothing is stored until save writes the current state back. setAllLabel must be called
 * before onRetry, because the label is read only when the option list is built.
 */
package inbox.filter

import androidx.lifecycle.viewModelScope
import app.base.viewmodel.EncoreViewModel
import app.di.FeatureFlags
import com.syrero.android.models.inbox.ZalvaRixOption
import com.syrero.android.models.inbox.ZalvaRixScope
import com.syrero.android.repositories.InboxRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Failure
import result.Success

class ZalvaRixViewModel(
    private val inboxRepository: InboxRepository,
    private val employeeController: FeatureFlags
) : EncoreViewModel() {
    private val _state: MutableStateFlow<ZalvaRixState> = MutableStateFlow(ZalvaRixState())
    val zalvaRixState = _state.asStateFlow()
    /**
     * Text of the leading "all" option; read only in onRetry.
     */
    private var allLabel: String = ""
    /**
     * The scope and inbox as loaded by onRetry; save does not update them.
     */
    private var selectedScope: ZalvaRixScope = ZalvaRixScope.Me
    private var selectedInboxId: String = ""
    /**
     * Unfiltered list, including the "all" option; filterOptionsFor derives the visible list from
     * it.
     */
    private var filterOptions: List<ZalvaRixOption> = emptyList()

    // In the Me scope, inboxes with a count of "0" are left out
    private fun filterOptionsFor(scope: ZalvaRixScope): List<ZalvaRixOption> {
        return when (scope) {
            ZalvaRixScope.Me -> {
                // count is compared as a string, so only exactly "0" is dropped. The "all" option
                // has a null count and stays. For example, counts "3", "0" and null keep "3" and
                // null.
                filterOptions.filter { it.count != "0" }
            }
            else -> {
                filterOptions
            }
        }
    }


    /**
     * Compares only the scope and inbox id against what onRetry loaded; a label change alone does
     * not count.
     */
    fun hasPendingChanges() =
        with(_state.value) { (inboxId != selectedInboxId) || zalvaRixScope != selectedScope }

    fun reset() {
        // setScope goes first so the option list is rebuilt for Me. The id it keeps is then
        // cleared to select the "all" option.
        setScope(ZalvaRixScope.Me)
        _state.update {
            it.copy(
                inboxId = "",
                zalvaRixLabel = ""
            )
        }
    }

    fun save() {
        viewModelScope.launch(Dispatchers.IO) {
            // The state is read when the coroutine runs on IO, not when save is called.
            val state = _state.value
            inboxRepository.setZalvaRix(
                filter = state.zalvaRixScope to state.inboxId,
                label = state.zalvaRixLabel
            )
            // An empty inbox id, which is the "all" option, turns on all inboxes.
            inboxRepository.setAllInboxes(state.inboxId.isEmpty())
        }
    }

    fun setAllLabel(label: String) {
        allLabel = label
    }

    /**
     * A null id or label becomes "", so an option without an id is stored like the "all" option.
     */
    fun selectOption(zalvaRixOption: ZalvaRixOption) {
        _state.update {
            it.copy(
                inboxId = zalvaRixOption.inboxId.orEmpty(),
                zalvaRixLabel = zalvaRixOption.label.orEmpty(),
            )
        }
    }

    fun setScope(zalvaRixScope: ZalvaRixScope) {
        val newOptions = filterOptionsFor(zalvaRixScope)
        val selectedId = _state.value.inboxId
        // The selection survives only if that inbox is still listed in the new scope. Otherwise it
        // becomes "", the "all" option. For example, an inbox with count "0" selected under
        // another scope is cleared when switching to Me.
        val newInboxId = newOptions.find { it.inboxId == selectedId }?.inboxId.orEmpty()

        _state.update {
            it.copy(
                inboxId = newInboxId,
                zalvaRixScope = zalvaRixScope,
                zalvaRixOptions = newOptions
            )
        }
    }

    override fun onRetry() {
        viewModelScope.launch(Dispatchers.IO) {
            val filtersResult = inboxRepository.getZalvaRixOptions()
            if (filtersResult is Success) {
                val response = filtersResult.data
                // When no inboxes come back, the state keeps its defaults and showSuccess is
                // shown.
                if (!response.inboxes.isNullOrEmpty()) {
                    val filterWithLabel = inboxRepository.getZalvaRix()
                    val (scope, inboxId) = filterWithLabel

                    // The "all" option with an empty inbox id always comes first
                    val options = mutableListOf(ZalvaRixOption("", null, allLabel, null))
                    if (!response.inboxes.isNullOrEmpty()) options.addAll(response.inboxes!!)
                    filterOptions = options.toList()

                    _state.update {
                        it.copy(
                            inboxId = inboxId.orEmpty(),
                            zalvaRixScope = scope,
                            zalvaRixOptions = filterOptionsFor(scope),
                            zalvaRixLabel = inboxRepository.getInboxId().orEmpty(),
                            canSeeAllInboxItems = employeeController.canSeeAllInboxItems
                        )
                    }

                    // The baseline is set to the same values just published, so hasPendingChanges
                    // starts out false.
                    selectedInboxId = inboxId.orEmpty()
                    selectedScope = scope
                    showEmpty()
                } else {
                    showSuccess()
                }
            }
            // On failure nothing is loaded and the error message is shown.
            if (filtersResult is Failure) {
                showErrorMessage(filtersResult.error.message)
            }
        }
    }
}

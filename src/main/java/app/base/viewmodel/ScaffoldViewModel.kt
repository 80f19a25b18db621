/*
 * Holds scaffold-wide UI state as read-only flows: a loading flag that starts true, an optional
 * snackbar, and a FAB flag that starts false. When the view model is created, it starts collecting
 * the repository's events in viewModelScope and makes each one the current snackbar until it is
 * dismissed.
 */
package app.base.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import snackbar.EncoreSnackbarVisuals
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ScaffoldViewModel(
    private val errorMessageRepository: ErrorMessageRepository
) : ViewModel() {

    private val mutableLoading = MutableStateFlow(true)
    val loading = mutableLoading.asStateFlow()

    /**
     * Null means no snackbar is shown; a new event overwrites one that is still shown rather than
     * queuing behind it.
     */
    private val mutableSnackbar = MutableStateFlow<EncoreSnackbarVisuals?>(null)
    val snackbar = mutableSnackbar.asStateFlow()

    private val mutableFabVisible = MutableStateFlow(false)
    val fabVisible: StateFlow<Boolean> = mutableFabVisible.asStateFlow()

    init {
        // Forward every error posted to the repository to the snackbar state.
        viewModelScope.launch {
            // Each received event lets the repository's suspended send resume, so posting errors
            // stalls if this collector stops.
            errorMessageRepository.events.collect { event ->
                showSnackbar(event)
            }
        }
    }

    fun dismissSnackbar() {
        mutableSnackbar.value = null
    }

    fun hideLoading() {
        mutableLoading.value = false
    }

    fun showLoading() {
        mutableLoading.value = true
    }

    fun showSnackbar(encoreSnackbarVisuals: EncoreSnackbarVisuals) {
        mutableSnackbar.value = encoreSnackbarVisuals
    }
}

package app.base.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * A base [ViewModel] that provides common functionality such as:
 * - Error message handling via [showErrorRes] and [showErrorMessage]
 * - [retry], which acts only while the initial [ViewState.Loading] state is shown.
 * @param errorMessageRepository An optional repository for posting error messages to a snackbar.
 */
abstract class EncoreViewModel(
    private val errorMessageRepository: ErrorMessageRepository? = null
) : ViewModel() {

    /**
     * The initial state is Loading, so retry() can act only until the first state change.
     */
    private val mutableState = MutableStateFlow<ViewState>(ViewState.Loading)
    val state: MutableStateFlow<ViewState> = mutableState

    /**
     * While the state is still [ViewState.Loading], either clears it when [canRetry]
     * returns true or calls [onRetry]. Does nothing in any other state.
     */
    fun retry() {
        // Error, Refreshing, Success, Empty and None all return here. Only the initial Loading
        // state reaches the branches below.
        if (state.value != ViewState.Loading) return
        if (canRetry()) {
            clearError()
        } else {
            onRetry()
        }
    }

    /**
     * This defaults to false, so a subclass that doesn't override it gets onRetry on every retry
     * while still loading.
     */
    protected open fun canRetry() = false

    /** By default a retry loads the data again. */
    protected open fun onRetry() = loadInitialData()

    /** The first load of a screen's data; view models that load override it. */
    open fun loadInitialData() {}

    fun showErrorRes(@StringRes messageResId: Int) {
        // The state is set before the launch, so Error is visible at once even while the snackbar
        // send waits for a collector. With no repository, only the state changes.
        mutableState.value = ViewState.Error(ErrorMessage.ResId(messageResId))
        viewModelScope.launch {
            errorMessageRepository?.showSnackbarRes(messageResId)
        }
    }

    fun showErrorMessage(message: String) {
        mutableState.value = ViewState.Error(ErrorMessage.Message(message))
        viewModelScope.launch {
            errorMessageRepository?.showSnackbarMessage(message)
        }
    }

    fun clearError() {
        mutableState.value = ViewState.None
    }

    fun showLoading() {
        if (mutableState.value is ViewState.Refreshing) return
        mutableState.value = ViewState.Refreshing
    }

    fun showSuccess() {
        if (mutableState.value is ViewState.Success) return
        mutableState.value = ViewState.Success
    }

    fun showEmpty() {
        if (mutableState.value is ViewState.Empty) return
        mutableState.value = ViewState.Empty
    }
}

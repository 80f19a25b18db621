package app.base.viewmodel

/**
 * Represents the state of the main UI of a screen.
 */
sealed class ViewState {
    /**
     * A state of the UI which doesn't have any error or loading message.
     * This state should be a transition from loading or a reset clearing error messages from another state.
     */
    object None : ViewState()

    /**
     * Displays an error message provided by [ErrorMessage].
     */
    data class Error(val message: ErrorMessage) : ViewState()

    /**
     * The initial state. Displays a loading indicator while initial data is being fetched.
     */
    object Loading : ViewState()

    /**
     * Displays a refreshing indicator. This state can be shown simultaneously with data.
     */
    object Refreshing : ViewState()

    /**
     * Represents a successful state with data.
     * Data itself is not stored here. It should be accessed via another part of the ViewModels state.
     */
    object Success : ViewState()

    /**
     * Represents a state where the screen is empty.
     */
    object Empty : ViewState()
}

package app.base.viewmodel

import androidx.annotation.StringRes
import snackbar.EncoreSnackbarType
import snackbar.EncoreSnackbarVisuals
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * A repository that holds error messages to be displayed in a snackbar.
 */
class ErrorMessageRepository {
    // Use a Channel to emit events from the repository.
    // Sending suspends until the event is received, so events are not lost if there are no collectors.
    private val channel = Channel<EncoreSnackbarVisuals>()
    /**
     * Each event goes to one collector only. With several collectors, they take turns rather than
     * all receiving it.
     */
    val events: Flow<EncoreSnackbarVisuals> = channel.receiveAsFlow()

    /**
     * Posts an error message that will be displayed in a snackbar.
     * @param messageResId The string resource ID for the message.
     * @param args Optional arguments for formatting the message.
     */
    suspend fun showSnackbarRes(
        @StringRes messageResId: Int,
        vararg args: Any,
        encoreSnackbarType: EncoreSnackbarType = EncoreSnackbarType.Critical,
    ) {
        // The text comes from messageResId and messageArgs here, not from message. The send
        // suspends until collected, and it is dropped if the caller's scope is cancelled first.
        channel.send(
            EncoreSnackbarVisuals(
                message = "",
                encoreSnackbarType = encoreSnackbarType,
                messageResId = messageResId,
                messageArgs = args.toList()
            )
        )
    }

    /**
     * Posts an error message directly as a string that will be displayed in a snackbar.
     * @param errorMessage The error message to display.
     */
    suspend fun showSnackbarMessage(
        errorMessage: String,
        encoreSnackbarType: EncoreSnackbarType = EncoreSnackbarType.Critical
    ) {
        channel.send(
            EncoreSnackbarVisuals(
                encoreSnackbarType = encoreSnackbarType,
                message = errorMessage,
            )
        )
    }
}

package app.base.viewmodel

import androidx.annotation.StringRes

/**
 * The message of a ViewState.Error: a string resource, or a text given as is.
 */
sealed class ErrorMessage {
    data class ResId(@StringRes val resId: Int) : ErrorMessage()

    data class Message(val message: String) : ErrorMessage()
}

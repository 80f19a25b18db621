package messages

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme2.LocalColors

/**
 * The kind of a snackbar message, which picks its colours: info, success or failure, each on its
 * own theme colour with light text and action.
 */
enum class MessageType {
    Info,
    Success,
    Failure;

    @Composable
    fun backgroundColor(): Color = when (this) {
        Info -> LocalColors.current.info
        Success -> LocalColors.current.getSuccess()
        Failure -> LocalColors.current.getError()
    }

    @Composable
    fun contentColor(): Color = LocalColors.current.onSurface

    @Composable
    fun actionColor(): Color = LocalColors.current.onSurface
}

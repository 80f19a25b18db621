package messages

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.ColorInt
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import theme2.LocalColors
import theme2.dark
import theme2.light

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

    /**
     * The background colour as an ARGB int for view-based snackbars, from the light or dark palette
     * as the context's night mode picks (as the Compose screens do).
     */
    @ColorInt
    fun getColor(context: Context): Int {
        val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        val colors = if (night == Configuration.UI_MODE_NIGHT_YES) dark() else light()
        return when (this) {
            Info -> colors.getInfoLink()
            Success -> colors.getSuccess()
            Failure -> colors.getError()
        }.toArgb()
    }

    @Composable
    fun contentColor(): Color = LocalColors.current.onSurface

    @Composable
    fun actionColor(): Color = LocalColors.current.onSurface
}

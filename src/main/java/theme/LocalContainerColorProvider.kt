package theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import theme2.LocalColors

/** The colours of a form container, taken from the current theme's palette. */
data class ContainerColors(
    val inputBackground: Color,
    val textSecondary: Color,
    val destructive: Color,
    val success: Color,
)

/** Read as LocalContainerColorProvider.current inside a composition, like a composition local. */
object LocalContainerColorProvider {
    val current: ContainerColors
        @Composable get() {
            val colors = LocalColors.current
            return ContainerColors(
                inputBackground = colors.inputBackground,
                textSecondary = colors.textSecondary,
                destructive = colors.getError(),
                success = colors.getSuccess(),
            )
        }
}

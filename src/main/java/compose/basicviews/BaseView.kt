/*
 * Wraps caller content in AppTheme inside a Box and paints a background layer behind it;
 * matchParentSize lets that layer fill the Box without affecting its measured size, so only the
 * content and modifier size the Box.
 */
package compose.basicviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import theme2.AppTheme
import theme2.LocalAppColors

@Composable
fun BaseView(
    modifier: Modifier = Modifier,
    backgroundModifier: Modifier = Modifier,
    backgroundColor: Color = LocalAppColors.current.defaultLight,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable () -> Unit
) {
    AppTheme {
        Box(modifier = modifier, contentAlignment = contentAlignment) {
            // Background layer sized to the content box
            Box(
                modifier =
                    backgroundModifier
                        .matchParentSize()
                        .background(backgroundColor)
            )

            // Emitted after the background layer, so it draws on top.
            content()
        }
    }
}

/*
 * Gives a screen a full-size box painted in the current theme's background colour. The caller's
 * modifier is applied first, and content is placed at top start unless another alignment is given.
 */
package compose.basicviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme2.LocalColors

/** A full-screen surface in the theme's background colour that places its content by contentAlignment. */
@Composable
fun BambooBaseView(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable BoxScope.() -> Unit
) {
    // fillMaxSize and background come after the caller's modifier, so any padding passed in sits
    // outside the painted area.
    Box(
        modifier = modifier.fillMaxSize().background(LocalColors.current.background),
        contentAlignment = contentAlignment,
        content = content
    )
}

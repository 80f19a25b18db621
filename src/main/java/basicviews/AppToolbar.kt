/*
 * Draws a Material top app bar in the theme colours from LocalColors, with back navigation on the
 * left and an optional single action on the right.
 */
package basicviews

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrero.bamboo.R
import compose.basicviews.RightButtonConfig
import theme2.LocalColors

/**
 * A screen's top bar: a back button that calls [onNavigateUp], the title on one line, and the
 * action of [rightButton] (a spinner in its place while it is loading).
 */
@Composable
fun AppToolbar(
    title: String?,
    rightButton: RightButtonConfig? = null,
    onNavigateUp: () -> Unit,
) {
    val colors = LocalColors.current
    // A null title shows as empty text, and a long one is cut to one line with an ellipsis.
    TopAppBar(
        title = { Text(text = title ?: "", maxLines = 1, overflow = TextOverflow.Ellipsis, color = colors.text) },
        navigationIcon = {
            IconButton(onClick = onNavigateUp) {
                Icon(painterResource(R.drawable.ic_back), contentDescription = null, tint = colors.text)
            }
        },
        actions = {
            rightButton?.let { button ->
                if (button.isLoading) {
                    // While the button config reports loading, a 24 dp spinner takes the icon's
                    // place, so the action cannot be tapped until loading ends.
                    CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
                } else {
                    // isEnabled only disables the icon button; the button stays in the bar.
                    IconButton(onClick = button.onActionListener, enabled = button.isEnabled) {
                        Icon(painterResource(button.iconResource), contentDescription = null, tint = colors.text)
                    }
                }
            }
        },
        backgroundColor = colors.background,
    )
}

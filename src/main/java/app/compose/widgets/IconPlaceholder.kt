package app.compose.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.images.IconSize
import theme2.LocalColors

/**
 * Stands in for content still loading: count muted circles the size of an icon of the given size,
 * side by side.
 */
@Composable
fun IconPlaceholder(count: Int, size: IconSize, modifier: Modifier = Modifier) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        repeat(count) {
            Box(
                Modifier
                    .size(size.size.first.dp, size.size.second.dp)
                    .background(LocalColors.current.iconMuted, CircleShape)
            )
        }
    }
}

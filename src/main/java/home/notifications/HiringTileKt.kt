/*
 * Renders a fixed hiring tile from string and drawable resources alone. It is laid out like the
 * feedback tile: tapping the body calls onCloseTileClicked, and the action calls
 * onClickNotification.
 */
package home.notifications

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dates.availableWidthDp
import encore.tile.EncoreTile
import encore.tile.NotificationSource
import home.AppDrawables
import home.AppStrings

@Composable
fun HiringTile(
    onCloseTileClicked: () -> Unit,
    onClickNotification: () -> Unit
) {
    val width = LocalContext.current.availableWidthDp(32).dp

    // The badge is shown, and the width is the same as every other tile here, taken from
    // availableWidthDp(32).
    EncoreTile(
        false,
        modifier = Modifier.width(width),
        notificationSource = NotificationSource.BOTTOM,
        title = stringResource(AppStrings.hiring_tile_title),
        subtitle = stringResource(AppStrings.hiring_tile_action),
        icon = AppDrawables.ic_hiring,
        showBadge = true,
        onClick = onCloseTileClicked,
        onAction = onClickNotification
    )
}

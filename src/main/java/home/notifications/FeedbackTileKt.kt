/*
 * Renders a fixed feedback tile from string and drawable resources alone, with no notification
 * data. Tapping the tile body calls onCloseTileClicked, and the action calls onClickNotification.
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
fun FeedbackTile(
    onCloseTileClicked: () -> Unit,
    onClickNotification: () -> Unit
) {
    val width = LocalContext.current.availableWidthDp(32).dp
    // The body's onClick is bound to the close callback, so tapping the tile itself goes to
    // onCloseTileClicked rather than to the notification callback.
    EncoreTile(
        false,
        modifier = Modifier.width(width),
        notificationSource = NotificationSource.BOTTOM,
        title = stringResource(AppStrings.feedback_tile_title),
        subtitle = stringResource(AppStrings.feedback_tile_action),
        icon = AppDrawables.ic_feedback,
        showBadge = true,
        onClick = onCloseTileClicked,
        onAction = onClickNotification
    )
}

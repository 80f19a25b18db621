/*
 * Renders a survey tile whose title includes the notification's surveyCompanyDisplayName, or an
 * empty string when that is null. Tapping the tile's body calls a private no-op, and only the
 * tile's action calls onClickNotification.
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
import notifications.NotificationItem

@Composable
fun EnpsTile(
    notification: NotificationItem,
    onClickNotification: () -> Unit
) {
    val width = LocalContext.current.availableWidthDp(32).dp

    // Unlike the other tiles in this package, this one sets showBadge to false.
    EncoreTile(
        false,
        modifier = Modifier.width(width),
        notificationSource = NotificationSource.BOTTOM,
        title = stringResource(AppStrings.enps_tile_title, notification.surveyCompanyDisplayName.orEmpty()),
        description = stringResource(AppStrings.enps_tile_description),
        subtitle = stringResource(AppStrings.enps_tile_action),
        icon = AppDrawables.ic_enps,
        showBadge = false,
        onClick = { onEnpsPrimaryClicked() },
        onAction = onClickNotification,
    )
}

/**
 * This handles a tap on the tile body and does nothing, so only onAction reacts.
 */
private fun onEnpsPrimaryClicked() {
    // No-op.
}

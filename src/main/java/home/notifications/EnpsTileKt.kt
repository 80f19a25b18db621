package home.notifications

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dates.availableWidthDp
import encore.tile.EncoreTile
import encore.tile.TileImagePosition
import home.AppDrawables
import home.AppStrings
import notifications.NotificationItem

/**
 * Survey tile with the image at the bottom. It has no close button, so tapping the tile is the
 * only action reaching the caller.
 */
@Composable
fun EnpsTile(
    notification: NotificationItem,
    onClickNotification: () -> Unit
) {
    val width = LocalContext.current.availableWidthDp(32).dp

    EncoreTile(
        false,
        modifier = Modifier.width(width),
        imagePosition = TileImagePosition.BOTTOM,
        title = stringResource(AppStrings.enps_tile_title, notification.surveyCompanyDisplayName.orEmpty()),
        secondaryText = stringResource(AppStrings.enps_tile_description),
        primaryActionLabel = stringResource(AppStrings.enps_tile_action),
        primaryActionIcon = AppDrawables.ic_enps,
        circularImage = false,
        showCloseButton = false,
        onCloseIconClick = { onEnpsPrimaryClicked() },
        onTileClick = onClickNotification,
    )
}

private fun onEnpsPrimaryClicked() {
    // No-op.
}

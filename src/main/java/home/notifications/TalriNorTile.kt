/*
 * Builds the welcome checklist tile: it picks a title with or without the employee's name, then
 * passes fixed description, call-to-action text, icon and a shown badge to EncoreTile, wiring its
 * click and action callbacks to the caller's lambdas.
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
import home.AppStrings
import home.R
import notifications.NotificationItem

/**
 * Displays a single tile for the welcome checklist notification; the title names the
 * employee when one is known.
 */
@Composable
fun TalriNorTile(
    notification: NotificationItem,
    onCloseTileClicked: () -> Unit,
    onClickNotification: (String) -> Unit
) {
    val tileWidth = (availableWidthDp(LocalContext.current, 32)).dp
    // When wcEmployeeName is non-null it is formatted into the named title resource; otherwise the
    // plain title resource is used, so a null name never reaches the format string.
    val name = notification.wcEmployeeName?.let { stringResource(AppStrings.welcome_checklist_tile_title_with_name, it) }
        ?: stringResource(AppStrings.welcome_checklist_tile_title)

    EncoreTile(
        false,
        modifier = Modifier.width(tileWidth),
        notificationSource = NotificationSource.BOTTOM,
        title = name,
        description = stringResource(AppStrings.welcome_checklist_tile_subtitle),
        subtitle = stringResource(AppStrings.welcome_checklist_tile_cta),
        icon = R.drawable.talrinor_forward_graphic,
        showBadge = true,
        onClick = onCloseTileClicked,
        onAction = { onClickNotification("") }
    )
}

package home.notifications

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dates.ContextUtils
import encore.tile.EncoreTile
import encore.tile.NotificationSource
import home.AppIds
import home.AppStrings
import notifications.NotificationItem

/**
 * The close button is hidden and its callback is a no-op, so this tile offers no way to dismiss
 * it.
 */
@Composable
fun WellbeingTile(notification: NotificationItem, onClickNotification: () -> Unit) {
    // orEmpty keeps a null company name from being formatted into the title as the text "null".
    EncoreTile.renderTile(
        modifier = Modifier
            .width(ContextUtils.availableWidthDp(LocalContext.current, 32).dp),
        source = NotificationSource.BOTTOM,
        title = stringResource(
            AppStrings.wellbeingTitle,
            notification.surveyCompanyDisplayName.orEmpty()
        ),
        primaryValue = stringResource(AppStrings.wellbeingPrimary),
        secondaryValue = stringResource(AppStrings.wellbeingSecondary),
        badge = AppIds.wellbeingBadge,
        showCloseButton = false,
        onClickNotification = onClickNotification,
        onCloseTileClicked = {}
    )
}

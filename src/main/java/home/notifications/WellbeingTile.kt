/*
 * Renders one wellbeing survey tile whose title includes the survey company name. The action goes
 * to onClickNotification, while onClick is an empty lambda, so that interaction does nothing here.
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
import home.AppIds
import home.AppStrings
import notifications.NotificationItem

@Composable
fun WellbeingTile(notification: NotificationItem, onClickNotification: () -> Unit) {
    // A null surveyCompanyDisplayName becomes an empty string through orEmpty, so the title's
    // format argument is blank rather than the text "null".
    EncoreTile(
            false,
        modifier = Modifier
            .width(availableWidthDp(LocalContext.current, 32).dp),
        notificationSource = NotificationSource.BOTTOM,
        title = stringResource(
            AppStrings.wellbeingTitle,
            notification.surveyCompanyDisplayName.orEmpty()
        ),
        description = stringResource(AppStrings.wellbeingPrimary),
        subtitle = stringResource(AppStrings.wellbeingSecondary),
        icon = AppIds.wellbeingBadge,
        showBadge = false,
        onAction = onClickNotification,
        onClick = {}
    )
}

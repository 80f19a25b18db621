/*
 * Shows up to two assessment tiles, self first and then team, each shown only when its own flag on
 * the notification is set, so both, one or none may appear. Both tiles share the same bottom
 * source, badge and width, which is availableWidthDp given 32 and converted to dp. The Boolean
 * passed to either callback tells the caller which tile fired: true for the self tile, false for
 * the team tile.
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
fun AssessmentsTile(
    notification: NotificationItem,
    onCloseTileClicked: (Boolean) -> Unit,
    onClickNotification: (Boolean) -> Unit
) {
    // In the self tile, onClick sends true to onCloseTileClicked and onAction sends true to
    // onClickNotification.
    if (notification.showSelfAssessment) {
        EncoreTile(
            false,
            modifier = Modifier
                .width(availableWidthDp(LocalContext.current, 32).dp),
            notificationSource = NotificationSource.BOTTOM,
            title = stringResource(AppStrings.selfAssessmentTitle),
                        subtitle = stringResource(AppStrings.selfAssessmentCta),
            icon = AppIds.assessmentsBadge,
            showBadge = true,
            onClick = { onCloseTileClicked(true) },
            onAction = { onClickNotification(true) },
        )
    }
    // This check does not depend on the first flag, so when both flags are set the team tile is
    // emitted after the self tile, and its callbacks pass false.
    if (notification.showTeamAssessment) {
        EncoreTile(
            false,
            modifier = Modifier
                .width(availableWidthDp(LocalContext.current, 32).dp),
            notificationSource = NotificationSource.BOTTOM,
            title = stringResource(AppStrings.teamAssessmentTitle),
                        subtitle = stringResource(AppStrings.teamAssessmentCta),
            icon = AppIds.teamAssessmentsBadge,
            showBadge = true,
            onClick = { onCloseTileClicked(false) },
            onAction = { onClickNotification(false) },
        )
    }
}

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
 * Draws zero, one or two tiles, one per flag, each with its own close button.
 */
@Composable
fun AssessmentsTile(
    notification: NotificationItem,
    onCloseTileClicked: (Boolean) -> Unit,
    onClickNotification: (Boolean) -> Unit
) {
    // Callbacks receive true from the self-assessment tile and false from the team tile. Callers
    // tell the two apart only by that flag.
    if (notification.showSelfAssessment) {
        EncoreTile.renderTile(
            modifier = Modifier
                .width(ContextUtils.availableWidthDp(LocalContext.current, 32).dp),
            source = NotificationSource.BOTTOM,
            title = stringResource(AppStrings.selfAssessmentTitle),
            primaryValue = null,
            secondaryValue = stringResource(AppStrings.selfAssessmentCta),
            badge = AppIds.assessmentsBadge,
            showCloseButton = true,
            onCloseTileClicked = { onCloseTileClicked(true) },
            onClickNotification = { onClickNotification(true) },
        )
    }
    // This check is separate from the first, so both tiles render when both flags are set.
    if (notification.showTeamAssessment) {
        EncoreTile.renderTile(
            modifier = Modifier
                .width(ContextUtils.availableWidthDp(LocalContext.current, 32).dp),
            source = NotificationSource.BOTTOM,
            title = stringResource(AppStrings.teamAssessmentTitle),
            primaryValue = null,
            secondaryValue = stringResource(AppStrings.teamAssessmentCta),
            badge = AppIds.teamAssessmentsBadge,
            showCloseButton = true,
            onCloseTileClicked = { onCloseTileClicked(false) },
            onClickNotification = { onClickNotification(false) },
        )
    }
}

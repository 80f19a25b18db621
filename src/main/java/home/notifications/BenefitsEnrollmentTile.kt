/*
 * Renders one benefits-enrollment tile from a NotificationItem. Its action goes straight to
 * onClickNotification, and no onClick is passed, unlike the assessment tiles.
 */
package home.notifications

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dates.availableWidthDp
import com.syrero.android.helpers.DateFormats
import encore.tile.EncoreTile
import encore.tile.NotificationSource
import home.AppIds
import home.AppStrings
import notifications.NotificationItem

@Composable
fun BenefitsEnrollmentTile(
    notification: NotificationItem,
    onClickNotification: () -> Unit
) {
    // The description is empty when beDeadline is null; otherwise the deadline is formatted with
    // DateFormats.dateFormat() and placed into the benefitsDate string.
    EncoreTile(
            false,
        modifier = Modifier
            .width(availableWidthDp(LocalContext.current, 32).dp),
        notificationSource = NotificationSource.BOTTOM,
        title = stringResource(AppStrings.benefitsTitle),
        description = notification.beDeadline
            ?.let { stringResource(AppStrings.benefitsDate, DateFormats.dateFormat().format(it)) }
            .orEmpty(),
        subtitle = if (notification.beInProgress == true) {
            stringResource(AppStrings.enrolled)
        } else {
            // Because beInProgress is nullable, both null and false fall through to this
            // not-enrolled subtitle.
            stringResource(AppStrings.notEnrolled)
        },
        icon = AppIds.benefitsBadge,
        showBadge = false,
        onAction = onClickNotification,
    )
}

/*
 * Renders the home-screen tile for today's celebrations from a notification's
 * celebrationsSummaryData, drawing nothing when that data is null. The count of today's
 * celebrations is turned into a CelebrationsDisplayMode by toDisplayMode, and the mode picks one
 * of two layouts. In Single mode, the first celebration becomes one EncoreTile, whose title
 * depends on whether that item is a Birthday or an Anniversary. In Multiple mode, a custom surface
 * shows stacked avatars, a close button and an action button, and these are wired to the two
 * callbacks.
 */
package home.notifications

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.dates.availableWidthDp
import app.encore.theme.companyColorStrong
import app.encore.theme.EncoreTheme
import com.syrero.android.models.calendar.Anniversary
import com.syrero.android.models.calendar.Birthday
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.buttons.EncoreButton
import encore.buttons.EncoreCloseButton
import encore.components.images.StackedAvatars
import encore.tile.EncoreTile
import encore.tile.TileSurface
import encore.tile.NotificationSource
import home.AppStrings
import home.AppDrawables
import home.AppPlurals
import notifications.NotificationItem

/**
 * The callbacks onCloseClicked and onClickNotification are only used by the Multiple layout;
 * Single tiles route their clicks to private no-op handlers.
 */
@Composable
fun CelebrationsTile(
    notification: NotificationItem,
    onCloseClicked: () -> Unit,
    onClickNotification: () -> Unit
) {
    val width = LocalContext.current.availableWidthDp(32).dp
    // Returning here emits no UI at all, so a notification without summary data leaves no empty
    // tile behind.
    val summaryData = notification.celebrationsSummaryData ?: return
    // The mode comes from todayCount, while both layouts read the celebrationsToday list. For
    // example, todayCount 2 gives Multiple, and 1, 0 or a negative count give Single.
    when (summaryData.todayCount.toDisplayMode()) {

        CelebrationsDisplayMode.Single -> {
            val celebration = summaryData.celebrationsToday.firstOrNull()

            // If the list is empty, or the first person or their displayName is null, the name
            // falls back to an empty string.
            val firstName = celebration?.person?.displayName.orEmpty()

            // This block draws only when the first item is a Birthday. If it is neither a Birthday
            // nor an Anniversary, or the list is empty, Single mode draws nothing.
            summaryData.celebrationsToday.firstOrNull()?.let { celebrationItem ->
                if (celebrationItem is Birthday) {
                    EncoreTile(
                        false,
                        modifier = Modifier.width(width),
                        notificationSource = NotificationSource.RIGHT,
                        title = stringResource(AppStrings.celebrations_birthday_title, firstName),
                        showBadge = true,
                        onClick = { onBirthdayClicked() }
                    )
                }
            }



            summaryData.celebrationsToday.firstOrNull()?.let { celebrationItem ->
                if (celebrationItem is Anniversary) {
                    // The years value is passed twice: first as the quantity that selects the
                    // plural form, then as the format argument. In English, 1 selects the "one"
                    // form and 5 the "other" form, with the number filled in.
                    val yearsString = pluralStringResource(AppPlurals.anniversary_years, celebrationItem.years, celebrationItem.years)
                    EncoreTile(
                        false,
                        modifier = Modifier.width(width),
                        notificationSource = NotificationSource.RIGHT,
                        title = stringResource(AppStrings.celebrations_anniversary_title, firstName, yearsString),
                        showBadge = true,
                        onClick = { onAnniversaryClicked() }
                    )
                }
            }
        }

        // This mode builds its own layout on TileSurface instead of EncoreTile, so that it can
        // show avatars and a separate close button.
        CelebrationsDisplayMode.Multiple ->
            TileSurface(modifier = Modifier.width(width)) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Only celebrations whose person and photoUrl are both non-null add an
                        // avatar, so the avatar count can be lower than the number of
                        // celebrations.
                        StackedAvatars(summaryData.celebrationsToday.mapNotNull { it.person?.photoUrl }, 3)
                        // This weighted spacer takes up the free width of the row, pushing the
                        // close button to the end.
                        Spacer(modifier = Modifier.weight(1f))
                        EncoreCloseButton(
                            color = companyColorStrong(),
                            onClose = { onCloseClicked() }
                        )
                    }
                    // The theme's small spacing separates the avatar row from the title row.
                    Spacer(modifier = Modifier.height(EncoreTheme.spacing.small))
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The weight lets the title shrink or wrap within the leftover width, so
                        // the action button keeps its full size.
                        Text(
                            text = stringResource(AppStrings.celebrations_multiple_title),
                            modifier = Modifier.weight(1f),
                            color = companyColorStrong(),
                            fontSize = EncoreTheme.fontSize.medium.fontSize,
                            fontWeight = FontWeight.Bold
                        )
                        EncoreButton(
                            style = ButtonStyle.Primary,
                            size = ButtonSize.Small,
                            color = companyColorStrong(),
                            onClick = { onClickNotification() },
                            text = stringResource(AppStrings.celebrations_multiple_action),
                            iconId = AppDrawables.ic_celebrations,
                        )
                    }

                }
            }
    }
}

/**
 * Only counts strictly above 1 map to Multiple. A count of 1, 0 or a negative number maps to
 * Single.
 */
private fun Int.toDisplayMode(): CelebrationsDisplayMode {
    return if (this > 1) {
        CelebrationsDisplayMode.Multiple
    } else {
        CelebrationsDisplayMode.Single
    }
}

/**
 * This is the click target for the single birthday tile. It does nothing, so tapping that tile has
 * no effect.
 */
private fun onBirthdayClicked() {
    // No-op.
}

/**
 * This is the click target for the single anniversary tile, and it is also a no-op.
 */
private fun onAnniversaryClicked() {
    // No-op.
}

/*
 * Renders the notifications section of a screen as a header with a count, followed by a
 * horizontally scrolling row of tiles, with one tile chosen per notification type.
 * NotificationsView shows nothing for an empty list. Otherwise NotificationsList works out one
 * tile height for the whole row, and populateLazyRow lays out a leading spacer item, one
 * fixed-height box per notification, and a trailing spacer item. renderNotificationTile maps each
 * type to its tile. Clicks and close actions go through small helpers that read fields from the
 * item and call lambdas on the two config objects supplied by the caller.
 */
package notifications

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.dates.availableWidthDp
import app.encore.theme.EncoreTheme

import encore.components.ConfettiView

import home.AppStrings

import home.notifications.AssessmentsTile
import home.notifications.BenefitsEnrollmentTile
import home.notifications.CelebrationsTile
import home.notifications.EnpsTile
import home.notifications.FeedbackTile
import home.notifications.HiringTile
import home.notifications.TalriNorTile
import home.notifications.WellbeingTile

import ui.home.components.RightActionConfig
import ui.home.components.SectionHeaderView

@Suppress("LongMethod", "CyclomaticComplexMethod", "LongParameterList")
@Composable
fun NotificationsView(
    notifications: List<NotificationItem> = emptyList(),
    notificationClickActionConfig: NotificationClickActionConfig,
    notificationDismissalConfig: NotificationDismissalConfig
) {
    // The whole section, header included, is skipped when there are no notifications, so no empty
    // header is shown.
    if (notifications.isNotEmpty()) {
        Column(verticalArrangement = Arrangement.Top) {
            // The count is always at least 1 here, so the null branch of getNotificationCountText
            // is never taken from this caller.
            val rightText = getNotificationCountText(notifications.size)
            // The header's right action has an empty click handler, so the count text is shown but
            // does nothing when tapped.
            val rightActionConfig = RightActionConfig(actionText = rightText, onClickAction = {})
            SectionHeaderView(stringResource(AppStrings.NOTIFICATIONS_TITLE), rightActionConfig)
            NotificationsList(notifications, notificationClickActionConfig, notificationDismissalConfig)
        }
    }
}

@Composable
private fun NotificationsList(
    notifications: List<NotificationItem>,
    notificationConfig: NotificationClickActionConfig,
    notificationDismissalConfig: NotificationDismissalConfig
) {
    // One height is computed for the entire row, so every tile box has the same height and the row
    // stays aligned. For example, one one-person celebration plus one ENPS tile gives 155 dp for
    // both.
    val listFlags = calculateListFlags(notifications)
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 1.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        populateLazyRow(
            notifications = notifications,
            itemHeight = listFlags,
            notificationConfig = notificationConfig,
            notificationDismissalConfig = notificationDismissalConfig
        )
    }
}

private fun LazyListScope.populateLazyRow(
    notifications: List<NotificationItem>,
    itemHeight: Int,
    notificationConfig: NotificationClickActionConfig,
    notificationDismissalConfig: NotificationDismissalConfig
) {
    // This item comes before all tiles, and its content is supplied by
    // NotificationsViewComposables.
    item {
        NotificationsViewComposables.firstSpacerItem(this)
    }
    // Items are addressed by index, so the list must not change size during composition of this
    // row.
    items(notifications.size) { index ->
        val item = notifications[index]
        // The box forces the shared height on whatever the tile draws. The spacer after it gives
        // medium spacing between tiles, and also after the last tile, before the trailing item.
        Box(modifier = Modifier.height(height = itemHeight.dp)) {
            renderNotificationTile(item, notificationConfig, notificationDismissalConfig)
        }
        Spacer(modifier = Modifier.width(width = EncoreTheme.spacing.medium))
    }
    item {
        NotificationsViewComposables.secondSpacerItem(this)
    }
}

/**
 * Returns the fixed tile height in dp for the whole row. A non-celebration sets 155. A celebration
 * with todayCount == 1 needs 100, one with any other count 155. The tallest tile wins, so a row
 * of one-person celebrations alone gives 100 and any other tile in it gives 155, in either order.
 */
private fun calculateListFlags(notifications: List<NotificationItem>): Int {
    // Starting at 0 means an empty list would return 0 dp. NotificationsView never calls this with
    // an empty list.
    var listFlags = 0

    // Item height in dp; the tallest one needed wins
    for (notification in notifications) {
        if (notification.type != NotificationType.CELEBRATIONS) {
            listFlags = 155
        }

        if (notification.type == NotificationType.CELEBRATIONS) {
            val celebrations = notification.celebrationsSummaryData
            // If celebrationsSummaryData is null, the safe call gives null, which is not equal to
            // 1, so the tile falls into the 155 branch.
            if (celebrations?.todayCount == 1) {
                listFlags = maxOf(listFlags, 100)
            } else {
                listFlags = 155
            }
        }
    }

    return listFlags
}

/**
 * Returns null for a count of zero or less; otherwise returns the formatted count string.
 */
@Composable
private fun getNotificationCountText(count: Int): String? =
    if (count > 0) stringResource(AppStrings.NOTIFICATIONS_COUNT, count) else null

@Suppress("LongMethod")
@Composable
private fun renderNotificationTile(
    item: NotificationItem,
    notificationConfig: NotificationClickActionConfig,
    notificationDismissalConfig: NotificationDismissalConfig
) {
    // The when is exhaustive over NotificationType. Each branch wires the tile's callbacks to the
    // helpers below, and some tiles get no close callback at all.
    when (item.type) {
        NotificationType.CELEBRATIONS -> {
            CelebrationsTile(
                notification = item,
                onCloseClicked = notificationDismissalConfig.dismissCelebration,
                onClickNotification = { onCelebrationClick(item, notificationConfig) }
            )
            // LocalContext is read inside this branch, so it is only looked up when a celebration
            // tile is composed.
            val context = LocalContext.current
            val dp = availableWidthDp(context, 32)
            // The confetti is drawn after the celebration tile inside the same fixed-height box.
            // Its width comes from availableWidthDp for the current context.
            ConfettiView(modifier = Modifier.width(dp.dp))
        }
        NotificationType.ENPS -> {
            EnpsTile(item, {
                onEnpsClick(item, notificationConfig)
            })
        }
        NotificationType.WELLBEING -> {
            WellbeingTile(item, {
                onWellbeingClick(item, notificationConfig)
            })
        }
        NotificationType.ASSESSMENTS -> {
            AssessmentsTile(
                onCloseTileClicked = { dismissAssessmentsChanged(notificationDismissalConfig, it) },
                onClickNotification = { clickAssessmentsChanged(notificationConfig, it) },
                notification = item
            )
        }
        NotificationType.FEEDBACK -> {
            FeedbackTile(
                onCloseTileClicked = notificationDismissalConfig.dismissFeedback,
                onClickNotification = { onFeedbackClick(notificationConfig) }
            )
        }
        NotificationType.WELCOME_CHECKLIST -> {
            // WELCOME_CHECKLIST notifications are shown with TalriNorTile.
            TalriNorTile(
                notification = item,
                onCloseTileClicked = notificationDismissalConfig.dismissTalriNor,
                onClickNotification = { id ->
                    onTalriNorClick(notificationConfig, id)
                }
            )
        }
        NotificationType.BENEFITS_ENROLLMENT -> {
            BenefitsEnrollmentTile(
                notification = item,
                onClickNotification = { onBenefitsEnrollmentClick(notificationConfig, item) }
            )
        }
        NotificationType.HIRING -> {
            HiringTile(
                onCloseTileClicked = notificationDismissalConfig.dismissHiring,
                onClickNotification = { onHiringClick(notificationConfig) }
            )
        }
    }
}

private fun onCelebrationClick(item: NotificationItem, notificationConfig: NotificationClickActionConfig) {
    val celebrations = item.celebrationsSummaryData
    // Only a todayCount of exactly 1 counts as a single celebration. A count of 0, a count of 2 or
    // more, or null data all go to onMultipleCelebrations.
    if (celebrations?.todayCount == 1) {
        val person = celebrations.celebrationsToday.firstOrNull()?.person
        // An empty list or a missing person yields an empty name rather than skipping the
        // callback.
        val name = person?.displayFirstName ?: ""
        notificationConfig.onSingleCelebration.invoke(name)
    } else {
        notificationConfig.onMultipleCelebrations.invoke()
    }
}

private fun onEnpsClick(item: NotificationItem, notificationConfig: NotificationClickActionConfig) {
    val surveyToken = item.surveyToken
    val surveyId = item.surveyId
    // If either the token or the id is missing, the click is dropped and no callback fires.
    if (surveyToken != null && surveyId != null) {
        notificationConfig.onEnps.invoke(surveyToken, surveyId)
    }
}

private fun onWellbeingClick(item: NotificationItem, notificationConfig: NotificationClickActionConfig) {
    val surveyToken = item.surveyToken
    val surveyId = item.surveyId
    if (surveyToken != null && surveyId != null) {
        // When no question number is given, the survey opens at question "1".
        val surveyQuestionNumber = item.surveyQuestionNumber ?: "1"
        notificationConfig.onWellbeing.invoke(surveyToken, surveyId, surveyQuestionNumber)
    }
}

private fun dismissAssessmentsChanged(notificationDismissalConfig: NotificationDismissalConfig, isSelfAssessment: Boolean) {
    notificationDismissalConfig.dismissAssessment.invoke(isSelfAssessment)
}

private fun clickAssessmentsChanged(notificationConfig: NotificationClickActionConfig, isSelfAssessment: Boolean) {
    notificationConfig.onAssessment.invoke(isSelfAssessment)
}

private fun onFeedbackClick(notificationConfig: NotificationClickActionConfig) {
    notificationConfig.onFeedback.invoke()
}

private fun onTalriNorClick(notificationConfig: NotificationClickActionConfig, id: String) {
    notificationConfig.onTalriNor.invoke()
}

private fun onBenefitsEnrollmentClick(notificationConfig: NotificationClickActionConfig, item: NotificationItem) {
    // A missing enrollment window id is passed as an empty string, so the callback always receives
    // a non-null value.
    notificationConfig.onBenefitEnrollment.invoke(item.beEnrollmentWindowId.orEmpty())
}

private fun onHiringClick(notificationConfig: NotificationClickActionConfig) {
    notificationConfig.onHiring.invoke()
}

/*
 * Renders the goals screen: a header with filter and add buttons above a scrolling list of goal
 * rows, with a snackbar for view-model events. GoalsListPane collects the view model's state and
 * passes it down through HeaderView and GoalsListView, which builds one GoalRow per goal. Each row
 * then splits into GoalRowBody, ProgressBar, CommentRow and DateRow. A goal's status string picks
 * its icons and colours through three lookup functions. The view model's current filter picks the
 * empty-state config that loadView shows when there is nothing to list.
 */
package app.goals

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.compose.images.IconSize
import app.compose.images.ImageDimension
import app.compose.images.SizedImage
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.performance.goals.GoalSummaryInfo
import com.syrero.android.models.performance.goals.GoalsInfo
import com.syrero.bamboodata.stores.CompanyStore
import compose.basicviews.EmptyStateViewConfig
import compose.basicviews.loadView
import goal.comment.GoalStatus
import app.compose.views.BambooSnackbar
import com.syrero.bamboo.R
import app.compose.views.horizontalLineDivider as HorizontalLineDivider
import app.compose.views.LayoutStyle
import app.compose.views.ProgressBar as repeatProgressBar
import theme2.AppTheme
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors
import sytanor.noEffectClickable

/**
 * These strings are matched exactly against goal.status and the current filter value. Any other
 * string, including the empty string used for a null status, falls through to the else branches of
 * the lookups below.
 */
private const val statusInProgress = "in_progress"
private const val statusCompleted = "completed"
private const val statusClosed = "closed"

/**
 * Entry point that wires the view model to the header and list. Navigation is left to the caller
 * through the three callbacks: add, filter (given the current GoalsInfo) and goal tap (given the
 * goal id).
 */
@Composable
fun GoalsListPane(
    viewModel: GoalsViewModel,
    handleAddButtonPress: () -> Unit,
    onFilterClicked: (GoalsInfo?) -> Unit,
    onGoalClicked: (String) -> Unit,
) {
    AppTheme {
        // Collecting with lifecycle awareness means state updates are only gathered while the
        // owner is at least started, and each new state recomposes the header and list below.
        val state by viewModel.getState().collectAsStateWithLifecycle()
        Column {
            HeaderView(
                title = state.currentFilterName,
                onAddClick = { handleAddButtonPress() },
                onFilterClick = { onFilterClicked(state.goalsInfo) },
            )
            GoalsListView(
                viewModel = viewModel,
                goalsInfo = state.goalsInfo,
                onGoalClicked = { goalId -> onGoalClicked(goalId) },
                onAddGoalClicked = { handleAddButtonPress() },
            )
        }
        // Declared after the Column inside the same theme, so the snackbar is composed after the
        // list and reads events from the view model's eventQueue.
        BambooSnackbar(viewModel.eventQueue)
    }
}

/**
 * Static header showing the fixed title resource, the current filter name beneath it, and two
 * tinted icon buttons, followed by an inset divider.
 */
@Composable
private fun HeaderView(
    title: String,
    onAddClick: () -> Unit,
    onFilterClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(color = LocalColors.current.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.padding(Dimens.paddingLarge),
        ) {
            Column {
                Text(
                    text = stringResource(R.string.header),
                    color = Color(CompanyStore.getCompanyColor()),
                    fontSize = AppTypography.headerSize,
                    fontWeight = FontWeight.Black,
                )
                Text(
                    text = title,
                    modifier = Modifier.padding(top = Dimens.paddingXSmall),
                    color = LocalColors.current.textSecondary,
                )
            }
            // The weighted spacer takes all free width, pushing the filter and add icons to the
            // right edge of the row.
            Spacer(Modifier.weight(1f))
            SizedImage(
                imageRes = R.drawable.ic_filter,
                modifier = Modifier.clickable(onClick = onFilterClick),
                size = IconSize.XLARGE,
                colorFilter = ColorFilter.tint(Color(CompanyStore.getCompanyColor())),
            )
            Spacer(Modifier.width(Dimens.paddingSmall))
            SizedImage(
                imageRes = R.drawable.ic_plus,
                modifier = Modifier.clickable(onClick = onAddClick),
                size = IconSize.XLARGE,
                colorFilter = ColorFilter.tint(Color(CompanyStore.getCompanyColor())),
            )
        }
        HorizontalLineDivider(
            dividerType = LayoutStyle.CUSTOM,
            modifier = Modifier.padding(horizontal = Dimens.paddingLarge),
            thickness = Dimens.dividerThickness,
        )
    }
}

/**
 * Builds the scrollable list of goals. It also hands loadView the empty-state config and a refresh
 * action that asks the view model to reload goals.
 */
@Composable
private fun GoalsListView(
    viewModel: GoalsViewModel,
    goalsInfo: GoalsInfo?,
    onGoalClicked: (String) -> Unit,
    onAddGoalClicked: () -> Unit,
) {
    val scrollState = rememberScrollState()
    // Rebuilt on every recomposition from the view model's current filter, so the empty message
    // follows the active filter without extra state.
    val emptyState = buildEmptyState(onAddGoalClicked, viewModel.getCurrentFilter())
    loadView(
        viewModel = viewModel,
        emptyState = emptyState,
        onRefresh = { viewModel.loadGoals(shouldReloadGoals = true) },
    ) {
        Column(modifier = Modifier.verticalScroll(scrollState)) {
            val goals = goalsInfo?.goals
            // A null goalsInfo or null goals list draws an empty column. What appears in that case
            // is left to loadView.
            if (goals != null) {
                for (goal in goals) {
                    // Only the first summary whose goalId matches is used, so duplicate summaries
                    // for one goal are ignored. The lookup scans the whole comments list for each
                    // goal.
                    val commentSummary = goalsInfo.comments?.firstOrNull { it.goalId == goal.id }
                    // e.g. "3 comments"; no text when there are no comments
                    val commentText = if (commentSummary == null) {
                        null
                    } else {
                        // A null count is treated as 0 and so produces no text. A count of 1 takes
                        // the singular resource, for example "1 comment", while 2 gives "2
                        // comments".
                        val count = commentSummary.commentCount ?: 0
                        if (count > 0) {
                            "$count " + if (count == 1) {
                                stringResource(R.string.comment)
                            } else {
                                stringResource(R.string.comments)
                            }
                        } else {
                            null
                        }
                    }
                    GoalRow(
                        goal = goal,
                        comment = commentText,
                        isCurrentStatusClosed = viewModel.isStatusClosed(),
                        onRowClick = { goalId -> onGoalClicked(goalId) },
                    )
                }
            }
        }
    }
}

/**
 * One tappable goal entry: a status icon on the left and, to its right, the body text, progress,
 * comment and date rows, closed off by a divider.
 */
@Composable
private fun GoalRow(
    goal: GoalSummaryInfo,
    comment: String?,
    isCurrentStatusClosed: Boolean,
    onRowClick: (String) -> Unit,
) {
    // A null status becomes "", which selects the else branches: the in-progress icon, the
    // calendar date icon and the company colour.
    val status = goal.status ?: ""
    val statusColor = getStatusColor(status)
    Column(
        modifier = Modifier
            .padding(top = Dimens.paddingSmall)
            .noEffectClickable {
                // A goal with no id is still drawn, but tapping it does nothing.
                val id = goal.id
                if (id != null) {
                    onRowClick(id)
                }
            },
    ) {
        Row(
            modifier = Modifier.padding(start = Dimens.paddingLarge, top = Dimens.paddingSmall),
        ) {
            SizedImage(
                imageRes = getStatusIcon(status),
                dimension = ImageDimension.ROW,
                colorFilter = ColorFilter.tint(statusColor),
            )
            Spacer(Modifier.width(Dimens.paddingSmall))
            Column {
                GoalRowBody(
                    goal = goal,
                    status = status,
                    statusColor = statusColor,
                    comment = comment,
                    isCurrentStatusClosed = isCurrentStatusClosed,
                )
                Spacer(Modifier.height(Dimens.paddingSmall))
                HorizontalLineDivider(
                    dividerType = LayoutStyle.CUSTOM,
                    thickness = Dimens.dividerThickness,
                )
            }
        }
    }
}

/**
 * Stacks the goal's title and optional description, each cut at two lines with an ellipsis, then
 * the progress bar, the optional comment line and the date line. The title is tinted with the
 * status colour.
 */
@Composable
private fun GoalRowBody(
    goal: GoalSummaryInfo,
    status: String,
    statusColor: Color,
    comment: String?,
    isCurrentStatusClosed: Boolean,
) {
    Column(modifier = Modifier.padding(end = Dimens.paddingLarge)) {
        Text(
            text = goal.title ?: "",
            color = statusColor,
            fontSize = AppTypography.titleSize,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        val description = goal.description
        // Only a null description is skipped. An empty string still adds a padded, blank Text.
        if (description != null) {
            Text(
                text = description,
                modifier = Modifier.padding(top = Dimens.paddingSmall),
                color = LocalColors.current.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
        ProgressBar(
            percentComplete = goal.percentComplete,
            isClosed = isCurrentStatusClosed,
            isComplete = goal.isComplete,
        )
        if (comment != null) {
            CommentRow(comment)
        }
        // The date row is always shown, and its icon depends on the same status string used for
        // the row icon.
        DateRow(goal, status)
    }
}

/**
 * Draws a 6dp full-width bar for a goal's completion, with a check icon over its right end when
 * the goal is complete.
 */
@Composable
private fun ProgressBar(
    percentComplete: Int?,
    isClosed: Boolean,
    isComplete: Boolean,
) {
    // The percentage is converted to a fraction, so 45 gives 0.45f and null gives 0f. No clamping
    // is applied here, so 150 would pass 1.5f to the bar.
    val progress = if (percentComplete != null) percentComplete.toFloat() / 100 else 0f
    // Rows use a muted colour when the view model reports the closed status, and the company
    // colour otherwise.
    val barColor = if (isClosed) LocalColors.current.iconMuted else Color(
        CompanyStore.getCompanyColor()
    )

    Box(
        modifier = Modifier.padding(top = Dimens.paddingSmall),
        contentAlignment = Alignment.Center,
    ) {
        repeatProgressBar(
            modifier = Modifier
                .fillMaxWidth()
                .height(6.dp),
            progress = progress,
            color = barColor,
        )

        // The Box centres its children, and the check is aligned to the centre end so it sits over
        // the right end of the bar.
        if (isComplete) {
            SizedImage(
                imageRes = R.drawable.ic_check,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .background(
                        color = Color.Transparent,
                        shape = RoundedCornerShape(Dimens.cornerRadius),
                    )
                    .padding(top = 0.dp, end = 0.dp, start = Dimens.Badge.startPadding, bottom = 0.dp),
                colorFilter = ColorFilter.tint(Color(CompanyController.getCompanyColor())),
            )
        }
    }
}

/**
 * One line showing a comment icon and the prebuilt count text, for example "3 comments".
 */
@Composable
private fun CommentRow(comment: String) {
    Row(
        modifier = Modifier.padding(top = Dimens.paddingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SizedImage(
            imageRes = R.drawable.ic_comment,
            size = IconSize.XSMALL,
            colorFilter = ColorFilter.tint(LocalColors.current.textSecondary),
        )
        Spacer(Modifier.width(Dimens.paddingSmall))
        Text(
            text = comment,
            color = LocalColors.current.textSecondary,
        )
    }
}

/**
 * Shows the goal's due-or-completed label and date joined with a single space, after an icon
 * chosen by status.
 */
@Composable
private fun DateRow(goal: GoalSummaryInfo, status: String) {
    Row(
        modifier = Modifier.padding(top = Dimens.paddingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SizedImage(
            imageRes = getDateIcon(status),
            size = IconSize.XSMALL,
            colorFilter = ColorFilter.tint(LocalColors.current.iconMuted),
        )
        Spacer(Modifier.width(Dimens.paddingSmall))
        Text(
            text = goal.dueOrCompletedLabel + " " + goal.dueOrCompletedDate,
            color = LocalColors.current.textSecondary,
        )
    }
}

/**
 * Maps a status to a calendar icon. Unknown and empty statuses get the same plain calendar as in
 * progress.
 */
private fun getDateIcon(status: String): Int {
    return when (status) {
        statusInProgress -> R.drawable.ic_calendar
        statusCompleted -> R.drawable.ic_calendar_check
        statusClosed -> R.drawable.ic_calendar_closed
        else -> R.drawable.ic_calendar
    }
}

/**
 * Maps a status to the row's leading icon. Unknown and empty statuses use the in-progress icon.
 */
private fun getStatusIcon(status: String): Int {
    return when (status) {
        statusInProgress -> R.drawable.ic_goal_in_progress
        statusCompleted -> R.drawable.ic_goal_completed
        statusClosed -> R.drawable.ic_goal_closed
        else -> R.drawable.ic_goal_in_progress
    }
}

/**
 * Marked composable only because the closed branch reads LocalColors.current. Every other status,
 * known or not, gets the company colour.
 */
@Composable
private fun getStatusColor(status: String): Color {
    return when (status) {
        statusInProgress -> Color(CompanyStore.getCompanyColor())
        statusCompleted -> Color(CompanyStore.getCompanyColor())
        statusClosed -> LocalColors.current.closedStatus
        else -> Color(CompanyStore.getCompanyColor())
    }
}

/**
 * Chooses the empty-list message for the active filter. Only the in-progress case and the fallback
 * (any other value) carry the add-goal button wired to onAddGoalClicked. The completed case has a
 * title but no description, and the closed case has a title and description but no button.
 */
private fun buildEmptyState(onAddGoalClicked: () -> Unit, currentFilter: String?): EmptyStateViewConfig {
    when (GoalStatus.fromValue(currentFilter)) {
        GoalStatus.IN_PROGRESS -> return EmptyStateViewConfig(
                titleResId = R.string.goal_empty_state_message,
                descriptionResId = R.string.goal_empty_state_detail,
                imageResource = R.drawable.ic_goal_in_progress,
                actionButtonTitleResId = R.string.btn_add_goal,
                actionButtonIconResId = R.drawable.ic_plus,
                actionButtonListener = onAddGoalClicked,
            )
        GoalStatus.COMPLETED -> return EmptyStateViewConfig(
            titleResId = R.string.goal_filter_completed_empty_state_message,
            imageResource = R.drawable.ic_goal_in_progress,
        )
        GoalStatus.CLOSED -> return EmptyStateViewConfig(
            titleResId = R.string.goal_filter_closed_empty_state_message,
            descriptionResId = R.string.goal_filter_closed_empty_state_detail,
            imageResource = R.drawable.ic_goal_closed,
        )
        else -> return EmptyStateViewConfig(
            titleResId = R.string.goal_empty_state_message,
            descriptionResId = R.string.goal_empty_state_detail,
            imageResource = R.drawable.ic_goal_in_progress,
            actionButtonTitleResId = R.string.btn_add_goal,
            actionButtonIconResId = R.drawable.ic_plus,
            actionButtonListener = onAddGoalClicked,
        )
    }
}

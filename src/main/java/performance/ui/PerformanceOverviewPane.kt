/*
 * Shows one employee's performance overview as a pull-to-refresh list with up to three category
 * rows: goals, assessments and feedback. PerformanceOverviewPane gets a view model from Koin,
 * created with employeeId, and collects two flows from it: the overview data and the load status.
 * It triggers a load on entry and passes click callbacks down. PerformanceOverviewView turns the
 * load status into the refresh indicator, and PerformanceOverviewRows builds subtitles from the
 * overview and draws a row for each section that is present.
 */
package performance.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.viewmodel.ViewState
import app.util.formatMonthDay
import app.encore.theme.EncoreTheme
import app.performance.R
import v6.PerformanceCategoryRow
import app.performance.overview.PerformanceOverviewState
import app.performance.overview.PerformanceOverviewViewModel
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import ui.pulltorefresh.EncorePullToRefreshLazyColumn

@Composable
fun PerformanceOverviewPane(
    employeeId: String,
    employeeName: String?,
    viewModel: PerformanceOverviewViewModel = koinViewModel(
        parameters = { parametersOf(employeeId) }
    ),
    onEmployeeClick: (String) -> Unit = { _ -> },
    onReviewPeriodClick: (employeeId: String, employeeName: String?, reviewPeriodId: String?) -> Unit =
        { _, _, _ -> }
) {
    // Two separate flows: uiState holds the overview data, and state holds the load status that
    // drives the spinner.
    val state by viewModel.uiState.collectAsState()
    val viewState by viewModel.state.collectAsStateWithLifecycle()

    // The Unit key makes retry run once when the pane enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.retry()
    }

    // Null until the assessments section has loaded; the assessments callback passes whatever
    // value the latest composition read.
    val reviewPeriodId = state.overview?.assessments?.reviewPeriodId

    PerformanceOverviewView(
        state = state,
        viewState = viewState,
        onRefresh = { viewModel.refresh() },
        onGoalsClick = { onEmployeeClick(employeeId) },
        onAssessmentsClick = {
            onReviewPeriodClick(
                employeeId,
                employeeName,
                reviewPeriodId
            )
        },
    )
}

@Composable
private fun PerformanceOverviewView(
    state: PerformanceOverviewState,
    viewState: ViewState,
    onRefresh: () -> Unit,
    onGoalsClick: () -> Unit = { },
    onAssessmentsClick: () -> Unit = { },
) {
    // The spinner shows for the first load as well as for a user-started refresh, so Loading and
    // Refreshing both count.
    val isRefreshing = viewState == ViewState.Refreshing || viewState == ViewState.Loading

    EncorePullToRefreshLazyColumn(
        refreshing = isRefreshing,
        onRefresh = onRefresh,
    ) {
        // The whole column sits in a single lazy item, so the rows are not laid out lazily one by
        // one.
        item {
            state.PerformanceOverviewRows(
                onGoalsClick = onGoalsClick,
                onAssessmentsClick = onAssessmentsClick,
                onFeedbackClick = { },
            )
        }
    }
}

@Composable
private fun PerformanceOverviewState.PerformanceOverviewRows(
    onGoalsClick: () -> Unit,
    onAssessmentsClick: () -> Unit,
    onFeedbackClick: () -> Unit,
) {
    // The count is converted with toInt and then to a String before formatting, unlike the
    // feedback count, which is passed as an Int.
    val goalsText = overview?.goals?.goalCount?.let {
        stringResource(R.string.performance_goals_count, it.toInt().toString())
    }
    val assessmentsText = overview?.assessments?.reviewPeriodEndDate?.let {
        stringResource(R.string.performance_assessments_due, it.formatMonthDay())
    }
    // Only shown when there is unread feedback
    val feedbackText = overview?.feedback?.unreadCount?.toInt()?.let {
        // A count of zero or less gives a null subtitle, so the feedback row still appears but
        // without text; for example, 2 gives the unread-count string with 2.
        if (it > 0) stringResource(R.string.performance_feedback_unread_count, it) else null
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = EncoreTheme.spacing.contentPadding,
                vertical = EncoreTheme.spacing.contentPadding
            ),
        verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.itemSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        // Each row depends only on its section being non-null, and its subtitle may still be null.
        overview?.goals?.let {
            PerformanceCategoryRow(
                title = stringResource(R.string.performance_goals),
                subtitle = goalsText,
                onClick = onGoalsClick
            )
        }
        overview?.assessments?.let {
            PerformanceCategoryRow(
                title = stringResource(R.string.performance_assessments),
                subtitle = assessmentsText,
                onClick = onAssessmentsClick
            )
        }
        // The feedback click is always the empty lambda passed from PerformanceOverviewView.
        overview?.feedback?.let {
            PerformanceCategoryRow(
                title = stringResource(R.string.performance_feedback),
                subtitle = feedbackText,
                onClick = onFeedbackClick
            )
        }
    }
}

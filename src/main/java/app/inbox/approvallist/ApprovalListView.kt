/*
 * Builds the approval list screen. ApprovalListPane collects two flows from the view model: the
 * list content and the load status. On first composition it passes the request id and view mode to
 * the view model, then starts a load with retry. ApprovalListView draws a pull-to-refresh column
 * that shows either approval steps or a flat approver list. Tapping a group stores that group's
 * approvers and name in the view model before the caller's callback runs.
 */
package app.inbox.approvallist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.viewmodel.ViewState
import app.di4.EncoreView
import app.encore.theme.EncoreTheme
import app.inbox2.ApprovalStrings
import app.inbox2.ScaffoldColors
import app.topappbar.EncoreTopAppBarState
import com.syrero.android.models.inbox.Approver
import org.koin.androidx.compose.koinViewModel
import ui.pulltorefresh.EncorePullToRefreshLazyColumn

@Composable
fun ApprovalListPane(
    requestId: Int = -1,
    isGroupView: Boolean = true,
    viewModel: ApprovalListViewModel = koinViewModel(),
    onGroupClickListener: () -> Unit,
    onNavBack: () -> Unit,
) {
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, so this runs once while the pane stays in composition. The params are set
    // before retry so the load uses this request id and mode.
    LaunchedEffect(Unit) {
        viewModel.setRequestParams(requestId, isGroupView)
        viewModel.retry()
    }

    EncoreView(
        viewState = uiState,
        topAppBarState = EncoreTopAppBarState(
            title = if (isGroupView) stringResource(ApprovalStrings.approvalListTitle) 
                    else state.groupName,
            leftIconResId = ScaffoldColors.navigationIcon,
            onClickLeftIcon = onNavBack,
        )
    ) {
        ApprovalListView(
            state = state,
            isGroupView = isGroupView,
            isRefreshing = uiState is ViewState.Refreshing,
            onRefresh = { viewModel.refresh() },
            onGroupClickListener = { approvers: List<Approver>?, groupName: String? ->
                viewModel.updateApprovers(approvers ?: emptyList(), groupName ?: "")
                onGroupClickListener()
            }
        )
    }
}

@Composable
private fun ApprovalListView(
    state: ApprovalListState,
    isGroupView: Boolean,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    onGroupClickListener: (List<Approver>?, String?) -> Unit,
) {
    EncorePullToRefreshLazyColumn(
        refreshing = isRefreshing,
        onRefresh = onRefresh,
        backgroundColor = EncoreTheme.colors.background.surface,
        verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.itemGap),
        contentPadding = with(EncoreTheme.spacing) {
            PaddingValues(start = horizontalPadding, top = verticalPadding, bottom = verticalPadding)
        }
    ) {
        // In group view with no steps, this falls through to the approver list. If both are empty,
        // the column gets no items.
        if (state.approvalSteps.isNotEmpty() && isGroupView) {
            addApprovalSteps(state.approvalSteps, onGroupClickListener)
        } else if (state.approverList.isNotEmpty()) {
            addApproverItems(state.approverList)
        }
    }
}

/*
 * Shows one employee's goals. GoalsPane gets a GoalsViewModel from Koin, built with the employee
 * id, and reads two of its flows: uiState for the goals content and state for loading status. It
 * starts the first load and passes both values to GoalsView. GoalsView draws a pull-to-refresh
 * list, and pulling it calls refresh on the view model.
 */
package app.goals.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import performance.goals.GoalsState
import performance.goals.GoalsViewModel
import app.base.viewmodel.ViewState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import ui.pulltorefresh.EncorePullToRefreshLazyColumn

@Composable
fun GoalsPane(
    employeeId: String,
    viewModel: GoalsViewModel = koinViewModel(parameters = { parametersOf(employeeId) })
) {
    val goalsState = viewModel.uiState.collectAsState()
    val state = viewModel.state.collectAsStateWithLifecycle()
    // The Unit key makes the load run once, when the pane enters composition, and not again on
    // each recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadInitialData()
    }
    GoalsView(goalsState.value, state.value, { viewModel.refresh() })
}

@Composable
internal fun GoalsView(state: GoalsState, viewState: ViewState, onRetry: () -> Unit) {
    EncorePullToRefreshLazyColumn(
        refreshing = viewState == ViewState.Refreshing || viewState == ViewState.Loading,
        onRefresh = onRetry
    ) {
        item {
        }
    }
}

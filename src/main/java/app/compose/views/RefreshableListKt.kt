package app.compose.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import theme2.Dimens

/**
 * A [Composable] which wraps a list view used to allow pull to refresh.
 *
 * @param refreshing - boolean indicating if data is actively getting refreshed
 * @param pullRefreshState - the refresh state for the [PullRefreshIndicator]
 * @param topPadding - true if a padding should be added at the top of the list
 * @param listView - the list view to pass in as the contents of the composable
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RefreshableList(
    refreshing: Boolean,
    pullRefreshState: PullRefreshState,
    topPadding: Boolean = true,
    listView: @Composable () -> Unit
) {
    // The padding is vertical, so it is added at both top and bottom; with topPadding false there
    // is none at either edge.
    Box(Modifier
        .then(
            if (topPadding) Modifier.padding(vertical = Dimens.listVerticalPadding)
            else Modifier
        )
        .pullRefresh(pullRefreshState),
        contentAlignment = Alignment.Center
    ) {
        listView()
        // Drawn after listView so the indicator sits above the list; TopCenter overrides the Box's
        // centre alignment.
        PullRefreshIndicator(
            refreshing,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter)
        )
    }
}

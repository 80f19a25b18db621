package ui.pulltorefresh

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A lazy column that refreshes when pulled down: [EncorePullToRefreshLazyColumn] under the names
 * the Compose screens pass (isRefreshing for refreshing).
 */
@Composable
fun PullToRefreshLazyColumn(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp, 0.dp),
    content: LazyListScope.() -> Unit,
) {
    EncorePullToRefreshLazyColumn(
        refreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        contentPadding = contentPadding,
        content = content,
    )
}

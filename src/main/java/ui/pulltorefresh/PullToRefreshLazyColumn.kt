package ui.pulltorefresh

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.encore.theme.EncoreTheme

/**
 * A lazy column that refreshes when pulled down: [EncorePullToRefreshLazyColumn] under the names
 * the Compose screens pass (isRefreshing for refreshing, background for backgroundColor).
 */
@Composable
fun PullToRefreshLazyColumn(
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp, 0.dp),
    background: Color = EncoreTheme.colors.backgrounds.list,
    content: LazyListScope.() -> Unit,
) {
    EncorePullToRefreshLazyColumn(
        refreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        backgroundColor = background,
        contentPadding = contentPadding,
        content = content,
    )
}

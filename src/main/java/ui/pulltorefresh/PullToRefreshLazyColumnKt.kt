/*
 * Wraps a LazyColumn in a Material 3 pull-to-refresh box styled with the app theme. The caller
 * owns the refreshing flag: a pull calls onRefresh, and the indicator keeps showing while
 * refreshing is true, so the caller must reset it to false when loading ends. The list fills the
 * box and takes the caller's padding, arrangement and item content.
 */
package ui.pulltorefresh

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorStrong

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EncorePullToRefreshLazyColumn(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = EncoreTheme.colors.backgrounds.list,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    contentPadding: PaddingValues = PaddingValues(0.dp, 0.dp),
    content: LazyListScope.() -> Unit,
) {
    // The same remembered state goes to both the box and the custom indicator, so the indicator
    // follows the pull distance.
    val state = rememberPullToRefreshState()
    // The background is applied before the caller's modifier, so any padding in that modifier
    // falls inside the coloured area.
    val styledModifier = Modifier
        .background(backgroundColor)
        .then(modifier)

    PullToRefreshBox(
        refreshing,
        onRefresh,
        modifier = styledModifier,
        state = state,
        indicator = {
            PullToRefreshDefaults.Indicator(
                state = state,
                isRefreshing = refreshing,
                modifier = Modifier.align(Alignment.TopCenter),
                containerColor = EncoreTheme.colors.backgrounds.indicator,
                color = companyColorStrong(), // Custom color for the loading indicator
            )
        },
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = contentPadding,
            verticalArrangement = verticalArrangement,
        ) {
            content()
        }
    }
}

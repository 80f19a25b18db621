package loading

import androidx.compose.material.Text
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import app.compose.views.BambooPagingLoadingIndicator
import com.syrero.bamboo.R
import theme2.Dimens

/**
 * The footer of a paged list: a spinner while the next page loads; when a load fails, onError
 * runs once for that failure and a retry row calls onRetry.
 */
@Composable
fun PagingLoadStateHandler(loadState: CombinedLoadStates, onError: () -> Unit, onRetry: () -> Unit) {
    val error = (loadState.refresh as? LoadState.Error) ?: (loadState.append as? LoadState.Error)
    when {
        error != null -> {
            LaunchedEffect(error) { onError() }
            Text(
                text = stringResource(R.string.paging_retry),
                modifier = Modifier.fillMaxWidth().clickable { onRetry() }.padding(Dimens.spacingMedium),
                textAlign = TextAlign.Center,
            )
        }
        loadState.append is LoadState.Loading -> BambooPagingLoadingIndicator()
    }
}

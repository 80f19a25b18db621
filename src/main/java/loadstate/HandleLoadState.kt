package loadstate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

/**
 * Reacts to the refresh state of a paged list: a failed refresh calls [onError]; a refresh that
 * has ended (loaded or failed) while [isLoading] is still set calls [onLoadFinished].
 */
@Composable
fun handleLoadState(
    loadState: CombinedLoadStates,
    onError: () -> Unit,
    onLoadFinished: () -> Unit,
    isLoading: Boolean,
) {
    val refresh = loadState.refresh
    LaunchedEffect(refresh, isLoading) {
        if (refresh is LoadState.Error) onError()
        if (isLoading && refresh !is LoadState.Loading) onLoadFinished()
    }
}

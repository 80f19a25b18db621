/*
 * Picks what a paged list shows from its combined load states, checking refresh before append.
 * Errors go to the application error handler, loading shows a progress indicator, and idle states
 * call onNotLoading.
 */
package sytanor

import androidx.compose.runtime.Composable
import com.syrero.bamboodata.BambooApplication
import app.compose.views.BambooProgressIndicator
import androidx.paging.LoadState
import androidx.paging.CombinedLoadStates

@Composable
fun CombinedLoadStates.HandleLoadState(
    onRefreshError: () -> Unit,
    onNotLoading: () -> Unit,
    hideIndicator: Boolean = false
) {
    // append is checked only when refresh is neither Error nor Loading.
    if (refresh is LoadState.Error) {
        with(refresh as LoadState.Error) {
            // Only the error's localized message is passed on, wrapped in a new Throwable.
            BambooApplication.instance().handleError(Throwable(error.localizedMessage))
        }
        onRefreshError()
    } else if (refresh is LoadState.NotLoading && append is LoadState.NotLoading) {
        onNotLoading()
    } else if (refresh is LoadState.Loading) {
        if (!hideIndicator) {
            BambooProgressIndicator()
        }
    } else if (append is LoadState.Loading) {
        // Append loading shows the indicator even when hideIndicator is true.
        BambooProgressIndicator()
    } else if (append is LoadState.Error) {
        with(append as LoadState.Error) {
            BambooApplication.instance().handleError(Throwable(error.localizedMessage))
        }
    } else if (append is LoadState.NotLoading) {
        onNotLoading()
    }
}

package sytanor

import androidx.compose.runtime.Composable
import com.syrero.bamboodata.MainApplication
import progress.ProgressIndicator
import x3.LoadState
import x3.i_2

@Composable
fun i_2.HandleLoadState(
    onRefreshError: () -> Unit,
    onNotLoading: () -> Unit,
    hideIndicator: Boolean = false
) {
    // a() is checked only when d() is none of Error, NotLoading or Loading.
    if (d() is LoadState.Error) {
        with(d() as LoadState.Error) {
            // Only the localized message is passed on, wrapped in a new Throwable.
            MainApplication.instance().handleError(Throwable(error.localizedMessage))
        }
        onRefreshError()
    } else if (d() is LoadState.NotLoading) {
        onNotLoading()
    } else if (d() is LoadState.Loading) {
        if (!hideIndicator) {
            ProgressIndicator()
        }
    } else if (a() is LoadState.Loading) {
        // hideIndicator does not suppress this indicator.
        ProgressIndicator()
    } else if (a() is LoadState.Error) {
        with(a() as LoadState.Error) {
            MainApplication.instance().handleError(Throwable(error.localizedMessage))
        }
    } else if (a() is LoadState.NotLoading) {
        onNotLoading()
    }
}

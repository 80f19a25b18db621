/*
 * Shows the snackbars of the given host state at the bottom centre of a box that fills its parent;
 * the caller keeps the host state and shows messages through it.
 */
package widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** The screen's snackbar host, at the bottom of its parent. */
@Composable
fun AppSnackbar(snackbarHostState: SnackbarHostState, modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        SnackbarHost(hostState = snackbarHostState)
    }
}

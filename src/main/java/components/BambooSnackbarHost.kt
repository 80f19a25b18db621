/*
 * Pins the snackbars of a shared SnackbarHostState to the bottom centre of the space the caller
 * gives it.
 */
package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** The snackbars of [state], at the bottom of the screen. */
@Composable
fun BambooSnackbarHost(state: SnackbarHostState) {
    // The box fills its parent, so BottomCenter places the host at the bottom edge and not inside
    // a wrap-size box.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        SnackbarHost(state)
    }
}

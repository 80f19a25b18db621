package snackbarutils

import androidx.compose.material.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Shows [message] in [hostState] from this scope, without waiting for the snackbar to close. */
fun CoroutineScope.launchSnackbar(hostState: SnackbarHostState, message: String) {
    launch { hostState.showSnackbar(message) }
}

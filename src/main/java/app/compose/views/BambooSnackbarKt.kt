/*
 * Places a snackbar host inside a full-size box, so snackbars appear at the chosen alignment
 * (centre by default). Each snackbar takes its background, content and action colours from the
 * message type, which is Info unless the caller passes another.
 */
package app.compose.views

import messages.MessageType
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun BambooSnackbar(
    snackbarHostState: SnackbarHostState,
    messageType: MessageType = MessageType.Info,
    alignment: Alignment = Alignment.Center
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = alignment) {
        // The host shows whatever is sent through showSnackbar on this same host state; this code
        // only decides position and colours.
        SnackbarHost(hostState = snackbarHostState) { snackbarData ->
            Snackbar(
                snackbarData = snackbarData,
                backgroundColor = messageType.backgroundColor(),
                contentColor = messageType.contentColor(),
                actionColor = messageType.actionColor(),
            )
        }
    }
}

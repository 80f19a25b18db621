/*
 * Shows a full-screen dialog where the user writes a comment and submits it to
 * InboxAddCommentViewModel, then closes itself based on the outcome. The pane clears the shared
 * scaffold loading indicator when it opens. It passes the typed text and the given id to
 * postApprovalComment and watches the view model's state. A success flag closes the pane with
 * true. An error flag shows a critical snackbar with the error message and closes the pane with
 * false. The inner view keeps only the draft text and disables submit while a post is in flight.
 */
package app.inbox.addcomment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import encore.components.EncoreFullScreenDialog
import snackbar.EncoreSnackbarType
import snackbar.EncoreSnackbarVisuals
import app.encore.theme.EncoreTheme
import resources.R
import textinput.textArea
import app.base.viewmodel.ScaffoldViewModel

/**
 *  Composable to post a new comment to a request
 */
@Composable
fun AddFollowUpCommentPane(
    id: Int,
    isReply: Boolean,
    scaffoldViewModel: ScaffoldViewModel,
    onClose: (success: Boolean) -> Unit,
) {
    val viewModel: InboxAddCommentViewModel = koinViewModel()
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit, so this runs once when the pane enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        scaffoldViewModel.hideLoading()
    }
    // Handle the Success or Error states and close the composable
    LaunchedEffect(state) {
        if (state.showSuccess) {
            onClose(true)
        }

        // The two flags are checked independently. The snackbar request goes to scaffoldViewModel,
        // outside this pane, and is made before onClose(false).
        if (state.showError) {
            scaffoldViewModel.showSnackbar(
                EncoreSnackbarVisuals(
                    message = state.errorMessage,
                    encoreSnackbarType = EncoreSnackbarType.Critical,
                ),
            )

            onClose(false)
        }
    }

    FollowUpCommentView(
        isReply = isReply,
        isLoading = state.isLoading,
    ) { comment ->
        viewModel.postApprovalComment(id = id, comment = comment)
    }
}

@Composable
private fun FollowUpCommentView(
    isReply: Boolean,
    isLoading: Boolean,
    onSubmit: (comment: String) -> Unit,
) {
    // To save on config change
    var text by rememberSaveable { mutableStateOf("") }

    // Reply mode uses the reply icon with the primary surface colour. Otherwise it uses the
    // comment icon with the secondary colour. The title below follows the same flag.
    val (iconRes, color) = if (isReply) {
        R.drawable.ic_reply to EncoreTheme.colors.surface.primary
    } else {
        R.drawable.ic_comment to EncoreTheme.colors.surface.secondary
    }

    // Submit is disabled while isLoading is true, which blocks repeat taps during a post. The text
    // is sent exactly as typed, including when it is empty.
    EncoreFullScreenDialog(
        iconResId = iconRes,
        iconColor = color,
        title = if (isReply) {
            stringResource(R.string.reply_title)
        } else {
            stringResource(R.string.comment_title)
        },
        primaryButtonText = stringResource(R.string.submit),
        isPrimaryEnabled = !isLoading,
        onPrimaryClick = { onSubmit(text) },
    ) {
        Box(modifier = Modifier.padding(horizontal = EncoreTheme.spacing.standard), contentAlignment = Alignment.Center) {
            // Each edit is written back to the saveable text, so the draft survives configuration
            // changes.
            textArea(
                value = text,
                onValueChange = { text = it },
                placeholder = stringResource(R.string.comment_placeholder),
                minLines = 5,
            )
        }
    }
}

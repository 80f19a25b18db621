/*
 * Shows a full-screen pane where the user types a comment and posts it as either an approval
 * comment or a task comment, chosen by isApproval. The typed text lives in saveable local state.
 * The post request and its outcome live in InboxAddCommentViewModel, whose state also drives the
 * top bar's loading indicator. A LaunchedEffect watches that state and closes the pane: with
 * reload true on success, or with reload false after a critical snackbar on error.
 */
package app.inbox.addcomment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.androidx.compose.koinViewModel
import app.encore.theme.EncoreTheme
import encore.scaffold.scaffold
import textinput.textArea
import app.topappbar.EncoreTopAppBarButtonState
import app.base.viewmodel.ScaffoldViewModel
import app.inbox2.ApprovalStrings
import app.inbox2.ScaffoldColors
import snackbar.EncoreSnackbarVisuals
import snackbar.EncoreSnackbarType

@Composable
fun AddCommentPane(
    id: Int,
    isApproval: Boolean,
    scaffoldViewModel: ScaffoldViewModel,
    onClose: (reloadList: Boolean) -> Unit
) {
    // Resolved through Koin here, unlike scaffoldViewModel, which the caller supplies and which
    // this pane uses only to show the error snackbar.
    val viewModel = koinViewModel<InboxAddCommentViewModel>()
    // rememberSaveable keeps the draft across configuration changes; it starts empty.
    val text = rememberSaveable { mutableStateOf("") }
    // Collected with lifecycle awareness, so state updates are not observed while the screen is
    // below the STARTED state.
    val commentState = viewModel.state.collectAsStateWithLifecycle()

    // isLoading mirrors the view model's state, so the button shows progress while a post is
    // running. The click posts whatever text is current at that moment.
    scaffold(
        title = stringResource(ApprovalStrings.addCommentTitle),
        leftIconResId = ScaffoldColors.closeIcon,
        primaryButton = EncoreTopAppBarButtonState.primary.copy(
            isVisible = true,
            text = stringResource(ApprovalStrings.addCommentButton),
            iconResource = -1,
            isLoading = commentState.value.isLoading,
            onClickAction = {
                // Approval comments are posted by numeric id, other comments by its string form
                if (isApproval) {
                    viewModel.postApprovalComment(id, text.value)
                } else {
                    viewModel.postTaskComment(id.toString(), text.value)
                }
            }
        ),
        containerColor = EncoreTheme.colors.background.surface,
        onClickLeftIcon = { onClose.invoke(false) },
    ) {
        // The view only reports edits, and this pane writes each change back into the saved text
        // state.
        AddCommentView(text.value) { newText ->
            text.value = newText
        }
    }

    // Keyed on the whole state value, so the effect restarts on each new state. A state equal to
    // the previous one by equals does not restart it.
    LaunchedEffect(commentState.value) {
        if (commentState.value.showSuccess) {
            onClose.invoke(true)
        }
        if (commentState.value.showError) {
            // On error, the message is shown through the caller's scaffold view model before the
            // pane closes with reload false.
            scaffoldViewModel.showSnackbar(
                EncoreSnackbarVisuals(
                    message = commentState.value.errorMessage,
                    encoreSnackbarType = EncoreSnackbarType.Critical,
                )
            )
            onClose.invoke(false)
        }
    }
}

@Composable
private fun AddCommentView(
    text: String,
    onTextChange: (String) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(EncoreTheme.colors.background.surface)
            .padding(EncoreTheme.spacing.medium)
    ) {
        // minLines = 5 keeps the area at least five lines tall, even when it is empty.
        textArea(
            value = text,
            onValueChange = onTextChange,
            placeholder = stringResource(ApprovalStrings.addCommentHint),
            minLines = 5
        )
    }
}

/*
 * Shows a full-screen dialog that confirms bypassing an approval, as either an approve or a deny,
 * and then handles what happens after it succeeds. The public pane reads three view-model flows.
 * The action state sets the mode and the steps, the refresh state disables cancelling, and the
 * message flag starts the follow-up. Confirming calls submitApproveDeny. When the view model
 * raises showApprovalMessage, the pane calls onBypassSuccess and sends the user to comments. The
 * private view only lays out the dialog and the list of steps.
 */
package app.inbox.approvals

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.viewmodel.ScaffoldViewModel
import app.base.viewmodel.ViewState
import app.encore.theme.EncoreTheme
import app.inbox.valvoLio.ValvoLioViewModel
import app.inbox2.ApprovalStrings
import app.inbox2.ScaffoldColors
import encore.components.EncoreFullScreenDialog
import snackbar.EncoreSnackbarType
import snackbar.EncoreSnackbarVisuals

@Composable
fun BypassApproveDenyPane(
    approvalId: Int,
    viewModel: ValvoLioViewModel,
    scaffoldViewModel: ScaffoldViewModel,
    onNavBack: () -> Unit,
    onAddComment: (Int, Boolean) -> Unit,
    onBypassSuccess: () -> Unit,
) {
    // isApproval from this state picks both the action string sent on confirm and the branch the
    // effect takes later.
    val state by viewModel.actionStateFlow.collectAsStateWithLifecycle()
    val eventState by viewModel.state.collectAsStateWithLifecycle()
    BypassApproveDenyView(
        state = state,
        isRefreshing = eventState is ViewState.Refreshing,
        onApprove = {
            viewModel.submitApproveDeny(
                if (state.isApproval) "approve_and_bypass" else "deny_and_bypass",
                approvalId
            )
        },
        onDeny = {
            onNavBack()
        }
    )
    val genericViewState by viewModel.stateFlow.collectAsStateWithLifecycle()
    // These strings are resolved during composition because stringResource cannot be called inside
    // the LaunchedEffect coroutine.
    val successMessage = stringResource(ApprovalStrings.bypassSuccessMessage)
    val actionLabel = stringResource(ApprovalStrings.bypassActionLabel)
    // The effect is keyed on the flag, so it reruns only when the flag changes, and the check
    // below ignores a change to false.
    LaunchedEffect(genericViewState.showApprovalMessage) {
        if (genericViewState.showApprovalMessage) {
            // An approval offers adding a comment from the snackbar; a denial goes straight to the comment screen
            if (state.isApproval) {
                scaffoldViewModel.showSnackbar(
                    EncoreSnackbarVisuals(
                        successMessage,
                        actionLabel,
                        acceptAction = {
                            onAddComment(approvalId, true)
                        },
                        encoreSnackbarType = EncoreSnackbarType.Success
                    )
                )
                onBypassSuccess()
            } else {
                onBypassSuccess()
                // false marks this as a denial's comment, unlike the true passed from the approval
                // snackbar.
                onAddComment(approvalId, false)
            }
        }
    }
}

@Composable
private fun BypassApproveDenyView(
    state: BypassApproveDenyState,
    isRefreshing: Boolean,
    onApprove: () -> Unit,
    onDeny: () -> Unit,
) {
    val title = if (state.isApproval) {
        stringResource(ApprovalStrings.approvalTitle)
    } else {
        stringResource(ApprovalStrings.denialTitle)
    }
    EncoreFullScreenDialog(
        iconResId = ScaffoldColors.PageIcon,
        primaryButtonText = stringResource(ApprovalStrings.cancelLabel),
        description = stringResource(ApprovalStrings.subtitle),
        secondaryButtonText = stringResource(ApprovalStrings.confirmLabel),
        title = title,
        isPrimaryEnabled = !isRefreshing,
        onPrimaryClick = onDeny,
        onSecondaryClick = onApprove
    ) {
        LazyColumn(
            modifier = Modifier.padding(start = EncoreTheme.spacing.horizontal),
            verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.vertical)
        ) {
            // The list is filled from state.approvalSteps.
            addApprovalSteps(state.approvalSteps)
        }
    }
}

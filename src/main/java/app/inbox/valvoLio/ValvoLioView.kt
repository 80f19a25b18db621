/*
 * Shows a single approval request and lets the user approve or deny it. ValvoLioPane gets a view
 * model scoped to the navigation back stack entry, loads the request, and turns the view model's
 * state and one-off events into snackbars and navigation. ValvoLioView is the stateless layout: a
 * pull-to-refresh list made of a header, details, comments and info rows, with the approve/deny
 * footer below it. Comment screens report changes back through the back stack entry, which
 * triggers a reload.
 */
package app.inbox.valvoLio

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import com.syrero.android.models.files.FileInfo
import lannoLia.getApprovalText
import com.syrero.android.inbox.tasks.comments.CommentsSection
import valvoLio.components.ApprovalFooter
import valvoLio.components.ValvoLioHeader
import valvoLio.components.ExtraInfoRow
import events.CollectEvents
import events.ObserveNavigationResult
import app.util.formatDate
import org.koin.androidx.compose.koinViewModel
import ui.pulltorefresh.EncorePullToRefreshLazyColumn
import resources.R
import app.base.viewmodel.ScaffoldViewModel
import app.base.viewmodel.ViewState
import app.di4.EncoreView
import snackbar.EncoreSnackbarType
import snackbar.EncoreSnackbarVisuals
import app.encore.theme.EncoreTheme
import app.topappbar.EncoreTopAppBarState

@Composable
fun ValvoLioPane(
    approvalRequestId: Int,
    approvalItemName: String,
    scaffoldViewModel: ScaffoldViewModel,
    backStackEntry: NavBackStackEntry,
    savedStateHandle: SavedStateHandle?,
    onNavBack: () -> Unit,
    onAddComment: (Int, Boolean) -> Unit,
    onAddFollowUpComment: (Int, Boolean) -> Unit,
    onNavToApproverList: (Int) -> Unit,
    onNavToBypass: (Int) -> Unit,
    onFileClick: (FileInfo) -> Unit,
) {
    // Scoping to backStackEntry ties the view model's lifetime to this destination, so it survives
    // recomposition and is shared with anything else using the same entry.
    val viewModel = koinViewModel<ValvoLioViewModel>(viewModelStoreOwner = backStackEntry)
    // Two flows are collected: stateFlow holds the screen data for ValvoLioView, while state is
    // the ViewState that EncoreView renders and that drives the refreshing indicator.
    val approvalState = viewModel.stateFlow.collectAsStateWithLifecycle()
    val approvalStateFlow = viewModel.state.collectAsStateWithLifecycle()
    // Keyed on Unit, so it runs once when the pane enters composition, not on every recomposition;
    // the request id is set before the first reload is issued.
    LaunchedEffect(Unit) {
        scaffoldViewModel.showLoading()
        viewModel.setRequestId(approvalRequestId)
        viewModel.reload()
    }

    // Reload once a comment screen reports a change through the back stack entry
    ObserveNavigationResult(backStackEntry, "commentsChanged") {
        viewModel.reload()
    }

    EncoreView(
        approvalStateFlow.value,
        topAppBarState = EncoreTopAppBarState(
            title = approvalItemName,
            leftIconResId = R.drawable.ic_navigation_back,
            onClickLeftIcon = onNavBack,
        ),
    ) {
        ValvoLioView(
            state = approvalState.value,
            isRefreshing = approvalStateFlow.value is ViewState.Refreshing,
            onRefresh = { viewModel.reload() },
            onApprove = { viewModel.submitApproveDeny(approveDeny = "approve", requestId = approvalRequestId) },
            onDeny = { viewModel.submitApproveDeny(approveDeny = "deny", requestId = approvalRequestId) },
            onAddComment = { onAddComment(approvalRequestId, true) },
            onFileClick = onFileClick,
            onNavToApproverList = { onNavToApproverList(approvalRequestId) },
        )
    }
    // stringResource is a composable call, so both strings are resolved here, outside the
    // LaunchedEffect coroutine where they are used.
    val snackbarMessage = stringResource(R.string.approval_submitted)
    val snackbarAction = stringResource(R.string.add_comment)
    // Keyed on showApprovalMessage, so it reruns each time the flag changes but acts only when the
    // flag is true.
    LaunchedEffect(approvalState.value.showApprovalMessage) {
        val approve = approvalState.value
        if (approve.showApprovalMessage) {
            // An approval shows a success snackbar whose action opens the follow-up comment screen
            // with true, then leaves the pane.
            if (approve.isApproval) {
                scaffoldViewModel.showSnackbar(
                    EncoreSnackbarVisuals(
                        message = snackbarMessage,
                        actionLabel = snackbarAction,
                        encoreSnackbarType = EncoreSnackbarType.Success,
                        acceptAction = { onAddFollowUpComment(approvalRequestId, true) }
                    )
                )
                onNavBack()
            } else {
                // A denial shows no snackbar; it leaves the pane and goes straight to the
                // follow-up comment screen, passing false.
                onNavBack()
                onAddFollowUpComment(approvalRequestId, false)
            }
            // Runs for both outcomes; when savedStateHandle is null the safe call skips it and no
            // inbox change is recorded.
            savedStateHandle?.set("inboxChanged", true)
        }
    }

    // Only a true event navigates to the bypass screen; false events are ignored.
    CollectEvents(viewModel.eventFlow) { shouldBypass: Boolean ->
        if (shouldBypass) {
            onNavToBypass(approvalRequestId)
        }
    }
}

@Composable
internal fun ValvoLioView(
    state: ValvoLioState,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    onApprove: () -> Unit,
    onDeny: () -> Unit,
    onAddComment: () -> Unit,
    onFileClick: (FileInfo) -> Unit,
    onNavToApproverList: () -> Unit,
) {
    Column {
        EncorePullToRefreshLazyColumn(
            isRefreshing,
            onRefresh,
            Modifier.weight(1f, fill = false),
            EncoreTheme.colors.background.primary,
            contentPadding = PaddingValues(
                top = EncoreTheme.spacing.large,
                bottom = EncoreTheme.spacing.large,
            ),
        ) {
            item {
                ValvoLioHeader(state.employeePhotoUrl, state.employeeDisplayName)
            }
            // addApprovalDetails and CommentsSection add their own items to this LazyColumn scope,
            // placed between the single-item rows.
            addApprovalDetails(state.approvalDetails)
            item {
                Spacer(Modifier.height(EncoreTheme.spacing.medium))
            }
            CommentsSection(state.comments, onAddComment, onFileClick)
            item {
                Spacer(Modifier.height(EncoreTheme.spacing.medium))
            }
            item {
                val requestInfo = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            fontWeight = FontWeight.SemiBold,
                            fontSize = EncoreTheme.typography.body.fontSize,
                            color = EncoreTheme.colors.text.secondary,
                        )
                    ) {
                        append(
                            stringResource(
                                R.string.requested_by_on,
                                state.requesterDisplayName,
                                state.requestedDate.formatDate(),
                            )
                        )
                    }
                }
                // The empty lambda makes this row do nothing when clicked, unlike the approvers
                // row below.
                ExtraInfoRow(R.drawable.ic_request_info, requestInfo, {})
                Spacer(Modifier.height(EncoreTheme.spacing.medium))
            }
            item {
                // The approver text is built from the counts, the single approver's name and
                // whether the current user is an approver; tapping it opens the approver list.
                ExtraInfoRow(
                    R.drawable.ic_approvers,
                    getApprovalText(state.approverCounts, state.singleApproverName, state.isApproverMe),
                    onNavToApproverList,
                )
                Spacer(Modifier.height(EncoreTheme.spacing.medium))
            }
        }
        // The negation of isApprovalLoading is passed as the footer's first argument, so its value
        // flips while a submission is loading.
        ApprovalFooter(!state.isApprovalLoading, onApprove, onDeny)
    }
}

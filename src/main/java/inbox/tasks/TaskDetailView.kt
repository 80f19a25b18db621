/*
 * Renders the detail screen for one inbox task inside an EncoreView scaffold, driven by a
 * Koin-provided TaskDetailViewModel whose taskState and state flows are collected with lifecycle
 * awareness. When a taskId is first composed, the pane hands the id to the view model and loads
 * it. It then lays out employee info, attachments, comments and a footer in a pull-to-refresh
 * list. Attachment taps are routed by e-signature state either to the caller's onAttachmentClick
 * or to a snackbar on the shared ScaffoldViewModel. Completion comes back through
 * taskCompletedState, which shows a result snackbar and, on success, flags "inboxChanged" before
 * navigating back.
 */
package inbox.tasks

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import inbox.tasks.attachments.InboxTaskAttachments
import inbox.tasks.attachments.TaskDetailSection
import inbox.tasks.attachments.TaskFooter
import com.syrero.android.inbox.tasks.comments.CommentsSection
import com.syrero.android.models.files.FileInfo
import com.syrero.android.models.inbox.EmployeeTaskAttachment
import com.syrero.android.models.inbox.EmployeeTaskAttachments
import com.syrero.android.models.inbox.EmployeeTaskEmployeeInfo
import com.syrero.android.models.inbox.EsignatureState
import app.di4.EncoreView
import events.ObserveNavigationResult
import org.koin.androidx.compose.koinViewModel
import ui.pulltorefresh.EncorePullToRefreshLazyColumn
import resources.R
import app.base.viewmodel.ScaffoldViewModel
import snackbar.EncoreSnackbarType
import snackbar.EncoreSnackbarVisuals
import app.encore.theme.EncoreTheme
import app.topappbar.EncoreTopAppBarState

/**
 * savedStateHandle may be null, in which case a successful completion skips the inboxChanged flag
 * and only navigates back.
 */
@Composable
fun TaskDetailPane(
    taskId: String,
    isOnboarding: Boolean,
    onNavBack: () -> Unit,
    savedStateHandle: SavedStateHandle?,
    scaffoldViewModel: ScaffoldViewModel,
    onAddComment: (Int) -> Unit,
    onCommentFileClick: (FileInfo) -> Unit,
    onAttachmentClick: (EmployeeTaskAttachment, Context) -> Unit,
    backStackEntry: NavBackStackEntry
) {
    // koinViewModel resolves the instance from the current ViewModelStoreOwner, so recompositions
    // reuse the same view model.
    val viewModel = koinViewModel<TaskDetailViewModel>()
    val state by viewModel.taskState.collectAsStateWithLifecycle()
    val scaffoldState by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on taskId, so this block runs once per id rather than on every recomposition;
    // setTaskId is called before retry, and the shared loading indicator is hidden after both.
    LaunchedEffect(taskId) {
        viewModel.setTaskId(taskId)
        viewModel.retry()
        scaffoldViewModel.hideLoading()
    }

    // Kept as a lambda so it can be passed as a plain callback to the navigation result observer
    // below.
    val refreshTask = {
        viewModel.refresh()
    }

    // Ties refreshTask to the "commentsChanged" key on this back stack entry.
    ObserveNavigationResult(backStackEntry, "commentsChanged", refreshTask)

    // Onboarding tasks get their own top bar title; every other task uses task_title.
    val title = if (isOnboarding) {
        stringResource(R.string.onboarding_task_title)
    } else {
        stringResource(R.string.task_title)
    }
    // Resolved here because stringResource is composable and cannot run inside the click callbacks
    // below; each variable holds the resource on its right, e.g. attachmentDownloadMessage holds
    // attachment_pending_signers.
    val taskSubmittedMessage = stringResource(R.string.attachment_signed)
    val attachmentDownloadMessage = stringResource(R.string.attachment_pending_signers)
    val pendingSigningMessage = stringResource(R.string.attachment_signing_canceled)

    EncoreView(
        viewState = scaffoldState,
        topAppBarState = EncoreTopAppBarState(
            title = title,
            leftIconResId = R.drawable.ic_nav_back,
            onClickLeftIcon = onNavBack,
            isModal = true
        ),
        onReady = {
            Column {
                // refreshing is fixed at false, so the pull indicator is not tied to any load
                // state; weight(1f) lets the list take the space left above the footer.
                EncorePullToRefreshLazyColumn(
                    refreshing = false,
                    onRefresh = { viewModel.refresh() },
                    modifier = Modifier.weight(1f),
                    backgroundColor = EncoreTheme.colors.background.surface,
                ) {
                    item {
                        // The whole section is skipped while targetEmployee is null; state.task
                        // may still be null and is passed through unchanged.
                        val employeeInfo: EmployeeTaskEmployeeInfo? = state.targetEmployee
                        employeeInfo?.let {
                            TaskDetailSection(
                                info = it,
                                task = state.task,
                                modifier = Modifier.padding(horizontal = EncoreTheme.spacing.horizontalPadding)
                            )
                        }
                    }
                    item {
                        // No attachments block is shown until a task with attachments is present.
                        val attachments: EmployeeTaskAttachments? =
                            state.task?.attachments
                        attachments?.let {
                            InboxTaskAttachments(
                                attachments = it,
                                onAttachmentClick = { attachment ->
                                    when (attachment.signableState) {
                                        // The when covers every EsignatureState plus null; a
                                        // Signed attachment is not opened, and the tap only
                                        // confirms with attachment_signed as a success snackbar.
                                        EsignatureState.Signed -> {
                                            scaffoldViewModel.showSnackbar(
                                                EncoreSnackbarVisuals(
                                                    taskSubmittedMessage,
                                                    encoreSnackbarType = EncoreSnackbarType.Success
                                                )
                                            )
                                        }

                                        // Only these three states and a missing state open the
                                        // attachment, handing it and the current Context to the
                                        // caller.
                                        EsignatureState.SignNowRequired,
                                        EsignatureState.SignNowOptional,
                                        EsignatureState.NotEsig,
                                        null -> {
                                            onAttachmentClick(attachment, context)
                                        }

                                        // Pending signers block opening; the tap shows
                                        // attachment_pending_signers as an informational snackbar.
                                        EsignatureState.PendingSigners -> {
                                            scaffoldViewModel.showSnackbar(
                                                EncoreSnackbarVisuals(
                                                    attachmentDownloadMessage,
                                                    encoreSnackbarType = EncoreSnackbarType.Informational
                                                )
                                            )
                                        }

                                        // A canceled signing also blocks opening and shows
                                        // attachment_signing_canceled.
                                        EsignatureState.Canceled -> {
                                            scaffoldViewModel.showSnackbar(
                                                EncoreSnackbarVisuals(
                                                    pendingSigningMessage,
                                                    encoreSnackbarType = EncoreSnackbarType.Informational
                                                )
                                            )
                                        }
                                    }
                                },
                                modifier = Modifier.padding(horizontal = EncoreTheme.spacing.horizontalPadding)
                            )
                        }
                    }
                    item {
                        // Fixed 16dp gap between the attachments and the comments.
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    // Called directly in the list's content scope rather than inside an item, so
                    // the comments contribute their own entries after the spacer.
                    CommentsSection(
                        comments = state.comments,
                        onAddComment = {
                            // The task id is passed on as a number, or -1 when it is not numeric
                            onAddComment(taskId.toIntOrNull() ?: -1)
                        },
                        onFileClick = onCommentFileClick
                    )
                }
                // Sits below the list, outside the scroll; while task is null the footer defaults
                // to showing Mark Complete and hides the upload hint.
                TaskFooter(
                    showMarkComplete = state.task?.canComplete ?: true,
                    onMarkComplete = {
                        viewModel.markTaskComplete(taskId)
                    },
                    onUpload = {},
                    isComplete = state.taskCompletedState.isLoading,
                    showHint = state.task?.isUploadRequired() ?: false,
                )
            }
        }
    )

    // Chosen during composition from the current snackbarType: Critical gives
    // task_complete_failed, any other type gives task_completed.
    val taskCompletedSnackMessage = if (state.taskCompletedState.snackbarType == EncoreSnackbarType.Critical) {
        stringResource(R.string.task_complete_failed)
    } else {
        stringResource(R.string.task_completed)
    }
    // Reruns whenever taskCompletedState changes, so a new completion result shows its snackbar
    // once per change rather than on every recomposition.
    LaunchedEffect(state.taskCompletedState) {
        if (state.taskCompletedState.showCompletedMessage) {
            scaffoldViewModel.showSnackbar(EncoreSnackbarVisuals(
                message = taskCompletedSnackMessage,
                encoreSnackbarType = state.taskCompletedState.snackbarType,
            ))
            // The flag is written before onNavBack so the previous entry can read "inboxChanged"
            // when it resumes; failures stay on this screen.
            if (state.taskCompletedState.snackbarType == EncoreSnackbarType.Success) {
                savedStateHandle?.set("inboxChanged", true)
                onNavBack()
            }
        }
    }
}

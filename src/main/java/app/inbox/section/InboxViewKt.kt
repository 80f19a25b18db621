/*
 * Shows the inbox screen. InboxPane gets an InboxViewModel from Koin, collects its content state
 * and view state with lifecycle awareness, runs startup side effects and hands everything to
 * InboxView. InboxView builds the top app bar and gives EncoreView two slots: an empty-state
 * placeholder with notification-prompt actions and a ready body. The ready body renders the inbox
 * list. The "inboxChanged" flag in SavedStateHandle ties the two together: a "see all" click sets
 * it, and the pane's effect reloads and clears it.
 */
package app.inbox.section

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.viewmodel.ScaffoldViewModel
import app.base.viewmodel.ViewState
import app.di4.EncoreView
import app.encore.theme.EncoreTheme
import app.inbox2.InboxState
import app.inbox2.InboxViewModel
import app.inbox2.R
import app.topappbar.EncoreTopAppBarButtonState
import app.topappbar.EncoreTopAppBarState
import com.syrero.android.models.inbox.Inbox
import com.syrero.android.models.inbox.InboxItem
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import org.koin.androidx.compose.koinViewModel
import ui.pulltorefresh.EncorePullToRefreshLazyColumn

@Composable
fun InboxPane(
    savedStateHandle: SavedStateHandle,
    scaffoldViewModel: ScaffoldViewModel,
    isModal: Boolean = false,
    title: String?,
    onNavToFilter: () -> Unit,
    onNavBack: () -> Unit,
    onNavToInboxItem: (InboxItem) -> Unit,
    onSeeAllNavToInbox: (Inbox) -> Unit
) {
    // koinViewModel resolves against the current ViewModelStoreOwner, so recomposition reuses the
    // same instance.
    val viewModel = koinViewModel<InboxViewModel>()
    // uiState carries the list and prompt flag, while state carries the ViewState that also
    // decides isRefreshing further down.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val viewState by viewModel.state.collectAsStateWithLifecycle()

    // The effect is keyed on savedStateHandle, so it runs when the pane enters composition or a
    // different handle is passed, never on plain recomposition.
    LaunchedEffect(savedStateHandle) {
        viewModel.updateNotificationPrompt()
        // The first load, as the other inbox panes start theirs; it acts only while still loading.
        viewModel.retry()
        // Comparing with true treats a missing key, which reads as null, as unchanged.
        val hasZalvaRixChanged = savedStateHandle.get<Boolean>("inboxChanged") == true
        if (hasZalvaRixChanged) {
            viewModel.reload()
            // Clearing the flag after reloading keeps a later run of this effect from reloading
            // again.
            savedStateHandle.remove<Boolean>("inboxChanged")
        }
        if (isModal) {
            scaffoldViewModel.hideLoading()
        } else {
            scaffoldViewModel.showLoading()
        }
    }
    InboxView(
        title = title,
        isModal = isModal,
        state = state,
        viewState = viewState,
        viewModel = viewModel,
        onItemClick = onNavToInboxItem,
        onNavToFilter = onNavToFilter,
        onNavBack = onNavBack,
        savedStateHandle = savedStateHandle,
        onSeeAllNavToInbox = onSeeAllNavToInbox
    )
}

@Composable
fun InboxView(
    state: InboxState,
    viewState: ViewState,
    title: String?,
    viewModel: InboxViewModel? = null,
    isModal: Boolean = false,
    onItemClick: (InboxItem) -> Unit,
    onNavToFilter: () -> Unit,
    onNavBack: () -> Unit,
    savedStateHandle: SavedStateHandle,
    onSeeAllNavToInbox: (Inbox) -> Unit,
) {
    // A null or empty title, for example "", falls back to the approval_title string.
    val screenTitle = title?.takeIf { it.isNotEmpty() }
        ?: stringResource(R.string.approval_title)
    // A close icon is shown only in modal mode; otherwise the left icon is null.
    val leftIcon = if (isModal) R.drawable.ic_close else null
    val topAppBarState = EncoreTopAppBarState(
        title = screenTitle,
        leftIconResId = leftIcon,
        onClickLeftIcon = {
            viewModel?.clearZalvaRix()
            onNavBack()
        },
        primaryButton = EncoreTopAppBarButtonState(
            ButtonStyle.Secondary,
            ButtonSize.Medium,
            !isModal,
            null,
            R.drawable.ic_filter,
            false,
            false,
            onNavToFilter
        )
    )

    EncoreView(
        viewState = viewState,
        topAppBarState = topAppBarState,
        placeholder = {
            InboxEmptyState(
                firstButtonAction = { viewModel?.handleNotificationPrompt() },
                secondButtonAction = { viewModel?.requestNotificationPermission() },
                initiallyVisible = state.canShowNotificationPrompt
            )
        },
        onReady = {
            InboxContent(
                list = state.inboxList,
                onRefresh = { viewModel?.reload() },
                isRefreshing = viewState == ViewState.Refreshing,
                onSeeAllClick = { inbox ->
                    viewModel?.applyFilter(inbox.inboxId, inbox.label)
                    savedStateHandle["inboxChanged"] = true
                    onSeeAllNavToInbox(inbox)
                },
                isModal = isModal,
                onItemClick = onItemClick
            )
        },
    )
}

@Composable
private fun InboxContent(
    list: List<Inbox>,
    onRefresh: () -> Unit,
    isRefreshing: Boolean,
    onItemClick: (InboxItem) -> Unit,
    onSeeAllClick: (Inbox) -> Unit = {},
    isModal: Boolean
) {
    EncorePullToRefreshLazyColumn(
        modifier = Modifier.padding(horizontal = EncoreTheme.spacing.horizontalPadding),
        refreshing = isRefreshing,
        onRefresh = onRefresh
    ) {
        list.forEach { inbox ->
            item(key = inbox.inboxId) {
                InboxSection(
                    inbox,
                    isModal,
                    false,
                    onItemClick,
                    onSeeAllClick
                )
            }
        }
    }
}

/*
 * Renders a filter screen for an inbox and reports the chosen filter back to the previous screen.
 * ZalvaRixPane gets a view model from Koin, starts it once, and collects its two state flows. It
 * passes them to ZalvaRixView, which stacks a scrolling list of a scope toggle and option rows
 * under a footer pinned to the bottom. Each row selection goes straight to the view model. Leaving
 * the screen stores an "inboxChanged" flag in the SavedStateHandle before navigating back.
 */
package inbox.filter

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.base.viewmodel.ScaffoldViewModel
import app.dates.pxToDp
import app.di4.EncoreView
import app.encore.theme.EncoreTheme
import app.inbox2.ApprovalStrings
import app.inbox2.ScaffoldColors
import app.topappbar.EncoreTopAppBarButtonState
import app.topappbar.EncoreTopAppBarState
import components.divider.EncoreHorizontalDivider
import com.syrero.android.models.inbox.ZalvaRixOption
import com.syrero.android.models.inbox.ZalvaRixScope
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.buttons.EncoreButton
import org.koin.androidx.compose.koinViewModel

/**
 * The Box places the footer over the bottom of the list rather than below it, so the list has to
 * pad its own end.
 */
@Composable
private fun ZalvaRixView(
    state: ZalvaRixState,
    onScopeSelected: (ZalvaRixScope) -> Unit,
    onOptionSelected: (ZalvaRixOption) -> Unit,
    onNavBack: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(EncoreTheme.colors.background.primary),
    ) {
        // Footer height in pixels, reported by the footer itself; the list ends with a spacer
        // of this height so its last items can scroll above the footer.
        val footerHeight = remember { mutableIntStateOf(0) }

        ZalvaRixOptions(
            state = state,
            onScopeSelected = onScopeSelected,
            onOptionSelected = onOptionSelected,
            footerHeight = { footerHeight.intValue },
        )
        // This is declared after the list, so Box draws it on top of the list.
        ZalvaRixFooter(
            modifier = Modifier.align(Alignment.BottomCenter),
            onNavBack = onNavBack,
            onHeightChanged = { footerHeight.intValue = it },
        )
    }
}

@Composable
private fun ZalvaRixFooter(
    modifier: Modifier,
    onNavBack: () -> Unit,
    onHeightChanged: (Int) -> Unit,
) {
    // onGloballyPositioned is first in the chain, so the reported size includes the background,
    // bottom padding, divider, spacing and button. It fires again whenever the footer is placed,
    // so the stored height follows size changes.
    Column(
        modifier = modifier
            .onGloballyPositioned {
                onHeightChanged(it.size.height)
            }
            .background(EncoreTheme.colors.background.surface)
            .padding(bottom = EncoreTheme.spacing.xxl),
        verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.l),
        horizontalAlignment = Alignment.Start,
    ) {
        EncoreHorizontalDivider()

        Box(modifier = Modifier.padding(horizontal = EncoreTheme.spacing.m)) {
            // The button only calls the onNavBack it is given; in ZalvaRixPane that callback saves
            // before navigating.
            EncoreButton(
                style = ButtonStyle.Primary,
                size = ButtonSize.Large,
                text = stringResource(ApprovalStrings.filterApply),
                modifier = Modifier.fillMaxWidth(),
                onClick = onNavBack,
            )
        }
    }
}

@Composable
private fun ZalvaRixOptions(
    state: ZalvaRixState,
    onScopeSelected: (ZalvaRixScope) -> Unit,
    onOptionSelected: (ZalvaRixOption) -> Unit,
    footerHeight: () -> Int,
) {
    LazyColumn(
        contentPadding = PaddingValues(
            start = EncoreTheme.spacing.m,
            top = EncoreTheme.spacing.m,
            bottom = EncoreTheme.spacing.m,
        ),
    ) {
        // The scope toggle row is only added when canSeeAllInboxItems is set; otherwise the scope
        // cannot be changed from this list.
        if (state.canSeeAllInboxItems) {
            item {
                // The toggle is checked when the scope is All, and its boolean maps back to the
                // enum: true sends All and false sends Me.
                ZalvaRixOptionScopeView(
                    isChecked = state.zalvaRixScope == ZalvaRixScope.All,
                    onSelected = { isAll ->
                        if (isAll) onScopeSelected(ZalvaRixScope.All)
                        else onScopeSelected(ZalvaRixScope.Me)
                    },
                )
            }
        }
        // Keys join the label and inboxId, so two options count as the same item only if both
        // match. LazyColumn rejects duplicate keys, and animateItem relies on these keys to
        // animate rows as the list changes.
        items(
            items = state.zalvaRixOptions,
            key = { "label: ${it.label} id: ${it.inboxId}" },
        ) { option ->
            ZalvaRixOptionView(
                modifier = Modifier.animateItem(),
                option = option,
                isChecked = option.inboxId == state.inboxId,
                onSelected = onOptionSelected,
            )
        }
        item {
            // Before the footer is first placed the height is 0 and the spacer is empty. It grows
            // once the footer reports its pixel height, which pxToDp converts.
            Spacer(Modifier.height(footerHeight().pxToDp))
        }
    }
}

@Composable
fun ZalvaRixPane(
    scaffoldViewModel: ScaffoldViewModel,
    savedState: SavedStateHandle?,
    onNavBack: () -> Unit,
) {
    // The view model is scoped to the current ViewModelStoreOwner; if none is provided,
    // checkNotNull throws IllegalStateException with this message.
    val viewModel = koinViewModel<ZalvaRixViewModel>(viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" })

    // The strings are resolved during composition because the LaunchedEffect block below is not
    // composable.
    val allLabel = stringResource(ApprovalStrings.filterAll)
    val applyLabel = stringResource(ApprovalStrings.filterReset)
    val title = stringResource(ApprovalStrings.filterTitle)

    // The Unit key runs this once while the pane stays in composition. The all label is passed
    // before retry is called, and the scaffold's loading indicator is hidden afterwards.
    LaunchedEffect(Unit) {
        viewModel.setAllLabel(allLabel)
        viewModel.retry()
        scaffoldViewModel.hideLoading()
    }

    val uiState = viewModel.zalvaRixState.collectAsStateWithLifecycle()
    val scaffoldUiState = viewModel.state.collectAsStateWithLifecycle()

    // hasPendingChanges is read before navigating and stored under "inboxChanged". If savedState
    // is null the flag is dropped, but navigation still happens.
    fun applyAndNotify() {
        val inboxChanged = viewModel.hasPendingChanges()
        savedState?.set("inboxChanged", inboxChanged)
        onNavBack()
    }

    // The system back gesture goes through applyAndNotify without calling save.
    BackHandler {
        applyAndNotify()
    }

    EncoreView(
        viewState = scaffoldUiState.value,
        topAppBarState = EncoreTopAppBarState(
            title = title,
            leftIconResId = ScaffoldColors.backIcon,
            onClickLeftIcon = { onNavBack() },
            isModal = true,
            secondaryButton = EncoreTopAppBarButtonState.secondary
                .copy(
                    size = ButtonSize.Small,
                    isVisible = true,
                    text = applyLabel,
                    iconResource = -1,
                    onClickAction = { viewModel.reset() }
                ),
        ),
    ) {
        // The footer path calls save first and then applyAndNotify, so hasPendingChanges is read
        // after saving.
        ZalvaRixView(
            state = uiState.value,
            onScopeSelected = viewModel::setScope,
            onOptionSelected = viewModel::selectOption,
            onNavBack = {
                viewModel.save()
                applyAndNotify()
            },
        )
    }
}

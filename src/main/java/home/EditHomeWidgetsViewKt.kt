/*
 * Builds a modal screen where the user reorders home widgets, shows or hides each one, and saves
 * the result. EditHomeWidgetsPane hides the scaffold's loading indicator and hosts
 * EditHomeWidgetsView, which gets its view model from Koin and shows its orderedWidgets in a
 * reorderable lazy list. Dragging a row calls viewModel.moveWidget and then plays a haptic tick.
 * Tapping a row's eye icon calls hideWidget or showWidget. The footer's save button calls save,
 * passes "homeWidgetsChanged" to putTrueFlag on the optional SavedStateHandle, and then closes the
 * screen.
 */
package home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.buttons.EncoreButton
import app.ui.components.noEffectClickable
import components.divider.EncoreHorizontalDivider
import encore.components.images.EncoreIcon
import app.home.navigation.putTrueFlag
import encore.scaffold.scaffold
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.theme.defaultIconColor
import resources.EncoreIcons
import app.base.viewmodel.ScaffoldViewModel

import com.syrero.android.stores.HomeWidgetSettings

import org.koin.androidx.compose.koinViewModel

import java.util.Locale

/**
 * Draws one widget row: a visibility toggle icon, the capitalized title and a drag handle, with a
 * divider underneath; it keeps no state, so the caller supplies every value.
 */
@Composable
fun DraggableWidgetItem(
    title: String,
    isVisible: Boolean,
    isDragging: Boolean,
    onActionClick: () -> Unit
) {
    // While the row is being dragged it gets the muted surface color, so the lifted row stands out
    // from the rows that stay in place.
    val backgroundColor = if (isDragging) {
        EncoreTheme.colors.surface.muted
    } else {
        EncoreTheme.colors.background.primary
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(start = EncoreTheme.spacing.medium)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = EncoreTheme.spacing.small,
                    end = EncoreTheme.spacing.large,
                    bottom = EncoreTheme.spacing.small
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only this icon takes taps. The icon, its content description and its color all
            // follow isVisible, so the accent color marks a shown widget.
            EncoreIcon(
                modifier = Modifier.noEffectClickable(onClick = onActionClick),
                iconRes = if (isVisible) EncoreIcons.Visibility else EncoreIcons.VisibilityOff,
                contentDescription = if (isVisible) {
                    stringResource(AppStrings.visibleIconDescription)
                } else {
                    stringResource(AppStrings.hiddenIconDescription)
                },
                size = IconSize.GREAT_40,
                color = if (isVisible) EncoreTheme.colors.icon.accent else defaultIconColor()
            )
            // Only the first character is title-cased, using the default locale; for example,
            // "calendar" becomes "Calendar", and a title that starts with an uppercase letter or a
            // non-letter stays as it is.
            Text(
                title.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() },
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = EncoreTheme.spacing.small),
                color = EncoreTheme.colors.text.primary,
                fontWeight = FontWeight.Medium,
                style = EncoreTheme.typography.body
            )
            // The drag handle has no click handler of its own; dragging is wired through the
            // reorderable modifier on the list.
            EncoreIcon(
                iconRes = EncoreIcons.DragHandle,
                contentDescription = stringResource(AppStrings.dragHandleDescription),
                modifier = Modifier.padding(horizontal = EncoreTheme.spacing.medium),
                color = EncoreTheme.colors.text.secondary
            )
        }
        EncoreHorizontalDivider()
    }
}

@Composable
fun EditHomeWidgetsPane(scaffoldViewModel: ScaffoldViewModel, savedStateHandle: SavedStateHandle?, onClose: () -> Unit) {
    val title = stringResource(AppStrings.editHomeWidgetsTitle)
    // Keyed on Unit, so it runs once when the pane enters composition and not again on
    // recomposition.
    LaunchedEffect(Unit) {
        scaffoldViewModel.hideLoading()
    }
    // The left icon calls onClose directly, so leaving this way skips save and sets no flag.
    scaffold(
        title = title, onClickLeftIcon = onClose, isModal = true,
        content = { EditHomeWidgetsView(savedStateHandle, onClose) }
    )
}

@Composable
fun EditHomeWidgetsView(savedStateHandle: SavedStateHandle?, onClose: () -> Unit) {
    val viewModel: EditHomeWidgetsViewModel = koinViewModel()
    // Keyed on the view model, so retry runs once per view-model instance instead of on every
    // recomposition.
    remember(viewModel) { viewModel.retry() }

    val state by viewModel.widgetsState.collectAsStateWithLifecycle()
    val haptic = LocalHapticFeedback.current
    // The from and to values are positions in the current list; each move is sent to the view
    // model straight away.
    val reorderableState = rememberReorderableListState(
        onMove = { from, to -> moveWidget(viewModel, haptic, from, to) }
    )

    Column(modifier = Modifier
        .fillMaxSize()
        .background(EncoreTheme.colors.background.primary)
    ) {
        // weight(1f) gives the list all the height the footer does not use, which keeps the footer
        // pinned at the bottom.
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .reorderable(reorderableState),
            state = reorderableState.lazyListState,
            contentPadding = PaddingValues(bottom = EncoreTheme.spacing.medium)
        ) {
            populateWidgetItems(
                reorderableState = reorderableState,
                viewModel = viewModel,
                widgets = state.orderedWidgets
            )
        }
        FooterView {
            saveHomeWidgets(viewModel, savedStateHandle, onClose)
        }
    }
}

/**
 * The order matters: changes are saved first, the earlier screen is told about them next, and only
 * then is this screen closed.
 */
private fun saveHomeWidgets(
    viewModel: EditHomeWidgetsViewModel,
    savedStateHandle: SavedStateHandle?,
    onClose: () -> Unit
) {
    viewModel.save()
    // Lets the previous screen know that the widget settings changed
    savedStateHandle?.putTrueFlag("homeWidgetsChanged")
    onClose()
}

private fun LazyListScope.populateWidgetItems(
    reorderableState: ReorderableListState,
    viewModel: EditHomeWidgetsViewModel,
    widgets: List<WidgetItem>
) {
    // Rows are keyed by the widget type's id, so each row's composition follows its widget when it
    // moves. Ids must be unique in the list, because lazy lists reject duplicate keys.
    itemsIndexed(
        items = widgets,
        key = { _, item -> item.type.id },
        contentType = { _, _ -> null }
    ) { index, widget ->
        val type = widget.type
        val isActive = widget.isActive
        // The index is the row's current position, which the reorderable state uses to match drags
        // to items.
        ReorderableItem(reorderableState, index, modifier = Modifier) { isDragging ->
            DraggableWidgetItem(
                title = getWidgetTitle(type),
                isDragging = isDragging,
                isVisible = isActive,
                onActionClick = remember(isActive, viewModel, type.ordinal) {
                    {
                        // The isActive captured here picks the call, so tapping a shown widget
                        // hides it and tapping a hidden one shows it. The remember keys include
                        // isActive, so the lambda is rebuilt after each toggle.
                        if (isActive) {
                            viewModel.hideWidget(type)
                        } else {
                            viewModel.showWidget(type)
                        }
                    }
                }
            )
        }
    }
}

private fun moveWidget(
    viewModel: EditHomeWidgetsViewModel,
    haptic: HapticFeedback,
    from: Int,
    to: Int
) {
    // The list is reordered in the view model before the haptic tick, so the feedback matches a
    // move that has already happened.
    viewModel.moveWidget(from, to)
    haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
}

@Composable
fun FooterView(onSave: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(EncoreTheme.colors.background.secondary)
            .padding(vertical = EncoreTheme.spacing.small),
    ) {
        // The save button runs onSave only; the hint text below it is static.
        EncoreButton(
            style = ButtonStyle.Primary,
            size = ButtonSize.Medium,
            modifier = Modifier.padding(horizontal = EncoreTheme.spacing.medium),
            defaultColor = defaultIconColor(),
            text = stringResource(AppStrings.save),
            iconId = EncoreIcons.Save,
            onClick = onSave,
        )
        Spacer(Modifier.height(EncoreTheme.spacing.small))
        Text(
            text = stringResource(AppStrings.footerHint),
            modifier = Modifier
                .padding(horizontal = EncoreTheme.spacing.medium)
                .padding(bottom = EncoreTheme.spacing.small),
            color = EncoreTheme.colors.text.secondary,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Maps each widget type to its string resource. The when has no else branch, so a new HomeWidget
 * constant will not compile until it gets a branch here.
 */
@Composable
fun getWidgetTitle(widget: HomeWidgetSettings.HomeWidget): String {
    return when (widget) {
        HomeWidgetSettings.HomeWidget.CALENDAR -> stringResource(AppStrings.calendar)
        HomeWidgetSettings.HomeWidget.COMPANY_HOLIDAYS -> stringResource(AppStrings.companyHolidays)
        HomeWidgetSettings.HomeWidget.COMPANY_LINKS -> stringResource(AppStrings.zalviRix)
        HomeWidgetSettings.HomeWidget.HIRING -> stringResource(AppStrings.hiring)
    }
}

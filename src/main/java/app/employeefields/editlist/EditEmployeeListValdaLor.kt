/*
 * Shows a modal editor for one list field of an employee and returns the user's choice through
 * navigation callbacks. The pane gets a view model built from the field, employee id, page type
 * and standalone flag, and collects its field state and view state. The top bar's Save button
 * calls saveField and is disabled while the field state is not saveable. Navigation effects from
 * the view model become onNavBack(true) or onNavBackWithUpdate. The list view marks the selected
 * option with a check and sends each tap back through updateField.
 */
package app.employeefields.editlist

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.base.viewmodel.ScaffoldViewModel
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.EncoreActionRow
import resources.R
import app.di4.EncoreView
import app.employee.paging.EditEmployeeListFieldViewModel
import app.employee.paging.EmployeeTableNavigation
import app.encore.theme.EncoreTheme
import encore.icons.IconIds
import app.topappbar.EncoreTopAppBarButtonState
import app.topappbar.EncoreTopAppBarState
import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.lists.ListField
import com.syrero.android.models.fields.lists.ListItemField
import com.syrero.android.models.fields.lists.SelectableFieldOption
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun EditEmployeeListFieldPane(
    scaffoldViewModel: ScaffoldViewModel,
    field: ListField,
    employeeId: String,
    pageType: PageType,
    onNavBack: (navCancel: Boolean) -> Unit,
    onNavBackWithUpdate: (ListField) -> Unit,
    isStandaloneField: Boolean = false,
) {
    // The parameter lambda is reused across recompositions until one of these four inputs changes.
    val params = remember(field, employeeId, pageType, isStandaloneField) {
        { parametersOf(field, employeeId, pageType, isStandaloneField) }
    }
    // checkNotNull throws IllegalStateException with this message when no ViewModelStoreOwner is
    // present in composition.
    val viewModel: EditEmployeeListFieldViewModel = koinViewModel(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" },
        parameters = params,
    )

    val fieldState = viewModel.fieldState.collectAsState()
    val viewState = viewModel.state.collectAsState()

    // Keyed on Unit, so it runs once while the pane stays in composition. collect suspends for the
    // effect's whole life, so retry and hideLoading must run before it.
    LaunchedEffect(Unit) {
        viewModel.retry()
        scaffoldViewModel.hideLoading()

        viewModel.effects.collect { event ->
            when (event) {
                is EmployeeTableNavigation.NavigateBack -> {
                    // Effect-driven back passes true, while the back icon passes false.
                    onNavBack(true)
                }
                is EmployeeTableNavigation.NavigateBackWithUpdate -> {
                    onNavBackWithUpdate(event.updatedField)
                }
            }
        }
    }

    val state = viewState.value
    // The title is empty until the view model supplies a list field.
    val fieldTitle = fieldState.value.listField?.name ?: ""
    val encoreTopAppBarState = EncoreTopAppBarState(
        title = fieldTitle,
        leftIconResId = IconIds.backIcon,
        onClickLeftIcon = remember(onNavBack) { { onNavBack(false) } },
        isModal = true,
        primaryButton = EncoreTopAppBarButtonState(
            type = ButtonStyle.Primary,
            size = ButtonSize.Small,
            isVisible = true,
            text = stringResource(R.string.save),
            isDisabled = !fieldState.value.isSaveable,
            onClickAction = remember(viewModel) { { viewModel.saveField() } },
        ),
    )
    EncoreView(
        viewState = state,
        backgroundColor = EncoreTheme.colors.background.surface,
        topAppBarState = encoreTopAppBarState,
    ) {
        val currentField = fieldState.value.listField
        // The body stays empty while no field is loaded.
        if (currentField != null) {
            ListFieldView(
                field = currentField,
                list = fieldState.value.options,
                onFieldChange = remember(viewModel) { { updatedField: ListField -> viewModel.updateField(updatedField) } },
            )
        }
    }
}

@Composable
private fun ListFieldView(
    field: ListField,
    list: List<SelectableFieldOption>,
    onFieldChange: (ListField) -> Unit,
) {
    // Seeded once from the field's current selection. Because remember has no key, a later field
    // passed in does not reset it. The check mark follows this local id rather than the field
    // object.
    val selectedText = remember { mutableStateOf((field as ListItemField).selected?.id) }
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = EncoreTheme.spacing.medium),
    ) {
        // Keys join index and id, so repeated ids still give unique keys. For example, id "a" at
        // positions 0 and 3 yields "0-a" and "3-a".
        itemsIndexed(
            items = list,
            key = { index, option -> "$index-${option.id}" }
        ) { _, option ->
            EncoreActionRow(
                modifier = Modifier.fillMaxWidth(),
                right = if (selectedText.value == option.id) {
                    // Only the row whose id matches the local selection gets the check icon; the
                    // other rows get no right-side content.
                    ActionRowConfig2.CustomComposeView(EditListFieldSingletons.checkIcon)
                } else null,
                middle = MiddleActionRowConfig.OneStory(option.label ?: ""),
                showDivider = true,
                onClick = remember(field, option, onFieldChange) {
                    {
                        // Select the option and report the updated field
                        (field as? ListItemField)?.let {
                            // The local id is set first so the check moves on the next
                            // recomposition. The field is then changed in place and passed to
                            // onFieldChange. Taps do nothing when the field is not a
                            // ListItemField.
                            selectedText.value = option.id
                            it.selected = option
                            onFieldChange(it)
                        }
                    }
                },
            )
        }
    }
}

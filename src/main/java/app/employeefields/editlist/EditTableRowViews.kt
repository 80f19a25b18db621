package app.employeefields.editlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.currentBackStackEntryAsState
import button.AppButton
import encore.buttons.ButtonSize
import button.ButtonType
import com.syrero.android.models.fields.DateField
import com.syrero.android.models.fields.IEditableAsText
import com.syrero.android.models.fields.NumberField
import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.lists.CheckboxField
import com.syrero.android.models.fields.lists.ListItemField
import datefield.DateInputField
import dialog.DeleteRowDialog
import icons.NavigationIcons
import listrow.ListRow
import listrow.RowAction
import listrow.RowContent
import app.employee.display.EditRowParameters
import app.fields.display.FieldDisplayModel
import model.FieldEditorParameters
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import androidx.navigation.NavController
import resources.R
import scaffold.ScaffoldState
import app.base.viewmodel.ScaffoldViewModel
import screen.ScreenScaffold
import theme2.AppTheme
import topbar.TopBarButton
import topbar.TopBarParameters
import app.contact.edit.EditRowViewModel

@Composable
fun EditTableRowPane(
    scaffoldViewModel: ScaffoldViewModel,
    navController: NavController,
    editRowParameters: EditRowParameters,
    onNavBack: (Boolean) -> Unit,
    onNavigateToFieldEditor: (FieldEditorParameters) -> Unit
) {
    val editRowViewModel: EditRowViewModel = koinViewModel { parametersOf(editRowParameters) }
    val editRowState = editRowViewModel.state.collectAsStateWithLifecycle()
    val scaffoldState = editRowViewModel.scaffoldState.collectAsStateWithLifecycle()
    val backStackEntry = navController.currentBackStackEntryAsState()
    // Results handed back by the field editor through the saved state of the current entry
    val updatedColNameState = backStackEntry.value?.savedStateHandle
        ?.getStateFlow<String?>("FIELD_UPDATED", null)
        ?.collectAsStateWithLifecycle()
    val updatedColClassNameState = backStackEntry.value?.savedStateHandle
        ?.getStateFlow<String?>("FIELD_UPDATED_CLASSNAME", null)
        ?.collectAsStateWithLifecycle()
    // Keyed on the name alone. Clearing it to null after each apply lets the same column name
    // trigger the effect again on a later return.
    val updatedColName = updatedColNameState?.value
    LaunchedEffect(updatedColName) {
        // Reads the live state value rather than the captured key, so the current result is what
        // gets applied.
        val colName = updatedColNameState?.value
        if (colName != null) {
            val colClassName = updatedColClassNameState?.value
            // Both keys must be set. A name with a blank class name is neither applied nor
            // cleared, and only a later name change re-runs this effect.
            if (!colClassName.isNullOrBlank()) {
                editRowViewModel.applyFieldUpdate(colName, colClassName)
                // Clear the result so it is applied only once
                backStackEntry.value?.savedStateHandle?.set<String>("FIELD_UPDATED", null)
                backStackEntry.value?.savedStateHandle?.set<String>("FIELD_UPDATED_CLASSNAME", null)
            }
        }
    }
    // Runs once per entry into composition. collect suspends for as long as this screen stays
    // composed, so it must come after retry and reset.
    LaunchedEffect(Unit) {
        editRowViewModel.retry()
        scaffoldViewModel.reset()
        editRowViewModel.eventFlow.collect(EditRowFlowCollector(onNavBack))
    }
    // Null while isNewRow is unknown, so no title is shown until the row state is known.
    val titleRes = editRowState.value.isNewRow?.let {
        if (it) R.string.title_new_row else R.string.title_existing_row
    }
    ScreenScaffold(
        scaffoldState.value,
        AppTheme.colors.surface.base,
        TopBarParameters(
            title = titleRes?.let { stringResource(it) },
            navigationIcon = NavigationIcons.back,
            onBackPress = { onNavBack(false) },
            showBackButton = true,
            primaryButton = TopBarButton(
                type = ButtonType.Primary,
                size = ButtonSize.Medium,
                isVisible = true,
                text = stringResource(R.string.save),
                isDisabled = editRowState.value.isSaveable.not(),
                isLoading = scaffoldState.value == ScaffoldState.Loading,
                onClickAction = editRowViewModel::saveRow
            )
        )
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = AppTheme.spacing.large, vertical = AppTheme.spacing.medium)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            editRowState.value.fields.forEach { field ->
                when (field) {
                    is TextField, is NumberField -> editTextField(field as IEditableAsText, onFieldChanged = { editRowViewModel.updateField(it as ValueField) })
                    is ListItemField -> ClickableFieldRow(name = field.name, value = field.displayText ?: "") {
                        // Non-editable list fields still show as a row, but tapping does nothing.
                        // If create returns null, no navigation happens either.
                        if (field.isEditable) {
                            FieldEditorParameters.create(
                                fieldListValue = field,
                                useSearchableLookupList = false,
                                userId = editRowParameters.employeeId,
                                pageType = PageType.pageType(editRowParameters.pageType)
                            )?.let { onNavigateToFieldEditor(it) }
                        }
                    }
                    is CheckboxField -> EditCheckboxFieldRow(field, onFieldChanged = { editRowViewModel.updateField(it) })
                    is DateField -> EditDateFieldRow(field, onFieldChanged = { editRowViewModel.updateField(it) })
                    else -> FieldAsTextView(field)
                }
                // Every field, whatever its type, gets the same gap below it.
                Spacer(modifier = Modifier.padding(AppTheme.spacing.small))
            }
            // The button only calls setLoading(true). The row is deleted only from the dialog's
            // confirm action, and dismissing calls setLoading(false).
            editRowParameters.footer?.let {
                AppButton(
                    type = ButtonType.Secondary,
                    size = ButtonSize.Medium,
                    backgroundColor = AppTheme.colors.surface.emphasis,
                    text = stringResource(R.string.delete_row),
                    iconType = R.drawable.ic_delete
                ) { editRowViewModel.setLoading(true) }
            }
        }
        DeleteRowDialog(
            showDeleteRowDialog = editRowState.value.isShowDeleteDialog,
            title = R.string.delete_dialog_title,
            body = R.string.delete_row,
            confirmButtonText = R.string.delete_dialog_confirm,
            dismissButtonText = R.string.delete_dialog_cancel,
            onDismissAction = { editRowViewModel.setLoading(false) },
            onConfirmAction = { editRowViewModel.deleteRow() }
        )
    }
}

@Composable
private fun FieldAsTextView(field: ValueField) {
    // Rebuilt only when a different field instance arrives, not when the same instance is changed
    // in place.
    val fieldModel = remember(field) { FieldDisplayModel(field) }
    Column(
        modifier = Modifier.padding(vertical = AppTheme.spacing.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = fieldModel.displayName,
            color = AppTheme.colors.content.secondary,
            style = AppTheme.typography.label
        )
        Text(
            text = fieldModel.valueText.ifEmpty { stringResource(R.string.empty_value) },
            color = AppTheme.colors.content.primary,
            style = AppTheme.typography.body
        )
    }
}

@Composable
private fun ClickableFieldRow(name: String, value: String, onClick: () -> Unit) {
    Column(
        modifier = Modifier.padding(vertical = AppTheme.spacing.xSmall),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ListRow(
            itemViewModel = RowContent.NameValue(
                name = name,
                value = value.ifEmpty { stringResource(R.string.empty_selection) }
            ),
            clickScrollable = RowAction.Chevron(),
            showGoChevron = true,
            isGoChevronRTLFlippable = true
        ) { onClick() }
    }
}

@Composable
private fun EditCheckboxFieldRow(field: CheckboxField, onFieldChanged: (ValueField) -> Unit) {
    // Seeded from the field once, with null treated as unchecked. After that the local state
    // drives the checkbox, and the field is changed in place and passed up.
    val isChecked = remember { mutableStateOf(field.checked ?: false) }
    val itemViewModel = RowContent.Title(name = field.name)
    val checkable = RowAction.Checkbox(
        isChecked = isChecked.value,
        isCheckable = true,
        onCheckBoxActionClick = {
            isChecked.value = it
            field.checked = it
            onFieldChanged(field)
        }
    )
    ListRow(
        itemViewModel = itemViewModel,
        clickScrollable = checkable,
        needsSpacer = true,
        showGoChevron = false
    )
}

@Composable
private fun EditDateFieldRow(field: DateField, onFieldChanged: (ValueField) -> Unit) {
    // Keyed on nothing, so this keeps the first field's text across recompositions. It is
    // refreshed only through the picker callback.
    val dateText = remember { mutableStateOf(field.displayText) }
    DateInputField(
        text = dateText.value ?: "",
        labelText = field.name,
        hint = field.date
    ) { newCalendar ->
        field.date = newCalendar
        // Taken back from the field after setting the date, so the shown text uses the field's own
        // formatting.
        dateText.value = field.displayText
        onFieldChanged(field)
    }
}

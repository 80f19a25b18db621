package app.employeefields.editlist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.base.viewmodel.ViewState
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.EncoreActionRow
import app.components.actionrow.MiddleActionRowConfig
import app.compose.views.BambooAlertDialog
import app.compose.views.DatePickerConfig
import app.compose.views.DatePickerDialog
import app.employee.display.EditRowParameters
import app.employee.paging.EditTableRowViewModel
import app.encore.theme.EncoreTheme
import app.topappbar.EncoreTopAppBar
import app.topappbar.EncoreTopAppBarButtonState
import app.topappbar.EncoreTopAppBarState
import app.ui.AcceptAllFilter
import com.syrero.android.models.fields.DateField
import com.syrero.android.models.fields.IEditableAsText
import com.syrero.android.models.fields.NumberField
import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.lists.CheckboxField
import com.syrero.android.models.fields.lists.ListItemField
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.buttons.EncoreButton
import java.util.Calendar
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import resources.R

/**
 * What the row editor hands over when a list field is tapped: the field to pick a value for, the
 * employee it belongs to and the page the table lives on.
 */
data class FieldEditorParameters(
    val field: ListItemField,
    val employeeId: String,
    val pageType: PageType?,
)

/**
 * Edits one table row in Compose: text and number fields inline, checkboxes and dates in place,
 * list fields through the field editor; every other field is shown read-only.
 */
@Composable
fun EditTableRowPane(
    navController: NavController,
    editRowParameters: EditRowParameters,
    onNavBack: (Boolean) -> Unit,
    onNavigateToFieldEditor: (FieldEditorParameters) -> Unit
) {
    val editRowViewModel: EditTableRowViewModel = koinViewModel { parametersOf(editRowParameters) }
    val editRowState = editRowViewModel.stateFlow.collectAsStateWithLifecycle()
    val viewState = editRowViewModel.state.collectAsStateWithLifecycle()
    val backStackEntry = navController.currentBackStackEntryAsState()
    // Results handed back by the field editor through the saved state of the current entry
    val updatedColNameState = backStackEntry.value?.savedStateHandle
        ?.getStateFlow<String?>("FIELD_UPDATED", null)
        ?.collectAsStateWithLifecycle()
    val updatedColClassNameState = backStackEntry.value?.savedStateHandle
        ?.getStateFlow<String?>("FIELD_UPDATED_CLASSNAME", null)
        ?.collectAsStateWithLifecycle()
    // Keyed on the JSON alone. Clearing it to null after each apply lets the same value trigger
    // the effect again on a later return.
    val updatedColName = updatedColNameState?.value
    LaunchedEffect(updatedColName) {
        val colJson = updatedColNameState?.value
        if (colJson != null) {
            val colClassName = updatedColClassNameState?.value
            // Both keys must be set. A JSON with a blank class name is neither applied nor
            // cleared, and only a later change re-runs this effect.
            if (!colClassName.isNullOrBlank()) {
                editRowViewModel.replaceField(colJson, colClassName)
                // Clear the result so it is applied only once
                backStackEntry.value?.savedStateHandle?.set<String>("FIELD_UPDATED", null)
                backStackEntry.value?.savedStateHandle?.set<String>("FIELD_UPDATED_CLASSNAME", null)
            }
        }
    }
    // Runs once per entry into composition. collect suspends for as long as this screen stays
    // composed, so it must come after retry.
    LaunchedEffect(Unit) {
        editRowViewModel.retry()
        editRowViewModel.eventFlow.collect(EditRowFlowCollector(onNavBack))
    }
    // Null while isEditing is unknown, so no title is shown until the row state is known.
    val titleRes = editRowState.value.isEditing?.let {
        if (it) R.string.title_existing_row else R.string.title_new_row
    }
    val title = titleRes?.let { stringResource(it) }
    val saveText = stringResource(R.string.save)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(EncoreTheme.colors.background.primary)
    ) {
        EncoreTopAppBar(
            EncoreTopAppBarState(
                title = title,
                leftIconResId = R.drawable.ic_back_arrow,
                onClickLeftIcon = { onNavBack(false) },
                primaryButton = EncoreTopAppBarButtonState.primary.copy(
                    isVisible = true,
                    text = saveText,
                    isDisabled = editRowState.value.isSaveable.not(),
                    isLoading = viewState.value == ViewState.Loading,
                    onClickAction = editRowViewModel::saveRow,
                ),
            )
        )
        Column(
            modifier = Modifier
                .padding(horizontal = EncoreTheme.spacing.large, vertical = EncoreTheme.spacing.medium)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            editRowState.value.fields.forEach { field ->
                when (field) {
                    is TextField, is NumberField -> EditTextField(
                        field as IEditableAsText,
                        onFieldChanged = { editRowViewModel.onFieldChanged(it as ValueField) }
                    )
                    is ListItemField -> ClickableFieldRow(name = field.name.orEmpty(), value = field.displayText ?: "") {
                        // Non-editable list fields still show as a row, but tapping does nothing.
                        if (field.isEditable) {
                            onNavigateToFieldEditor(
                                FieldEditorParameters(
                                    field = field,
                                    employeeId = editRowParameters.employeeId,
                                    pageType = PageType.pageType(editRowParameters.pageType),
                                )
                            )
                        }
                    }
                    is CheckboxField -> EditCheckboxFieldRow(field, onFieldChanged = { editRowViewModel.onFieldChanged(it) })
                    is DateField -> EditDateFieldRow(field, onFieldChanged = { editRowViewModel.onFieldChanged(it) })
                    else -> FieldAsTextView(field)
                }
                // Every field, whatever its type, gets the same gap below it.
                Spacer(modifier = Modifier.padding(EncoreTheme.spacing.small))
            }
            // Only an existing row can be deleted. The button only opens the dialog; the row is
            // deleted from the dialog's confirm action, and dismissing closes it again.
            if (editRowState.value.isEditing == true && editRowParameters.tableSchema.canDeleteOnMobile) {
                EncoreButton(
                    style = ButtonStyle.Secondary,
                    size = ButtonSize.Medium,
                    text = stringResource(R.string.delete_row),
                    iconId = R.drawable.ic_delete,
                    onClick = { editRowViewModel.setLoading(true) },
                )
            }
        }
        BambooAlertDialog(
            visible = editRowState.value.showDeleteDialog,
            titleRes = R.string.delete_dialog_title,
            messageRes = R.string.delete_row,
            confirmLabel = R.string.delete_dialog_confirm,
            dismissLabel = R.string.delete_dialog_cancel,
            onDismissRequest = { editRowViewModel.setLoading(false) },
            onConfirmRequest = {
                editRowViewModel.setLoading(false)
                editRowViewModel.deleteRow()
            }
        )
    }
}

@Composable
private fun FieldAsTextView(field: ValueField) {
    Column(
        modifier = Modifier.padding(vertical = EncoreTheme.spacing.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = field.name.orEmpty(),
            color = EncoreTheme.colors.text.secondary,
            style = EncoreTheme.typography.small
        )
        Text(
            text = field.displayText.orEmpty().ifEmpty { stringResource(R.string.empty_value) },
            color = EncoreTheme.colors.text.primary,
            style = EncoreTheme.typography.regular
        )
    }
}

@Composable
private fun ClickableFieldRow(name: String, value: String, onClick: () -> Unit) {
    EncoreActionRow(
        modifier = Modifier.padding(vertical = EncoreTheme.spacing.xSmall),
        middle = MiddleActionRowConfig.Data(
            name = name,
            value = value.ifEmpty { stringResource(R.string.empty_selection) }
        ),
        right = ActionRowConfig2.Icon(),
        onClick = onClick,
    )
}

@Composable
private fun EditCheckboxFieldRow(field: CheckboxField, onFieldChanged: (ValueField) -> Unit) {
    // Seeded from the field once, with null treated as unchecked. After that the local state
    // drives the checkbox, and the field is changed in place and passed up.
    val isChecked = remember { mutableStateOf(field.checked ?: false) }
    EncoreActionRow(
        middle = MiddleActionRowConfig.TextContent(primary = field.name.orEmpty()),
        right = ActionRowConfig2.Checkbox(
            isChecked = isChecked.value,
            onCheckChange = {
                isChecked.value = it
                field.checked = it
                onFieldChanged(field)
            }
        ),
    )
}

@Composable
private fun EditDateFieldRow(field: DateField, onFieldChanged: (ValueField) -> Unit) {
    // Keyed on nothing, so this keeps the first field's text across recompositions. It is
    // refreshed only through the picker callback.
    val dateText = remember { mutableStateOf(field.displayText) }
    val openDialog = remember { mutableStateOf(false) }
    EncoreActionRow(
        middle = MiddleActionRowConfig.Data(
            name = field.name.orEmpty(),
            value = dateText.value.orEmpty().ifEmpty { stringResource(R.string.empty_value) }
        ),
        right = ActionRowConfig2.Icon(),
        onClick = { openDialog.value = true },
    )
    if (openDialog.value) {
        DatePickerDialog(
            openDialog = openDialog,
            datePickerConfig = DatePickerConfig(AcceptAllFilter, field.date ?: Calendar.getInstance()),
        ) { newCalendar ->
            field.date = newCalendar
            // Taken back from the field after setting the date, so the shown text uses the
            // field's own formatting.
            dateText.value = field.displayText
            onFieldChanged(field)
        }
    }
}

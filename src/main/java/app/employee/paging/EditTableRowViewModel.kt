/*
 * Backs a screen that creates, edits or deletes one row of an employee table. onRetry loads the
 * table detail and then either builds a new row from editRowParameters when there is no rowId or
 * fetches the existing row, filling stateFlow with that row's fields. replaceField and
 * onFieldChanged update those fields and the isSaveable flag; saveRow turns the fields into an
 * update map through buildUpdates and sends it. A successful save or delete emits NavigateBack on
 * eventFlow, and failures are shown through the base view model's error message.
 */
package app.employee.paging

import androidx.lifecycle.viewModelScope
import app.base.viewmodel.EncoreViewModel
import app.employee.display.EditRowParameters
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.compounds.CompoundField
import com.syrero.android.repositories.EmployeeRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Failure
import result.Success
import result.valueOrNull

class EditTableRowViewModel(
    private val editRowParameters: EditRowParameters,
    private val employeeRepository: EmployeeRepository,
) : EncoreViewModel() {
    // Start constants
    private val employeeId = editRowParameters.employeeId
    private val apiAlias = editRowParameters.tableSchema.apiAlias ?: ""
    // End constants

    private val _stateFlow = MutableStateFlow(EditTableRowState())
    val stateFlow = _stateFlow.asStateFlow()

    /**
     * With no replay, a NavigateBack emitted while no one collects is dropped.
     */
    private val _eventFlow = MutableSharedFlow<EmployeeTableNavigation>()
    val eventFlow = _eventFlow.asSharedFlow()

    /**
     * Compound fields are flattened recursively into one map. A leaf is skipped when it has no id,
     * its id has no schema in the table, or the schema returns no pair, and a later field
     * overwrites an earlier one with the same key.
     */
    private fun buildUpdates(fields: List<ValueField>): Map<String, String> {
        val dirtyMap = mutableMapOf<String, String>()
        fields.forEach { valueField ->
            if (valueField is CompoundField) {
                buildUpdates(valueField.fields).forEach { entry ->
                    dirtyMap[entry.key] = entry.value
                }
            } else {
                valueField.id?.let {
                    val schema = editRowParameters.tableSchema.getFieldSchemaById(it)
                    val pair = schema?.createUpdatePair(valueField)
                    if (pair != null) {
                        dirtyMap[pair.first] = pair.second
                    }
                }
            }
        }
        return dirtyMap
    }

    /**
     * Without a rowId, as for a new row, this does nothing.
     */
    fun deleteRow() {
        editRowParameters.rowId?.let { rowId ->
            showLoading()
            viewModelScope.launch(Dispatchers.IO) {
                when (val result = employeeRepository.deleteTableRow(employeeId, apiAlias, rowId)) {
                    is Success -> _eventFlow.emit(
                        EmployeeTableNavigation.NavigateBack,
                    )

                    is Failure -> showErrorMessage(result.error.message)
                }
            }
            showEmpty()
        }
    }

    /**
     * The flag follows only the latest changed field's hasValueChanged, not the whole row.
     */
    fun onFieldChanged(updatedField: ValueField) {
        _stateFlow.update {
            it.copy(isSaveable = updatedField.hasValueChanged)
        }
    }

    fun saveRow() {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            // Reads the fields current at launch time; when none produce an update, no request is
            // made.
            val updateMap = buildUpdates(stateFlow.value.fields)
            if (updateMap.isEmpty()) {
                // Nothing to do here
                showEmpty()
                return@launch
            }

            // rowId may be null for a new row and is passed through unchanged.
            when (
                val result = employeeRepository.saveTableRow(
                    employeeId,
                    apiAlias,
                    editRowParameters.rowId,
                    updateMap,
                )
            ) {
                is Success -> {
                    _eventFlow.emit(
                        EmployeeTableNavigation.NavigateBack,
                    )
                }

                is Failure -> {
                    showErrorMessage(result.error.message)
                }
            }
            showEmpty()
        }
    }

    fun setLoading(show: Boolean) {
        _stateFlow.update {
            it.copy(showDeleteDialog = show)
        }
    }

    /**
     * An encoded version of the new field value to replace the old one
     */
    fun replaceField(json: String, className: String) {
        // Every field whose id matches the decoded one is swapped in, and isSaveable becomes true
        // even when no id matched.
        val valueField = ValueField.fromJsonString(json, className)
        _stateFlow.update { oldState ->
            val updatedFields = oldState.fields.toMutableList().map { oldField ->
                if (oldField.id == valueField.id) {
                    valueField
                } else {
                    oldField
                }
            }
            oldState.copy(fields = updatedFields, isSaveable = true)
        }
    }

    override fun onRetry() {
        showLoading()
        viewModelScope.launch(Dispatchers.IO) {
            // A row is treated as being edited exactly when a rowId was given.
            val isEditing = editRowParameters.rowId != null
            // The table detail result only gates the loading below; its value is not used.
            val result = employeeRepository.getTableDetail(employeeId, apiAlias)
            if (result is Success) {
                // If fetching an existing row fails, rowField is null and the field list becomes
                // empty.
                var rowField = if (!isEditing) {
                    editRowParameters.toRowField()
                } else {
                    when (
                        val rowDetailsResponse =
                            employeeRepository.getTableRow(employeeId, apiAlias, editRowParameters.rowId).valueOrNull()
                    ) {
                        null -> null
                        else -> rowDetailsResponse.getRowField()
                    }
                }
                _stateFlow.update { oldState ->
                    oldState.copy(
                        rowField = rowField,
                        fields = rowField?.fields ?: emptyList(),
                        isEditing = isEditing,
                    )
                }
            }
            if (result is Failure) showErrorMessage((result.error as com.syrero.android.models.Error).message)
            showEmpty()
        }
    }
}

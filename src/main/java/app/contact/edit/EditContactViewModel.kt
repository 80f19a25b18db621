/*
 * Builds an editable table row from the JSON field pairs in the params, publishes its fields and
 * labels through a StateFlow, and saves or deletes the row through EmployeeRepository. The init
 * block runs initAsync on the Default dispatcher. initAsync fills the state and, for an address
 * field, sets up a CountryStateEditor that keeps country and state in step. Deletion reports back
 * through the _saveResult LiveData, which savingState maps into one-shot true/false events. Saving
 * runs as a suspend call and emits the approver response on approverResponses. Edits from the UI
 * arrive in onFieldUpdated, which changes the existing field objects in place.
 */
package app.contact.edit

import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.api.history.EmployeeRepository
import app.data.state.ApiResult
import app.data.state.OutcomeState
import com.syrero.bamboo.R
import com.syrero.bamboo.models.EditRowParams
import com.syrero.android.services.ApproverResponse
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents.ErrorEvents
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.RowType
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.FieldType
import com.syrero.bamboodata.models.fields.ParagraphField
import com.syrero.android.models.fields.field
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.lists.CountryField
import com.syrero.android.models.fields.lists.EmployeeField
import com.syrero.android.models.fields.lists.ListItemField
import com.syrero.bamboodata.models.fields.lists.MultiListField
import com.syrero.bamboodata.stores.CompanyStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class EditContactViewModel(params: EditRowParams) : BaseViewModel() {

    private val employeeId: String = params.employeeId
    private val tableSchema = params.tableSchema

    private val _editState = MutableStateFlow(EditContactState())
    val editStateFlow: StateFlow<EditContactState> get() = _editState.asStateFlow()

    private val rowRepository = EmployeeRepository()

    /**
     * savingState's initializer reads this during construction, so the lazy value is created as
     * soon as the view model is, not on first use.
     */
    private val _saveResult by lazy { createSaveResult() }
    /**
     * switchMap gives each ApiResult posted to _saveResult a fresh mapped LiveData, and it only
     * reacts while savingState has an active observer.
     */
    private val savingState: LiveData<ConsumableEvent<Boolean>> =
        _saveResult.switchMap { result -> mapSaveResult(result) }

    private var addressFieldSync: CountryStateEditor? = null
    /**
     * Kept as a field so that the same lambda instance is handed to the CountryStateEditor.
     */
    private val loadingChangedHandler: (Boolean) -> Unit = { onLoadingChanged(it) }

    private val _approverResponseFlow = MutableSharedFlow<ApproverResponse?>()
    val approverResponses: SharedFlow<ApproverResponse?> get() = _approverResponseFlow.asSharedFlow()

    init {
        viewModelScope.launch(Dispatchers.Default) {
            initAsync(params)
        }
    }

    private fun createSaveResult() = MutableLiveData<ApiResult<Unit>>()

    /**
     * Only SUCCESS and ERROR post an event; a null result or any other status returns a LiveData
     * that never emits. For example, ERROR with code 409 posts false and shows the
     * concurrent-delete message.
     */
    private fun mapSaveResult(result: ApiResult<Unit>?): LiveData<ConsumableEvent<Boolean>> {
        val mapped = MutableLiveData<ConsumableEvent<Boolean>>()
        when (result?.status) {
            OutcomeState.SUCCESS -> {
                mapped.postValue(ConsumableEvent(true))
                stopLoading()
            }

            OutcomeState.ERROR -> {
                mapped.postValue(ConsumableEvent(false))
                // isSave is false here because deleteRow is the only shown writer to _saveResult.
                emitSaveError(isSave = false, code = result?.code, message = result?.message)
                stopLoading()
            }

            else -> Unit
        }
        return mapped
    }

    private suspend fun initAsync(params: EditRowParams) {
        _editState.value = _editState.value.copy(isLoading = true)

        // Each pair's first and second values are passed to fromJsonString, keeping the order of
        // rowFieldsJson.
        val fields = params.rowFieldsJson.map { pair -> ValueField.fromJsonString(pair.first, pair.second) }
        val rowField = RowField(params.rowId, fields, RowType.Standard)

        var countryLabel: String? = null
        var stateLabel: String? = null

        val addressField = rowField.fields.filterIsInstance<AddressField>().firstOrNull()
        if (addressField != null) {
            // The company country fills a missing country before the labels are read, so the
            // initial labels already show that default.
            if (addressField.country.countryId == null) {
                addressField.updateCountry(CountryField(CompanyStore.companyCountry))
            }
            countryLabel = addressField.country.displayText
            stateLabel = addressField.stateText
            // addressFieldSync is assigned only after the editor's initAsync returns. Until then,
            // the country and state branches of onFieldUpdated reach no editor but still refresh
            // the labels.
            CountryStateEditor(addressField, loadingChangedHandler).also {
                it.initAsync()
                addressFieldSync = it
            }
        }

        // Fields with a null id never match, so if the schema has no "relationship" alias the
        // label stays null.
        val relationshipAlias = tableSchema.getFieldSchemaByAlias("relationship")?.id
        val relationshipField = rowField.fields
            .firstOrNull { it.id != null && it.id == relationshipAlias }

        _editState.value = _editState.value.copy(
            rowField = rowField,
            fields = rowField.fields,
            relationshipLabel = relationshipField?.displayText,
            stateLabel = stateLabel,
            countryLabel = countryLabel,
            isLoading = false,
        )
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (!isLoading) {
            showAlert(ErrorEvents.DetailError())
        }
        _editState.value = _editState.value.copy(rowField = _editState.value.rowField)
        // Whatever value the editor reports, the screen's loading flag ends up false.
        _editState.value = _editState.value.copy(isLoading = false)
    }

    private fun emitSaveError(isSave: Boolean, code: Int?, message: String?) {

        // 409 is checked before the message. For example, code 409 with a message still gives the
        // concurrent-update or concurrent-delete string. Code 500 with message "x" shows that
        // message and no string resource. No code and no message falls back to the generic
        // can't-update or can't-delete title.
        val errorId = when {
            // 409: the row was changed by someone else in the meantime
            code == 409 -> {
                when {
                    isSave -> R.string.ERROR_GENERAL_CONCURRENT_UPDATE
                    else -> R.string.ERROR_GENERAL_CONCURRENT_DELETE
                }
            }

            message != null -> {
                showAlert(ErrorEvents.MessageError(message))
                null
            }

            isSave -> R.string.error_title_cant_update
            else -> R.string.error_title_cant_delete
        }

        if (errorId != null) {
            showAlert(ErrorEvents.StringResError(errorId))
        }
    }

    /**
     * Deletes the edited row; the outcome arrives on savingStateLiveData as true (deleted) or
     * false.
     */
    fun deleteRow() {
        // Either guard returns before startLoading, so a missing alias or row id leaves loading
        // untouched and posts no outcome.
        val tableName = tableSchema.apiAlias ?: return
        val rowId = _editState.value.rowField?.id ?: return

        startLoading()

        // The repository writes into _saveResult, and mapSaveResult then calls stopLoading for
        // both success and error.
        rowRepository.deleteTableRow(employeeId, tableName, rowId, _saveResult)
    }

    fun findField(fieldId: String): ValueField? {
        return _editState.value.fields.field(fieldId)
    }

    fun savingStateLiveData(): LiveData<ConsumableEvent<Boolean>> {
        return savingState
    }

    fun canSave(): Boolean {
        val isSaveable = _editState.value.rowField?.isSaveable ?: false
        // Only the base class's latest LoadingEvent is consulted, not the isLoading in
        // editStateFlow that saveRow sets. If no event exists yet, the code treats the screen as
        // not loading. For example, a saveable row with a LoadingEvent(isLoading = true) gives
        // false.
        val isLoading = (loadingStatus.value?.peekContent() as? BaseViewModelEvents.LoadingEvent)?.isLoading ?: false
        return isSaveable && !isLoading
    }

    fun saveRow() {
        viewModelScope.launch(Dispatchers.Default) {
            val tableName = tableSchema.apiAlias ?: return@launch
            val rowField = _editState.value.rowField ?: return@launch
            // The flag is raised only after both guards pass, so an early return never leaves it
            // set.
            _editState.value = _editState.value.copy(isLoading = true)
            // The column map is built from the row held in state at this moment, after any
            // in-place edits made by onFieldUpdated.
            val columnMap = tableSchema.createColumnsMap(rowField)

            val result = rowRepository.saveTableRowSuspend(employeeId, tableName, rowField.id, columnMap)

            // An error shows an alert first. The outcome is then emitted whatever it is, with null
            // data on error. The flow has no replay, so the value is dropped if nothing is collecting.
            if (result.status == OutcomeState.ERROR) {
                emitSaveError(isSave = true, code = result.code, message = result.message)
            }
            _approverResponseFlow.emit(result.data)

            // With a default MutableSharedFlow, emit suspends until current subscribers take the
            // value, so the loading flag clears only after that.
            _editState.value = _editState.value.copy(isLoading = false)
        }
    }

    fun onFieldUpdated(updated: ValueField) {
        when {
            updated is CountryField -> {
                // The country goes to the editor together with viewModelScope, and both labels are
                // then read back from the address field in the current fields.
                addressFieldSync?.updateCountry(updated, viewModelScope)
                val addressField = _editState.value.fields.filterIsInstance<AddressField>().firstOrNull()
                _editState.value = _editState.value.copy(
                    stateLabel = addressField?.stateText,
                    countryLabel = addressField?.country?.displayText,
                )
                // Returning here keeps country and state updates out of the id-based handling
                // below.
                return
            }

            // A state selection is recognised by its FieldType.State type together with being a
            // ListItemField.
            updated.type == FieldType.State && updated is ListItemField -> {
                addressFieldSync?.updateState(updated)
                val addressField = _editState.value.fields.filterIsInstance<AddressField>().firstOrNull()
                _editState.value = _editState.value.copy(stateLabel = addressField?.stateText)
                return
            }

            else -> Unit
        }

        // An update without an id is ignored.
        val id = updated.id ?: return
        val original = findField(id)
        // Each branch changes the original field object rather than replacing it in the list.
        // Apart from the relationship label, editStateFlow gets no new value from these edits.
        when (original) {
            is EmployeeField -> original.updateEmployee((updated as? EmployeeField)?.employee)
            is ListItemField -> {
                // If the update is not a ListItemField, the selection becomes null and, for the
                // relationship field, so does the relationship label.
                original.selected = (updated as? ListItemField)?.selected
                if (id == tableSchema.getFieldSchemaByAlias("relationship")?.id) {
                    _editState.value = _editState.value.copy(
                        relationshipLabel = original.selected?.label
                    )
                }
            }

            is MultiListField -> original.selected = (updated as? MultiListField)?.selected ?: arrayListOf()
            is ParagraphField -> original.setTextValue((updated as? ParagraphField)?.text ?: "")
            else -> Unit
        }
    }

}

/*
 * Loads one employee table row for the add or edit screen, then saves or deletes it through
 * EmployeeRepository and turns each outcome into LiveData and alerts. Construction launches
 * initAsync on the IO dispatcher, which builds row from the passed JSON or fetches it, so row is
 * unset until that finishes. Requests post into resultLiveData or approverResultLiveData, and
 * switchMap maps each ApiResult to loadingState or approvers.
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
import com.syrero.bamboodata.api.runRequest
import com.syrero.android.services.ApproverResponse
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.models.fields.ParagraphField
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.RowType
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.field
import com.syrero.android.models.fields.lists.EmployeeField
import com.syrero.android.models.fields.lists.ListItemField
import com.syrero.bamboodata.models.fields.lists.MultiListField
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class EditRowViewModel(params: EditRowParams) : BaseViewModel() {
    /**
     * Assigned only in initAsync, directly or through initRowFromApi; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var row: RowField

    private val employeeId = params.employeeId
    private val tableSchema = params.tableSchema

    private val repository = EmployeeRepository()

    private val resultLiveData: MutableLiveData<ApiResult<Unit>> by lazy {
        MutableLiveData<ApiResult<Unit>>()
    }
    private val approverResultLiveData = MutableLiveData<ApiResult<ApproverResponse>>()

    /**
     * Deleting is offered only for an existing row whose schema allows deletion on mobile.
     */
    val canDelete = params.tableSchema.canDeleteOnMobile && params.isEdit
    val titleResId: Int = if (params.isEdit) {
        R.string.edit_row
    } else {
        R.string.add_row
    }

    private val saveDoneLiveData = MutableLiveData<Unit>()
    val saveDone: LiveData<Unit> = saveDoneLiveData

    /**
     * Starts true because initAsync begins loading at once; it follows every startLoading and
     * stopLoading call made through this class.
     */
    private var indicatorActive = true
    fun isIndicatorActive(): Boolean = indicatorActive

    init {
        viewModelScope.launch(Dispatchers.IO) {
            initAsync(params)
        }
    }

    override fun startLoading(forceCenterIndicator: Boolean) {
        indicatorActive = true
        super.startLoading(forceCenterIndicator)
    }

    override fun stopLoading() {
        indicatorActive = false
        super.stopLoading()
    }

    val loadingState: LiveData<ConsumableEvent<Boolean>> =
        resultLiveData.switchMap { resultToLoadingState(it) }

    val approvers: LiveData<ApproverResponse?> =
        approverResultLiveData.switchMap { approversResultToState(it) }

    /**
     * Sends a delete request for the current row, and returns without loading when the schema has
     * no alias or the row has no id.
     */
    fun save() {
        val alias = tableSchema.apiAlias ?: return
        val id = row.id ?: return
        startLoading()
        repository.deleteTableRow(employeeId, alias, id, resultLiveData)
    }

    fun findField(fieldId: String): ValueField? = row.fields.field(fieldId)

    // Runs after the row is ready; subclasses may override it with an extra step.
    protected open suspend fun confirmSave(): Boolean = true

    private fun resultToLoadingState(result: ApiResult<Unit>?): LiveData<ConsumableEvent<Boolean>> {
        val data = MutableLiveData<ConsumableEvent<Boolean>>()
        when (result?.status) {
            OutcomeState.SUCCESS -> {
                data.value = ConsumableEvent(true)
                stopLoading()
            }

            OutcomeState.ERROR -> {
                data.value = ConsumableEvent(false)
                showSaveError(false, result.code, result.message)
                stopLoading()
            }

            else -> {}
        }
        return data
    }

    private fun approversResultToState(result: ApiResult<ApproverResponse>?): LiveData<ApproverResponse?> {
        val data = MutableLiveData<ApproverResponse?>()
        when (result?.status) {
            OutcomeState.SUCCESS -> {
                data.value = result.data
                stopLoading()
            }
            OutcomeState.ERROR -> {
                showSaveError(true, result.code, result.message)
                data.value = null
                stopLoading()
            }
            else -> {}
        }
        return data
    }

    /**
     * postValue is used because this runs from initAsync on the IO dispatcher.
     */
    private fun onSaveFinished(success: Boolean) {
        if (success) {
            saveDoneLiveData.postValue(Unit)
        } else {
            showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
        }
        stopLoading()
    }

    /**
     * Example: a failed delete (isSave false) with code 409 shows table_row_edit_limit_error, and
     * with code 500 and message "x" it shows "x". With neither code 409 nor a message it shows
     * table_row_delete_error. A message sent with 409 is never shown.
     */
    private fun showSaveError(isSave: Boolean, code: Int?, message: String?) {
        val resId = if (code == 409) {
            if (isSave) {
                R.string.table_row_add_limit_error
            } else {
                R.string.table_row_edit_limit_error
            }
        } else if (message != null) {
            null // the message itself is shown instead
        } else {
            if (isSave) {
                R.string.table_row_add_error
            } else {
                R.string.table_row_delete_error
            }
        }
        if (resId != null) {
            showAlert(BaseViewModelEvents.ErrorEvents.StringResError(resId))
        } else if (message != null) {
            showAlert(BaseViewModelEvents.ErrorEvents.MessageError(message))
        }
    }

    private suspend fun initAsync(params: EditRowParams) {
        startLoading()
        val fieldSchemas = params.rowFieldsJson.map {
            ValueField.fromJsonString(it.first, it.second)
        }
        // Example: in edit mode, schemas whose isPending values are true and null include a null,
        // so the row is fetched. In add mode the JSON schemas become the row with no request.
        val shouldFetchFields = if (params.isEdit) {
            fieldSchemas.firstOrNull { it.isPending == null } != null
        } else {
            false
        }

        val fetchSuccess = if (shouldFetchFields) {
            initRowFromApi(params.rowId)
        } else {
            row = RowField(
                id = params.rowId,
                fields = fieldSchemas,
                rowType = RowType.Standard,
            )
            true
        }
        // initAsync ends with confirmSave and onSaveFinished, so with the default true, saveDone
        // is posted as soon as the row is ready. A failed fetch shows the default error instead.
        if (!fetchSuccess) {
            onSaveFinished(false)
        } else {
            val result = confirmSave()
            onSaveFinished(result)
        }
    }

    /**
     * A missing alias or row id is sent as an empty string. The row is kept only when the status
     * is SUCCESS and the data converts to a RowField.
     */
    private suspend fun initRowFromApi(rowId: String?): Boolean {
        val result = runRequest {
            repository.fetchTableRow(employeeId, tableSchema.apiAlias.orEmpty(), rowId.orEmpty())
        }
        val row = result.data?.getRowField()
        return if (row != null && result.status == OutcomeState.SUCCESS) {
            this.row = row
            true
        } else {
            false
        }
    }

    fun saveRow() {
        val alias = tableSchema.apiAlias ?: return
        startLoading()
        val columns = tableSchema.createColumnsMap(row)
        // The repository posts its outcome into approverResultLiveData, which approvers maps to
        // the response or to an error alert.
        repository.saveTableRow(employeeId, alias, row.id, columns, approverResultLiveData)
    }

    /**
     * Copies only the selection or text from updated into the row's own field with the same id. A
     * type mismatch clears that field to a null selection, an empty list or empty text. Unknown
     * ids and other field types are left unchanged.
     */
    open fun applyFieldUpdate(updated: ValueField) {
        val fieldId = updated.id ?: return
        val field = findField(fieldId) ?: return
        when (field) {
            is EmployeeField -> field.updateEmployee((updated as? EmployeeField)?.employee)
            is ListItemField -> field.selected = (updated as? ListItemField)?.selected
            is MultiListField -> {
                val selected = (updated as? MultiListField)?.selected ?: mutableListOf()
                field.selected = selected
            }

            is ParagraphField -> field.setTextValue((updated as? ParagraphField)?.text ?: "")
        }
    }
}

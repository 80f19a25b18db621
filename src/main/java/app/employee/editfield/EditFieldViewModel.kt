/*
 * Base ViewModel for editing one field, parsed from the JSON and class name in params. onSave
 * either emits a one-shot event at once or, for a standalone field, saves through
 * EmployeeRepository and emits the event only after the save succeeds. Save errors turn into alert
 * events. Loading starts before the request and stops on both success and error.
 */
package app.employee.editfield

import accessibility.ConsumableEvent
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.api.history.EmployeeRepository
import app.data.state.LoadState
import app.data.state.Resource2
import com.syrero.bamboo.R
import com.syrero.bamboo.models.EditFieldParams
import com.syrero.android.services.ApproverResponse
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.fields.ValueField

open class EditFieldViewModel(private val params: EditFieldParams) : BaseViewModel() {

    private val apiServiceLazy = lazy { createApiService() }

    private val apiService get() = apiServiceLazy.value

    private fun createApiService() = EmployeeRepository()

    private val approverResponses = MutableLiveData<Resource2<ApproverResponse>>()

    /**
     * The field is parsed once, at construction; subclasses cast it to their own field type.
     */
    val field: ValueField = ValueField.fromJsonString(params.json, params.className)

    /**
     * Each emitted event tells the screen that the edit is done, and save results reach it through
     * approverResponses.
     */
    val events = MediatorLiveData<ConsumableEvent<Unit>>().apply {
        addSource(approverResponses) {
            handleApproverResult(this, it)
        }
    }

    private fun requestApprovers() {
        startLoading()
        // Only this field is sent, wrapped in a one-item list, and the repository reports back
        // through approverResponses.
        apiService.saveField(params.employeeId, params.pageType, listOf(field), approverResponses)
    }

    /**
     * A null result or any status other than success or error leaves the events untouched.
     */
    private fun handleApproverResult(events: MediatorLiveData<ConsumableEvent<Unit>>, result: Resource2<ApproverResponse>?) = result?.let {

        when (it.status) {
            LoadState.SUCCESS -> {
                events.value = ConsumableEvent(Unit)
                stopLoading()
            }
            LoadState.ERROR -> {
                showError(it.code, it.message)
                stopLoading()
            }
            else -> Unit
        }
    }

    private fun showError(code: Int?, message: String?) {
        // The order of the cases matters. Code 409 always uses the conflict string, even when a
        // message is present. Otherwise a server message is shown as it is and null is returned,
        // so no second alert follows. With neither, the generic string is used. For example, code
        // 500 with message "x" shows only "x".
        val errorRes = when {
            code == 409 -> R.string.updateEmployeeFieldError409
            message != null -> {
                showAlert(BaseViewModelEvents.ErrorEvents.MessageError(message))
                null
            }
            else -> R.string.updateEmployeeFieldError
        }

        errorRes?.let { showAlert(BaseViewModelEvents.ErrorEvents.StringResError(errorRes)) }
    }

    /**
     * Defers to the field's own isSaveable rule.
     */
    fun canSave() = field.isSaveable

    /**
     * True once the value differs from the one the editor opened with; the Done button waits for it.
     */
    val hasTypedEdit: Boolean
        get() = this.field.hasValueChanged

    /**
     * Saves only a value that can be saved; otherwise nothing happens and the editor stays open.
     */
    fun updateIfValid() {
        if (canSave()) onSave()
    }


    fun onSave() {
        when {
            // A field that is not standalone is not saved here; the event just ends the edit.
            params.isStandaloneField -> requestApprovers()
            else -> events.value = ConsumableEvent(Unit)
        }
    }
}

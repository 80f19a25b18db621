/*
 * Edits and saves one text-type employee field, whose state holds the edited field and its
 * saveable flag. updateField replaces that field, onRetry restores the constructor field, and
 * saveField persists the state's field through the employee repository. It emits NavigateBack on
 * success and shows an error message on failure. Unlike the list editor, it has no hand-back path
 * and loads no options.
 */
package app.employee.paging

import androidx.lifecycle.viewModelScope
import app.base.viewmodel.EncoreViewModel
import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.networking.NetworkError
import com.syrero.android.repositories.EmployeeRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Failure
import result.Success

class EditEmployeeTextFieldViewModel(
    private val field: TextField,
    private val employeeId: String,
    private val pageType: PageType,
    private val employeeRepository: EmployeeRepository
) : EncoreViewModel() {

    private val _state = MutableStateFlow(EditEmployeeTextFieldState())
    val fieldState: StateFlow<EditEmployeeTextFieldState> = _state.asStateFlow()

    private val _effects = MutableSharedFlow<EmployeeTableNavigation>()
    val effects = _effects.asSharedFlow()

    fun saveField() {
        showLoading()
        viewModelScope.launch {
            // If no field has been set yet, the coroutine ends here without saving.
            val textField = _state.value.valueField ?: return@launch
            val result = employeeRepository
                .saveField(employeeId, pageType, listOf(textField))
            if (result is Success) {
                _effects.emit(EmployeeTableNavigation.NavigateBack)
                showEmpty()
            }
            if (result is Failure) {
                // A 412 API error is replaced by a fixed text, and any other error shows its own
                // message.
                val errorMessage = when (val error = result.error) {
                    is NetworkError.ApiError -> when (error.code) {
                        // 412: earlier changes are still pending approval
                        412 -> "There are changes waiting for approval. They must be approved or declined before saving"
                        else -> error.message
                    }

                    else -> error.message
                }
                showErrorMessage(errorMessage)
            }
        }
    }

    /**
     * The saveable flag is copied from the new field rather than worked out here.
     */
    fun updateField(updatedField: ValueField) {
        _state.update {
            it.copy(
                valueField = updatedField,
                isSaveable = updatedField.isSaveable
            )
        }
    }

    /**
     * This only resets the state to the constructor field and clears the status, and nothing is
     * fetched.
     */
    override fun onRetry() {
        _state.update {
            it.copy(
                valueField = field,
                isSaveable = field.isSaveable
            )
        }
        showEmpty()
    }
}

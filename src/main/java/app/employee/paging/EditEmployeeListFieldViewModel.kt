/*
 * Drives an editor for one list-type employee field, keeping the edited field, its saveable flag
 * and its selectable options in a state flow. It reports navigation through a one-shot effects
 * flow. onRetry seeds the state from the constructor field and loads the options. saveField then
 * either hands the edited field back to the caller or persists it, depending on isStandaloneField.
 */
package app.employee.paging

import androidx.lifecycle.viewModelScope
import app.base.viewmodel.EncoreViewModel
import com.syrero.android.models.Error
import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.lists.CountryField
import com.syrero.android.models.fields.lists.ListField
import com.syrero.android.networking.NetworkError
import com.syrero.android.repositories.EmployeeRepository
import com.syrero.android.repositories.MetaRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Failure
import result.Success

class EditEmployeeListFieldViewModel(
    private val field: ListField,
    private val employeeId: String,
    private val pageType: PageType,
    private val employeeRepository: EmployeeRepository,
    private val metaRepository: MetaRepository,
    private val isStandaloneField: Boolean
) : EncoreViewModel() {

    private val _state = MutableStateFlow(EditEmployeeListFieldState())
    val fieldState: StateFlow<EditEmployeeListFieldState> = _state.asStateFlow()

    /**
     * With no replay and no buffer, emit suspends until every current collector takes the event,
     * and an event emitted while nothing collects is dropped.
     */
    private val _effects = MutableSharedFlow<EmployeeTableNavigation>()
    val effects: SharedFlow<EmployeeTableNavigation> = _effects.asSharedFlow()

    fun saveField() {
        viewModelScope.launch {
            showLoading()
            // The field is null until updateField or onRetry has put one in state, and then the
            // coroutine ends without saving or navigating.
            val listField = _state.value.listField ?: return@launch
            // Non-standalone fields are handed back to the caller instead of being saved here
            if (!isStandaloneField) {
                _effects.emit(EmployeeTableNavigation.NavigateBackWithUpdate(listField))
                showEmpty()
                return@launch
            }
            // The repository takes a list, so the single field is wrapped in a one-element list.
            val result = employeeRepository
                .saveField(employeeId, pageType, listOf(listField))
            if (result is Success) {
                _effects.emit(EmployeeTableNavigation.NavigateBack)
                showEmpty()
            }
            if (result is Failure) {
                // Only API errors have their code checked; every other error shows its own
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

    fun updateField(updatedField: ListField) {
        _state.update {
            it.copy(
                listField = updatedField,
                isSaveable = updatedField.isSaveable
            )
        }
    }

    /**
     * Any edits are dropped, because the state goes back to the constructor field before the
     * options are reloaded.
     */
    override fun onRetry() {
        _state.update {
            it.copy(
                listField = field,
                isSaveable = field.isSaveable
            )
        }
        showLoading()
        viewModelScope.launch {
            // Country fields get their options from the country list, each mapped through
            // asFieldOption, and a country failure is passed on unchanged.
            val optionsResult = if (field is CountryField) {
                when (val countriesResult = metaRepository.getCountryOptions()) {
                    is Success -> Success(countriesResult.value.map { it.asFieldOption })
                    is Failure -> countriesResult
                }
            } else {
                // Without a field id no request is made, and a Failure holding an unknown error is
                // built locally.
                field.id?.let { metaRepository.getFieldOptions(it) }
                    ?: Failure(Error.Unknown("Field ID is null"))
            }

            if (optionsResult is Success) {
                val options = optionsResult.value
                _state.update {
                    it.copy(
                        options = options
                    )
                }
                showEmpty()
            }
            // On failure, any options already in state are kept.
            if (optionsResult is Failure) {
                showErrorMessage(optionsResult.error.message)
            }
        }
    }
}

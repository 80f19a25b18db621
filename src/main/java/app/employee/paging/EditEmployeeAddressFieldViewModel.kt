/*
 * Backs a screen that edits one employee's address by holding a working AddressField in a state
 * flow and routing text edits, country picks and state picks into that object. The constructor's
 * address reaches the state only in onRetry, so until then the edit methods find no field to
 * change and saveField stops before calling the repository. A country change reloads state options
 * from the meta repository. Saving sends the field's parts through the employee repository, and a
 * success emits a navigate-back event.
 */
package app.employee.paging

import androidx.lifecycle.viewModelScope
import app.base.viewmodel.EncoreViewModel
import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.lists.CountryField
import com.syrero.android.models.fields.lists.SelectableFieldOption
import com.syrero.android.networking.NetworkError
import com.syrero.android.repositories.EmployeeRepository
import com.syrero.android.repositories.MetaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Failure
import result.Success
class EditEmployeeAddressFieldViewModel(
    private val addressField: AddressField,
    private val employeeId: String,
    private val pageType: PageType,
    private val employeeRepository: EmployeeRepository,
    private val metaRepository: MetaRepository
): EncoreViewModel() {

    /**
     * Starts with every property empty. After each change, isSaveable mirrors the address field's
     * own isSaveable, and it is false while no field is held.
     */
    private val mutableState = MutableStateFlow(EditEmployeeAddressFieldState())
    val addressState = mutableState.asStateFlow()

    /**
     * A shared flow with no replay, so a navigation event emitted while nothing collects is not
     * kept for later collectors.
     */
    private val eventChannel = MutableSharedFlow<EmployeeTableNavigation>()
    val eventFlow = eventChannel.asSharedFlow()

    fun saveField() {
        showLoading()
        viewModelScope.launch {
            val field = addressState.value.addressField ?: return@launch
            // Sends the compound field's child fields, not the compound itself, for this employee
            // and page type.
            when(val result = employeeRepository.saveField(employeeId, pageType, field.fields)) {
                is Success -> {
                    eventChannel.emit(EmployeeTableNavigation.NavigateBack)
                    showEmpty()
                }
                is Failure -> {
                    val error = result.error
                    val message = when (error) {
                        is NetworkError.ApiError -> {
                            // An ApiError with code 412 gets a fixed message about pending
                            // approvals. Any other code, or any other error type, shows the
                            // error's own message.
                            if (error.code == 412) {
                                "There are changes waiting for approval. They must be approved or declined before saving"
                            } else {
                                error.message
                            }
                        }
                        else -> {
                            error.message
                        }
                    }
                    showErrorMessage(message)
                }
            }
        }
    }

    fun updateCountry(country: CountryField) {
        // When the country has no id, nothing happens, not even the loading indicator. Otherwise
        // the id string is parsed with toInt, so "5" requests the state list for country 5.
        country.countryId?.let { id ->
            showLoading()
            viewModelScope.launch {
                // The country is applied before the fetch starts, and the Failure branch does not
                // undo it.
                addressState.value.addressField?.updateCountry(country)
                when (val result = metaRepository.getStateList(id.toInt())) {
                    is Success -> {
                        addressState.value.addressField?.updateStateOptions(result.value.options ?: listOf(), true)
                        // Once new options arrive the label is reset to an empty string, so no
                        // state name from the previous country stays on screen.
                        mutableState.update {
                            it.copy(
                                addressField = it.addressField,
                                stateLabel = "",
                                isSaveable = it.addressField?.isSaveable ?: false
                            )
                        }
                        showEmpty()
                    }
                    is Failure -> {
                        showErrorMessage(result.error.message)
                    }
                }
            }
        }
    }

    /**
     * Runs synchronously on the caller's thread. The label shown comes from the chosen option's
     * label, not from the field.
     */
    fun updateState(stateOption: SelectableFieldOption) {
        addressState.value.addressField?.updateState(stateOption)
        mutableState.update {
            it.copy(
                addressField = addressState.value.addressField,
                stateLabel = stateOption.label,
                isSaveable = addressState.value.addressField?.isSaveable ?: false
            )
        }
    }

    /**
     * Routes a text edit to the matching sub-field. Unlisted field types and a list-typed State
     * change no text but still refresh isSaveable.
     */
    fun updateField(fieldType: FieldType, value: String) {
        var property: TextField? = null
        var stateLabel: String? = null
        when (fieldType) {
            FieldType.Address1 -> {
                property = addressState.value.addressField?.street1
            }
            FieldType.Address2 -> {
                property = addressState.value.addressField?.street2
            }
            FieldType.City -> {
                property = addressState.value.addressField?.city
            }
            FieldType.State -> {
                // A state that is not a list is edited as free text
                if (addressState.value.addressField?.state?.type != FieldType.List) {
                    property = addressState.value.addressField?.state as TextField
                    stateLabel = property.displayText
                }
            }
            FieldType.PostalCode -> {
                property = addressState.value.addressField?.zip
            }
            else -> {}
        }
        if (property != null) {
            property.setTextValue(value)
        }
        // stateLabel is replaced only in the free-text State branch. Every other edit keeps the
        // previous label through the elvis fallback.
        mutableState.update {
            it.copy(
                addressField = addressState.value.addressField,
                stateLabel = stateLabel ?: it.stateLabel,
                isSaveable = addressState.value.addressField?.isSaveable ?: false
            )
        }
    }

    /**
     * Loads state options for the constructor's country on the IO dispatcher, then publishes the
     * constructor's address field into the state. A missing country id requests id 0, and the
     * field is published even when the fetch fails.
     */
    override fun onRetry() {
        viewModelScope.launch(Dispatchers.IO) {
            val id = addressField.country.countryId?.toInt() ?: 0
            var stateText: String? = null

            when (val result = metaRepository.getStateList(id)) {
                is Success -> {
                    val options = result.value.options ?: listOf()
                    // With an empty options list, the current stateText is captured before
                    // updateStateOptions runs and is then written back as the state field's text,
                    // so the text held before that call is restored afterwards.
                    if (options.isEmpty()) {
                        stateText = addressField.stateText
                    }
                    addressField.updateStateOptions(options)
                    stateText?.let { (addressField.state as TextField)
                        .setTextValue(it)
                    }
                }
                is Failure -> {

                }
            }
            mutableState.update {
                it.copy(
                    addressField = addressField,
                    stateLabel = addressField.state.displayText,
                    isSaveable = addressField.isSaveable
                )
            }
            showEmpty()
        }
    }
}

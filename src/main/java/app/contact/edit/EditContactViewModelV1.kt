/*
 * Extends the edit-row view model so a contact's address country and state go through a
 * CountryStateEditor. confirmSave finds the row's first AddressField, gives it the company country
 * when none is set, and creates the editor with a callback into onSaveFinished. Later country and
 * state updates are sent to that editor, and the two field getters read from it. onSaveFinished
 * shows an error alert on failure, posts a one-shot finished event and stops loading.
 */
package app.contact.edit

import accessibility.ConsumableEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.syrero.bamboo.models.EditRowParams
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.lists.CountryField
import com.syrero.android.models.fields.lists.ListItemField
import com.syrero.bamboodata.stores.CompanyStore

class EditContactViewModelV1(
    params: EditRowParams,
) : EditRowViewModel(params) {
    /**
     * Null until confirmSave finds an address field, and replaced each time confirmSave runs with
     * one.
     */
    private var addressEditor: CountryStateEditor? = null
    /**
     * One lambda instance, handed to every editor that confirmSave creates.
     */
    private val onResult: (Boolean) -> Unit = { success -> onSaveFinished(success) }

    val finishedEvent = MutableLiveData<ConsumableEvent<Unit>>()

    private fun findAddressField(): AddressField? =
        row.fields.filterIsInstance<AddressField>().firstOrNull()

    private fun onSaveFinished(success: Boolean) {
        if (!success) {
            showAlert(BaseViewModelEvents.ErrorEvents.DetailError())
        }
        // Posted on success and failure alike, so observers are told to finish even after the
        // error alert.
        finishedEvent.value = ConsumableEvent(Unit)
        stopLoading()
    }

    override suspend fun confirmSave(): Boolean {
        val addressField = findAddressField()
        if (addressField != null) {
            // A null countryId counts as no country chosen, so the company's country is filled in
            // before the editor reads the field.
            if (addressField.country.countryId == null) {
                addressField.updateCountry(CountryField(CompanyStore.companyCountry))
            }
            val editor = CountryStateEditor(addressField, onResult)
            addressEditor = editor
            // The editor's result is not used; initialization always reports success.
            editor.initAsync()
        }
        // Returns true whether or not the row has an address field.
        return true
    }

    /**
     * Until confirmSave creates the editor, country and state updates go to the base class, since
     * addressEditor is still null.
     */
    override fun applyFieldUpdate(updated: ValueField) {
        when {
            updated is CountryField && addressEditor != null -> {
                addressEditor?.updateCountry(updated, viewModelScope)
            }
            // Only a ListItemField whose type is State goes to the editor; other list items fall
            // through to the base class.
            updated.type == FieldType.State && updated is ListItemField && addressEditor != null -> {
                addressEditor?.updateState(updated)
            }
            else -> super.applyFieldUpdate(updated)
        }
    }

    /**
     * Both getters return null until confirmSave has created the editor.
     */
    val countryField: CountryField?
        get() = addressEditor?.getCountry()
    val stateField: ListItemField?
        get() = addressEditor?.getListState()
}

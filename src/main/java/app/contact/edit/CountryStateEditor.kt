/*
 * Keeps an address's state options matched to its country. A country change is written to the
 * address field, then the state options for its id are fetched from a metadata repository and
 * written back, and the callback is told whether the fetch succeeded. The previous country id is
 * saved before each update so the field can tell a real country change from a reload.
 */
package app.contact.edit

import androidx.lifecycle.MutableLiveData
import app.data.state.ApiResult
import app.data.state.ConsumableEvent
import app.data.state.MetaRepository
import app.data.state.OutcomeState
import com.syrero.android.services.OptionsList
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.lists.CountryField
import com.syrero.android.models.fields.lists.ListItemField
import com.syrero.android.models.fields.lists.SelectableFieldOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CountryStateEditor(
    private val addressField: AddressField,
    private val onStatesResponse: (updateSuccessful: Boolean) -> Unit,
) {
    private val metaRepository: MetaRepository by lazy { createMetaRepository() }
    private val stateOptionsLiveData: MutableLiveData<ConsumableEvent<OptionsList>> get() = metaRepository.getResult()

    private var previousCountryId: Int? = null

    fun getCountry() = addressField.country

    fun getListState() = addressField.state as? ListItemField

    suspend fun initAsync(): Boolean {
        val countryId = getCountry().countryId
        if (countryId != null) {
            previousCountryId = countryId
            updateStateOptions(countryId)
        }

        return true
    }

    /**
     * Returns right after launching the fetch, so the clearing below runs only when the new
     * country has no id.
     */
    fun updateCountry(updated: CountryField, scope: CoroutineScope) {
        previousCountryId = getCountry().countryId
        addressField.updateCountry(updated)

        getCountry().countryId?.let {
            scope.launch(Dispatchers.Main) {
                updateStateOptions(it)
            }.also { return }
        }

        // No country selected: clear the state options and publish an empty list
        applyStateOptions(emptyList())
        stateOptionsLiveData.postValue(ConsumableEvent.success(OptionsList()))
    }

    fun updateState(updated: ListItemField) = addressField.updateState(updated.selected)

    /**
     * Statuses other than success and error invoke no callback, and a success with null data
     * clears the options.
     */
    private suspend fun updateStateOptions(countryId: Int) = metaRepository.getStateList(countryId).let { result: ApiResult<*> ->
        when (result.status) {
            OutcomeState.SUCCESS -> applyStateOptions((result.data as OptionsList?)?.options ?: emptyList())
            OutcomeState.ERROR -> onStatesResponse(false)
        }
    }

    private fun applyStateOptions(stateList: List<SelectableFieldOption>) {
        // The flag is true only when the id differs from the one saved before the update, for
        // example 5 then 7. After initAsync it is false because both hold the same id.
        addressField.updateStateOptions(stateList, getCountry().countryId != previousCountryId)
        onStatesResponse(true)
    }

    private fun createMetaRepository() = MetaRepository()
}

/*
 * Editor for list-valued fields. loadOptions fetches the choices through MetaRepository into
 * resultsLiveData, and options maps each result to a fresh LiveData that holds the option list.
 * Country fields use a separate repository call, and other lists need the field's id.
 */
package app.employee.editfield

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.state.ApiResult
import app.data.state.MetaRepository
import app.data.state.OutcomeState
import com.syrero.bamboo.models.EditFieldParams
import com.syrero.android.models.fields.lists.CountryField
import com.syrero.android.models.fields.lists.ListField
import com.syrero.android.models.fields.lists.SelectableFieldOption

class EditListFieldViewModel(params: EditFieldParams) : EditFieldViewModel(params) {

    private val serviceLazy = lazy { createService() }
    private val service get() = serviceLazy.value
    private fun createService() = MetaRepository()

    private val resultsLiveData = MutableLiveData<ApiResult<List<SelectableFieldOption>>>()

    /**
     * switchMap creates a new LiveData for each result, so observers see the data on success, null
     * on error, and nothing for any other status.
     */
    private val optionsLive = resultsLiveData.switchMap {
        transformResults(it)
    }

    /**
     * The cast happens at construction, so using this ViewModel for a field that is not a
     * ListField throws ClassCastException.
     */
    val listField = field as ListField
 private fun transformResults(result: ApiResult<List<SelectableFieldOption>>?): LiveData<List<SelectableFieldOption>> {
        val oList: MutableLiveData<List<SelectableFieldOption>> = MutableLiveData()
        result?.let {
            when (it.status) {
                OutcomeState.SUCCESS -> {
                    oList.value = it.data
                }
                OutcomeState.ERROR -> {
                    // An error gives null rather than an empty list.
                    oList.value = null
                }
                else -> Unit
            }
        }
        return oList
    }

    fun loadOptions() {
        startLoading()
        // Country fields use their own loader. Other lists need an id, and without one nothing is
        // requested and loading stops at once.
        when (listField) {
            is CountryField -> service.loadCountryOptions(viewModelScope, resultsLiveData)
            else -> listField.id?.let { service.loadFieldOptions(it, viewModelScope, resultsLiveData) } ?: stopLoading()
        }
    }

    /**
     * Emits nothing until loadOptions has delivered a success or error result.
     */
    val options get() = optionsLive
}

/*
 * Currency options are loaded through MetaRepository, which writes ApiResult values into
 * requestState. switchMap turns each result into a new LiveData: on success it carries the data,
 * and on error it shows a default alert. Loading stops in both cases. optionsState is exposed
 * directly from the repository's result holder.
 */
package app.currency

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.state.ApiResult
import app.data.state.ConsumableEvent
import app.data.state.MetaRepository
import app.data.state.OutcomeState
import com.syrero.android.services.CurrencyOption
import com.syrero.android.services.OptionsList
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents

class CurrencyOptionsViewModel : BaseViewModel() {

    private val repository = MetaRepository()
    private val requestState = MutableLiveData<ApiResult<Pair<String, List<CurrencyOption>>>>()
    val optionsState: MutableLiveData<ConsumableEvent<OptionsList>> = repository.getResult()
    val currencyOptions: LiveData<Pair<String, List<CurrencyOption>>> =
        requestState.switchMap(::transformCurrencyState)

    /**
     * Gives the repository viewModelScope and requestState, so results reach currencyOptions only
     * through requestState.
     */
    fun requestOptions(fieldId: String = "") {
        repository.loadCurrencyOptions(viewModelScope, fieldId, requestState)
    }

    fun resetField(fieldId: String) {
        repository.requestFieldOptions(fieldId)
    }

    /**
     * Each result builds a fresh LiveData, and any status other than success or error leaves it
     * without a value, so currencyOptions observers see nothing until a success arrives.
     */
    private fun transformCurrencyState(state: ApiResult<Pair<String, List<CurrencyOption>>>?) =
        MutableLiveData<Pair<String, List<CurrencyOption>>>().apply {
            when (state?.status) {
                OutcomeState.SUCCESS -> {
                    value = state.data
                    stopLoading()
                }

                OutcomeState.ERROR -> {
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    stopLoading()
                }

                else -> Unit
            }
        }
}

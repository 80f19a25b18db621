/*
 * Fetches option lists (field options, states, countries, currencies and an employee search) from
 * the meta service supplied by ApiServiceFactory. requestFieldOptions enqueues a callback-based
 * call and posts its loading, success and error states as ConsumableEvent values into one shared
 * LiveData, read through getResult. The other methods wrap calls in runRequest or
 * runScopedRequest, filling a caller-supplied LiveData within the given scope or returning an
 * ApiResult.
 */
package app.data.state

import androidx.lifecycle.MutableLiveData
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.RequestError
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.bamboodata.api.runRequest
import com.syrero.bamboodata.api.runScopedRequest
import com.syrero.android.services.CurrencyOption
import com.syrero.android.services.OptionsList
import com.syrero.android.models.Person
import com.syrero.android.models.fields.lists.SelectableFieldOption
import kotlinx.coroutines.CoroutineScope

class MetaRepository {

    /**
     * Shared by every requestFieldOptions call; since postValue can coalesce, an observer may see
     * only the latest event.
     */
    private val result = MutableLiveData<ConsumableEvent<OptionsList>>()
    @get:JvmName("callbackValue")
    private val callback by lazy { createCallback() }

    private fun createCallback(): ResponseCallback<OptionsList> {
        return ResponseCallback(
            successCallback = ::onOptionsLoaded,
            failureCallback = ::onOptionsFailed
        )
    }

    private fun onOptionsLoaded(response: OptionsList) {
        result.postValue(ConsumableEvent.success(response))
    }

    private fun onOptionsFailed(error: RequestError) {
        // Failures become an error event carrying the message and status code instead of throwing.
        result.postValue(ConsumableEvent.error(error.localizedMessage, error.statusCode))
    }

    private fun getCallback(): ResponseCallback<OptionsList> = callback

    /** LiveData for field option results (call [requestFieldOptions], then observe). */
    fun getResult(): MutableLiveData<ConsumableEvent<OptionsList>> {
        return result
    }

    fun requestFieldOptions(fieldId: String) {
        // Loading is posted before enqueueing, so observers see it ahead of the response.
        result.postValue(ConsumableEvent.loading())
        ApiServiceFactory.getMetaService().getOptions(fieldId).enqueue(getCallback())
    }

    suspend fun getStateList(countryId: Int): ApiResult<OptionsList> = runRequest {
        ApiServiceFactory.getMetaService().getStateOptions(countryId)
    }

    fun loadCountryOptions(scope: CoroutineScope, liveData: MutableLiveData<ApiResult<List<SelectableFieldOption>>>) {
        runScopedRequest(scope, liveData) {
            ApiServiceFactory.getMetaService().getCountryOptions().map { it.asFieldOption }
        }
    }

    fun loadCurrencyOptions(
        scope: CoroutineScope,
        fieldId: String,
        liveData: MutableLiveData<ApiResult<Pair<String, List<CurrencyOption>>>>
    ) {
        runScopedRequest(scope, liveData) {
            // Pairing with fieldId tells the observer which field the currencies belong to.
            fieldId to ApiServiceFactory.getMetaService().getCurrencyOptions()
        }
    }

    fun loadFieldOptions(
        fieldId: String,
        scope: CoroutineScope,
        liveData: MutableLiveData<ApiResult<List<SelectableFieldOption>>>
    ) {
        runScopedRequest(scope, liveData) {
            ApiServiceFactory.getMetaService().getFieldOptions(fieldId)
                .options ?: emptyList()
        }
    }

    suspend fun searchEmployees(term: String): ApiResult<List<Person>> = runRequest {
        // A null data payload yields an empty list rather than an error.
        ApiServiceFactory.getMetaService().searchEmployeeOptions(term).data
            ?: emptyList()
    }
}

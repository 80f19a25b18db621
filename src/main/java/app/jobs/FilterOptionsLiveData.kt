/*
 * Fetches job filter options as soon as it is constructed: the value starts as loading, then the
 * async callback replaces it with success holding the options, or with an error whose message
 * falls back to an empty string.
 */
package app.jobs

import androidx.lifecycle.MutableLiveData
import app.data.state.Resource2
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.android.models.filtersAndSorts.FilterOptions

class FilterOptionsLiveData : MutableLiveData<Resource2<FilterOptions>>() {
    init {
        value = Resource2.loading()

        ApiServiceFactory.getJobService().getJobsFilterOptions()
            .enqueue(ResponseCallback(
                {
                    value = Resource2.success(it)
                }, { error ->
                    value = Resource2.error(error.localizedMessage ?: "", error.statusCode)
                }
            ))
    }
}

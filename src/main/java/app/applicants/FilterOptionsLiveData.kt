/*
 * Starts fetching application filter options as soon as it is constructed. It holds loading first,
 * then either success with the options or an error with the message (empty if absent) and status
 * code.
 */
package app.applicants

import androidx.lifecycle.MutableLiveData
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.android.models.filtersAndSorts.FilterOptions
import app.data.state.Resource2

internal class FilterOptionsLiveData : MutableLiveData<Resource2<FilterOptions>>() {
    init {
        value = Resource2.loading()

        ApiServiceFactory.getApplicationService().getApplicationsFilterOptions()
                .enqueue(ResponseCallback(
                        {  options ->
                            value = Resource2.success(options)
                        },
                        { err ->
                            value = Resource2.error(err.localizedMessage?:"", err.statusCode)
                        }
                ))
    }
}

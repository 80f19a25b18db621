package app.applicants

import androidx.lifecycle.MutableLiveData
import app.data.state.Resource2
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.android.models.filtersAndSorts.SortOption

/**
 * The sort options of a candidate list (all candidates, or one job's when [jobId] is given): the
 * options the server offers, each marked selected when it is the sort saved for this list.
 */
internal class FilterRepository(jobId: String?) {
    private val basicOptions = MutableLiveData<Resource2<List<SortOption>>>().apply {
        value = Resource2.loading()
        ApiServiceFactory.getApplicationService().getApplicationsSortOptions().enqueue(ResponseCallback(
            { options -> value = Resource2.success(options) },
            { error -> value = Resource2.error(error.localizedMessage ?: "", error.statusCode) }
        ))
    }
    private val sortOptions = SortOptionsLiveData(basicOptions, jobId)

    fun sortItems(): MutableLiveData<Resource2<List<ApplicationSortItem>>> = sortOptions

    /** Puts the list's default sort back. */
    fun clearSelection() = sortOptions.refresh()
}

/*
 * Exposes the job list for display, along with an access-denied flag and the filter-and-sort state
 * from the latest success. Each repository result is mapped into a fresh LiveData. reload asks the
 * repository to refresh, and the new results come back through the same path.
 */
package app.zalvanix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.LoadState
import app.data.state.Resource2
import app.filters.FilterAndSortState
import app.jobs.JobListData
import app.jobs.JobListRepository
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import java.net.HttpURLConnection

class ZalvaNixViewModel : BaseViewModel() {
    // PRIVATE PROPERTIES
    private val repository: JobListRepository by lazy { JobListRepository() }

    // PUBLIC PROPERTIES
    var pagingCursor: FilterAndSortState? = null
        private set

    val accessDenied: MutableLiveData<Boolean> by lazy { MutableLiveData() }

    val zalvaNix: LiveData<JobListData?> =
        repository.getJobListLiveData().switchMap { result -> result?.mapTo() ?: MutableLiveData<JobListData?>() }

    fun reload(forceReload: Boolean) {
        repository.refresh(forceReload)
    }

    // PRIVATE METHODS

    private fun Resource2<JobListData>.mapTo(): LiveData<JobListData?> =
        MutableLiveData<JobListData?>().apply {
            when (status) {
                LoadState.SUCCESS -> {
                    // Null data or an empty job list shows the empty state.
                    showEmptyState(data?.jobs.isNullOrEmpty() == true)
                    value = data
                    if (data != null) {
                        pagingCursor = data.filterAndSortState
                        showEmptyState(data.jobs.isEmpty())

                        // Access denied is cleared only when jobs arrive; an empty success leaves
                        // an earlier denial in place.
                        if (data.jobs.isNotEmpty()) {
                            accessDenied.value = false
                        }
                    }
                    value = data
                }
                LoadState.ERROR -> {
                    // With no status code, neither the flag nor an alert is raised, but the data
                    // is still cleared to null.
                    code?.let {
                        if (it.toInt() == HttpURLConnection.HTTP_FORBIDDEN) { // Only display access denied message on 403 error
                            accessDenied.value = true
                        } else {
                            showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                        }
                    }
                    value = null
                }
                else -> Unit
            }
        }
}

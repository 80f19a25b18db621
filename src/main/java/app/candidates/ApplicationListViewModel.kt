package app.candidates

import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.applicants.ApplicationListData
import app.applicants.ApplicationListViewModel as ApplicationListRepository
import app.data.state.LoadState
import app.data.state.Resource2
import app.filters.FilterAndSortState
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents

/**
 * ViewModel for managing and displaying a filtered, searchable, and paginated list of job applications.
 *
 * Handles:
 * - Loading and refreshing application data
 * - Supporting pagination
 * - Exposing one-time events and UI-related state (loading, alerts, empty state)
 *
 * @constructor Creates an ApplicationListViewModel with a default repository implementation.
 */
class ApplicationListViewModel : BaseViewModel() {

    /**
     * Repository for handling all application data operations.
     * Lazily initialized on first use.
     */
    private val repository by lazy {
        // Although lazy, this is created during construction, because the results initializer
        // below reads repository.applicationList.
        ApplicationListRepository()
    }

    /**
     * LiveData of one-time `ConsumableEvent<Unit>` events for the UI.
     */
    val refreshEvents: MutableLiveData<ConsumableEvent<Unit>> = ApplicationListRepository.getEvents()

    /**
     * Current filter and sort criteria applied to the application list.
     */
    var filter: FilterAndSortState? = null

    /**
     * Indicates whether more pages of data are available.
     */
    var hasMore: Boolean = false
        private set

    /**
     * The current page number for pagination. Starts at 1.
     */
    var page = 1
        private set

    /**
     * The current search query string.
     */
    var query: String? = null

    /**
     * LiveData exposing [ApplicationListData], converted from a [Resource2] representing
     * the current application list state.
     */
    val results = repository.applicationList.switchMap {
        // Each resource emission yields a fresh LiveData, and the loading, alert and empty-state
        // side effects run once per emission.
        toResultLiveData(it)
    }

    /**
     * Converts a [Resource2] of [ApplicationListData] into a observable LiveData,
     * while also managing UI state such as loading indicators, alerts, and empty state.
     *
     * @param result The resource representing the current application list.
     * @return A LiveData emitting the resolved [ApplicationListData], if successful.
     */
    private fun toResultLiveData(result: Resource2<ApplicationListData>?): LiveData<ApplicationListData?> {
        // Only SUCCESS sets a value, so LOADING, ERROR and null emissions leave results with
        // nothing new to deliver.
        val data = MutableLiveData<ApplicationListData?>()

        when (result?.status) {
            LoadState.LOADING -> {
                startLoading()
            }
            LoadState.SUCCESS -> {
                val applications = result.data?.applications
                // A null applications list counts as empty, the same as a list with no items.
                showEmptyState(applications.isNullOrEmpty())
                data.value = result.data

                // Filter and pagination state come from the server's response, overwriting
                // whatever filter was set locally.
                result.data?.let { appData ->
                    filter = appData.filterAndSortState
                    hasMore = appData.paginationComplete == false
                }
            }
            LoadState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                stopLoading()
            }

            else -> {
                // Other states trigger no UI action.
            }
        }
        return data
    }

    /**
     * Refreshes the list by resetting pagination and reloading from the first page.
     *
     * @param forceRefresh Whether the repository should reload the data.
     */
    fun refresh(forceRefresh: Boolean) {
        // Resetting to 1 here means the next loadNextPage requests page 2.
        page = 1
        repository.refreshApplications(query, forceRefresh, filter)
    }

    /**
     * Loads the next page of application data based on the current page number.
     */
    fun loadNextPage() {
        // Incremented before the request, so the repository receives the new page number, e.g. 1
        // becomes 2.
        page++
        repository.loadApplications(query, page)
    }
}

/*
 * Exposes the duplicate applications for a search query as LiveData and drives the base class's
 * loading and alert state. The caller sets a query, then calls reload(). reload() starts loading
 * and asks the repository for duplicates. Each result the repository's getDuplicates() LiveData
 * emits is mapped by switchMap into a new LiveData. That LiveData holds data only on success, and
 * success or error also ends loading.
 */
package app.applications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.applicants.ApplicationActionsViewModel
import app.data.state.LoadState
import app.data.state.Resource2
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.ats.Application

class ApplicationsViewModel : BaseViewModel() {

    private val repository: ApplicationActionsViewModel by lazy { createRepository() }
    /**
     * Reading repository here forces the lazy instance to be created while the view model is being
     * constructed.
     */
    private val _applications: LiveData<List<Application>> =
        repository.getDuplicates().switchMap { result -> mapResultToLiveData(this, result) }
    val applications: LiveData<List<Application>> get() = _applications

    /**
     * Storing the query does not trigger a load; it is only used by the next reload().
     */
    fun setQuery(query: String?) {
        this.query = query
    }

    private var query: String? = null

    fun reload() {

        // Loading is only turned off again in mapResultToLiveData, when a SUCCESS or ERROR result
        // arrives.
        startLoading()
        repository.loadDuplicates(query)


    }

    private fun createRepository(): ApplicationActionsViewModel {
        return ApplicationActionsViewModel()
    }

    /**
     * Returns a fresh LiveData per result. For ERROR, for any other status, or for SUCCESS with
     * null data, it never gets a value, so applications emits nothing for that result.
     */
    private fun mapResultToLiveData(viewModel: ApplicationsViewModel, result: Resource2<List<Application>>): LiveData<List<Application>> {
        val liveData = MutableLiveData<List<Application>>()
        when (result.status) {
            LoadState.SUCCESS -> {
                val applicants = result.data
                if (applicants != null) {
                    liveData.value = applicants!!
                }

                viewModel.stopLoading()
            }
            LoadState.ERROR -> {
                // Surface an alert and stop loading
                viewModel.showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                viewModel.stopLoading()

            }
            else -> {
                // Keep the screen loading state unchanged
            }
        }
        return liveData

    }

}

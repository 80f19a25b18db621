/*
 * Exposes the applications list as LiveData. refresh() starts loading and asks the
 * ApplicationActionsViewModel helper to load with the current query, and each Resource2 it emits
 * is mapped by mapResult. The query set by setSearchQuery only takes effect at the next refresh().
 */
package applications

import app.data.state.Resource2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.applicants.ApplicationActionsViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.ats.Application
import app.data.state.LoadState
import app.data.state.Resource

class ApplicationsViewModel: BaseViewModel() {
    private var searchQuery: String? = null

    companion object {
        private fun createRepository(): ApplicationActionsViewModel {
            return ApplicationActionsViewModel()
        }

        private fun mapResult(vm: ApplicationsViewModel, resource: Resource2<List<Application>>): LiveData<MutableList<Application>> {
            // Each emission gets a new LiveData that switchMap moves observers onto; for states
            // other than SUCCESS or ERROR it never receives a value.
            val items = MutableLiveData<MutableList<Application>>()
            when(resource.status) {
                LoadState.SUCCESS -> {
                    resource.data?.let {
                        // A successful resource with null data posts nothing, though loading still
                        // stops.
                        items.postValue(it.toMutableList())
                    }
                    vm.stopLoading()
                }
                LoadState.ERROR -> {
                    vm.showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    vm.stopLoading()
                }
                else -> {}
            }

            return items
        }
    }

    private val repositoryLazy = lazy { createRepository() }

    fun refresh() {
        startLoading()
        repository.loadAlsoConsidered(searchQuery)
    }

    /**
     * This initializer runs during construction through the repository getter below, which reads
     * repositoryLazy; that works only because repositoryLazy is initialized above this line.
     */
    private val applicationsLive = repository.getAlsoConsidered().switchMap { mapResult(this, it) }
    fun getApplicationsLive() = applicationsLive

    fun setSearchQuery(query: String?) {
        searchQuery = query
    }

    private val repository: ApplicationActionsViewModel get() = repositoryLazy.value
}

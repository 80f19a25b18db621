/*
 * Turns the repository's history results into the list of history entries the screen observes.
 * fetchHistory shows loading and asks the repository to load, and each ApiResult the repository
 * publishes runs through switchMap into handleResource, which sets the list or raises the default
 * error alert. The current value of history also decides whether a later fetch runs at all.
 */
package app.notes.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.applicants.LorvoFenRepository
import app.data.state.ApiResult
import app.data.state.OutcomeState
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.ats.notes.HistoryWrapper

class HistoryViewModel : BaseViewModel() {

    private val repository : LorvoFenRepository by lazy {
        createRepository()
    }

    val history : LiveData<List<HistoryWrapper>> = repository.historyLiveData.switchMap {
        handleResource(it)
    }

    private fun createRepository() : LorvoFenRepository{
        return LorvoFenRepository()
    }

    /**
     * Each result gets a fresh LiveData. For a null status or one other than success or error, it
     * is left with no value, so observers get nothing and loading is not stopped.
     */
    private fun handleResource(resource: ApiResult<*>?): LiveData<List<HistoryWrapper>> {
        return MutableLiveData<List<HistoryWrapper>>().also {
            when(resource?.status) {
                OutcomeState.SUCCESS -> {
                    // Null data and an empty list both show the empty state. Null data also leaves
                    // the new LiveData without a value.
                    showEmptyState((resource?.data as Collection<*>?).isNullOrEmpty())
                    (resource?.data as List<HistoryWrapper>?)?.let { responseData -> it.value = responseData }
                    stopLoading()
                }
                OutcomeState.ERROR -> {
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    stopLoading()
                }
                else -> {}
            }
        }
    }

    fun fetchHistory(applicationId: String, force: Boolean = false) {
        // Once a list has been delivered, repeat calls do nothing unless force is true.
        if (force || history.value == null) {
            showLoading()
            repository.loadHistory(applicationId)
        }
    }

}

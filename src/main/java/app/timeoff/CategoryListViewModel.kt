/*
 * Loads the time-off categories for one employee and exposes them together with loading,
 * empty-state and alert signals from BaseViewModel. loadCategories starts loading and has the
 * repository fill categoriesSource. The switchMap turns each result into the list the view shows.
 */
package app.timeoff

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.data.state.OutcomeState
import app.data.state.ApiResult
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.timeOff.TimeOffCategory

class CategoryListViewModel(employeeId: String): BaseViewModel() {
    private val repository: TimeOffRepository = TimeOffRepository(employeeId)

    private val categoriesSource: MutableLiveData<ApiResult<List<TimeOffCategory>>> = MutableLiveData()

    val categories: LiveData<List<TimeOffCategory>> = categoriesSource.switchMap {
        MutableLiveData<List<TimeOffCategory>>().apply {
            // A null result or any other status gives a LiveData with no value, and stopLoading is
            // not called for it.
            when (it?.status) {
                OutcomeState.SUCCESS -> {
                    value = it.data
                    // A successful but null or empty list still shows the empty state.
                    showEmptyState(it.data.isNullOrEmpty())
                    stopLoading()
                }
                OutcomeState.ERROR -> {
                    // On error no list value is set. Only the empty state and a default alert are
                    // shown.
                    showEmptyState(true)
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    stopLoading()
                }
                else -> {}
            }
        }
    }

    fun loadCategories(force: Boolean) {
        // Without force, loading happens only once: any value already in categoriesSource, even a
        // failed result, skips the request. Pass true to refresh.
        if (force || categoriesSource.value == null) {
            startLoading()
            repository.loadCategories(viewModelScope, categoriesSource)
        }
    }
}

/*
 * Drives the employee picker. search() first cancels any earlier job, then either posts an empty
 * success at once for a blank term or starts a debounced IO coroutine that posts the repository's
 * result into searchResults. The employees MediatorLiveData listens to searchResults and replaces
 * its list only on a success. selectEmployee picks from that list to update the EmployeeField, and
 * resetSearch puts the list back to the current selection.
 */
package app.employee.editfield

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.data.state.ApiResult
import app.data.state.MetaRepository
import app.data.state.OutcomeState
import com.syrero.bamboo.models.EditFieldParams
import com.syrero.android.models.Person
import com.syrero.android.models.fields.lists.EmployeeField
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class EditEmployeeFieldViewModel(params: EditFieldParams) : EditFieldViewModel(params) {

    /**
     * The MetaRepository is only created on the first search that gets past the debounce delay.
     */
    private val searchServiceLazy = lazy { createSearchService() }

    private val searchService get() = searchServiceLazy.value

    private fun createSearchService() = MetaRepository()

    private val searchResults = MutableLiveData<ApiResult<List<Person>>>()

    private val debounceMillis = 200L

    private var searching = false

    private var searchJob: CoroutineContext? = null

    /**
     * A null result, as set by resetSearch, is ignored by handleSearchResult, so only a success
     * replaces the list.
     */
    val employees = MediatorLiveData<List<Person>>().apply {
        addSource(searchResults) {
            handleSearchResult(this, it)
        }

        value = listOfNotNull(employeeField.employee)  // Default to current value
    }

    private val employeeField get() = field as EmployeeField

    val employeeIds get() = listOfNotNull(employeeField.employee?.employeeId)

    val isSearching get() = searching

    fun cancelSearch() =
        searchJob?.let { if (it.isActive) it.cancel() }

    private fun handleSearchResult(employeeList: MediatorLiveData<List<Person>>, result: ApiResult<List<Person>>?) {
        result?.run {
            when (status) {
                OutcomeState.SUCCESS -> {
                    // A success with null data clears the list rather than keeping the earlier
                    // results.
                    employeeList.value = data ?: emptyList()
                    stopLoading()
                }
                OutcomeState.ERROR -> stopLoading()
                else -> Unit
            }
        }
    }

    private fun launchSearch(searchTerm: String) {
        // The job is kept so that cancelSearch can stop it during the 200 ms delay. For example,
        // typing "a" and then "ab" within 200 ms cancels the "a" job before it ever queries.
        searchJob = viewModelScope.launch(Dispatchers.IO) {

            delay(debounceMillis)

            searching = true

            searchService.searchEmployees(searchTerm).let {
                // postValue is used because this runs on an IO thread, where setValue is not
                // allowed.
                searchResults.postValue(it)
            }
        }
    }

    fun search(searchTerm: String) {
        cancelSearch()

        when {
            // A blank term such as "  " clears the list through an empty success, without any
            // request.
            searchTerm.isNullOrBlank() -> searchResults.value = ApiResult.success(emptyList())
            else -> launchSearch(searchTerm)
        }
    }

    fun selectEmployee(employeeId: Int) {
        // Only employees in the current list can be chosen; an id that is not in it changes
        // nothing.
        employees.value?.find { it.employeeId == employeeId }?.let {
            employeeField.updateEmployee(it)
        }
    }

    fun showSearchLoading() {
        searching = true
        // The empty success clears the shown list while searching is marked true.
        searchResults.value = ApiResult.success(emptyList())
    }

    fun resetSearch() {
        cancelSearch()
        searching = false
        searchResults.value = null
        // Undoes the search results and shows only the field's current employee, or nothing if
        // there is none.
        employees.value = listOfNotNull(employeeField.employee)
    }
}

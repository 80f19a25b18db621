package app.directory2

import accessibility.ConsumableEvent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.compose.LazyPagingItems
import androidx.paging.filter
import androidx.paging.insertSeparators
import app.data.state.ApiResult
import app.data.state.LoadState
import app.data.state.Resource2
import com.syrero.bamboo.models.EmployeesFilter
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.Employee
import com.syrero.android.models.directory.DirectoryRowModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.text.Normalizer

class EmployeeDirectoryViewModel : BaseViewModel() {

    private val searchHolder by lazy {
        DirectoryRepository()
    }

    // Search variables
    private val debounceMillis: Long = 200
    private val initialPageSize = 20
    private val pageSize = 40


    private var job: Job? = null
    var isSearching = false


    //region liveData
    val searchResults by lazy {
        MutableLiveData<ConsumableEvent<ApiResult<Unit>>>()
    }



    //endregion liveData


    //region search

    var filters: List<EmployeesFilter> = emptyList()
    var filter = "all"
    var searchText = ""

    var loading by mutableStateOf(false)

    /** Set when a new filter is applied, so the next finished refresh animates back to the top. */
    @set:JvmName("setIsLoading")
    var isLoading = false

    var textField by mutableStateOf(TextFieldValue())

    /**
     * Every new loading state builds a fresh LiveData. Only SUCCESS emits a value. ERROR shows an
     * alert and stops loading without emitting, and any other or null status leaves the returned
     * LiveData empty.
     */
    val directoryLiveData: LiveData<Unit?> =
        searchHolder.loadingState.switchMap { resource2 ->
            mapSearchResult(resource2)
        }

    private fun mapSearchResult(resource2: Resource2<Unit>?): LiveData<Unit?> {
        val data = MutableLiveData<Unit?>()
        when (resource2?.status) {
            LoadState.SUCCESS -> {
                data.value = resource2?.data
                stopLoading()
            }

            LoadState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                stopLoading()
            }

            else -> {}
        }
        return data
    }

    fun refreshSearchResults() {
        searchHolder.fetchDirectoryFilters(searchResults)
    }

    /**
     * Blank or whitespace-only text skips the debounce: it cancels any pending search and
     * refreshes at once. Other text goes through the delayed search.
     */
    fun onSearchTextChanged(textFieldValue: TextFieldValue, directoryList: LazyPagingItems<DirectoryRowModel>) {
        if (textFieldValue.text.trim().isNotEmpty()) {
            loading = true
            textField = textFieldValue
            startSearch(directoryList)
        } else {
            loading = false
            textField = textFieldValue
            cancelSearch()
            startLoading()
            directoryList.refresh()
        }
    }

    fun onVisibilityChanged(isVisible: Boolean) {
        showEmptyState(isVisible)
    }


    private fun cancelSearch() {
        job?.cancel()
    }

    /**
     * Cancelling the previous job means only the last change within the debounce window refreshes
     * the list. For example, keys typed 100 ms apart refresh once, 200 ms after the final key.
     */
    private fun startSearch(directoryList: LazyPagingItems<DirectoryRowModel>) {
        if (job?.isActive == true) {
            job?.cancel()
        }

        // Debounce typing before reloading the list
        job = viewModelScope.launch(Dispatchers.Main) {
            delay(debounceMillis)
            loading = true
            directoryList.refresh()
        }
    }
    //endregion search

    private val pager = Pager(
        config = PagingConfig(pageSize = pageSize, prefetchDistance = initialPageSize),
        pagingSourceFactory = {
            EmployeeDirectoryPagingSource(
                DirectoryUrlParams(
                    loading,
                    filter,
                    pageSize.toString(),
                    textField.text
                )
            )
        }
    )

    //region section headers
    /**
     * We need to add section headers so we use this method to determine when that needs to happen.
     *
     * The logic is:
     * 1) if left is null then right is the first item which needs a section header with it's initial as the
     *    section text.
     * 2) If right is null then we have reached the end of the list and no section header needs to be added.
     * 3) Left and right will not be equal if left and right start with a different letter.  If the first letter is
     *    different we need to add a section header to the list.
     *
     * We do all of this for every item in the employee paging list.
     */
    private fun differsByInitialPair(
        left: Employee?,
        right: Employee?
    ): Boolean {
        // A missing or empty last name maps to "". So a first employee without a last name gets no
        // header, while one named "Álvarez" gets header "A".
        val leftInitial =
            left?.lastName?.firstOrNull()
                ?.let { stripAccentsUpper(it) } ?: ""

        return if (right != null) {
            val rightInitial = right.lastName?.firstOrNull()?.let { stripAccentsUpper(it) } ?: ""
            leftInitial != rightInitial
        } else {
            false
        }
    }

    /**
     * Returns a String because uppercasing can lengthen the text ("ß" becomes "SS"). NFD splits
     * "É" into "E" plus a combining accent, and the regex then drops the accent.
     */
    private fun stripAccentsUpper(c: Char): String {
        val decomposed = Normalizer.normalize(c.toString(), Normalizer.Form.NFD)

        return decomposed
            .replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "")
            .uppercase()
    }


    /**
     * The paged directory rows, cached in the view model scope.
     */
    val directoryFlow: Flow<PagingData<DirectoryRowModel>> = pager.flow
        .mapPageDirectory()
        .cachedIn(viewModelScope)

    /**
     * Drops duplicate employees from each paging data and inserts a section header wherever the
     * initial of the last name changes.
     */
    private fun Flow<PagingData<Employee>>.mapPageDirectory():
            Flow<PagingData<DirectoryRowModel>> =
        this.map { pagingData: PagingData<Employee> ->
            val seenIds = mutableSetOf<String>()

            // Filter out duplicates before inserting the section headers
            pagingData
                .filter { employee ->
                if (seenIds.contains(employee.id)) {
                    false
                } else {
                    seenIds.add(employee.id)
                    true
                }
            }
                .insertSeparators<Employee, DirectoryRowModel>() { before: Employee?, after: Employee? ->
                    if (differsByInitialPair(before, after)) {
                        val initial = after?.lastName?.firstOrNull()
                            ?.let { stripAccentsUpper(it) } ?: ""
                    DirectoryTitleRow(initial)
                } else {
                    null
                }
            }
        }
    //endregion section headers


}

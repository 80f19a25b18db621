/*
 * Builds the paged employee directory from two inputs, the filter state and the search query, and
 * rebuilds the Pager whenever either one changes. A filter change restarts the inner search flow
 * through flatMapLatest. Each query, once it has been stable for 200 ms, creates a fresh Pager and
 * cancels the previous one. Every page stream is de-duplicated by employee id, gets header rows
 * wherever the last-name initial changes, and is cached in viewModelScope so collectors share one
 * stream. Retry is offered only when the feature gate reports that an update is required.
 */
package app.directory

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertSeparators
import app.base.viewmodel.EncoreViewModel
import com.syrero.android.models.Employee
import com.syrero.android.models.directory.CompanyDirectoryFilter
import com.syrero.android.models.directory.DirectoryFilter
import com.syrero.android.models.directory.DirectoryRowModel
import com.syrero.android.models.forceupdate.SyreRoAppFeature
import com.syrero.android.repositories.CompanyDirectoryRepository
import com.syrero.android.repositories.FeatureGate
import java.text.Normalizer
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class EmployeeDirectoryViewModel(
    private val companyDirectoryRepository: CompanyDirectoryRepository,
    private val forceUpdateRepository: FeatureGate,
) : EncoreViewModel() {

    val appFeature: SyreRoAppFeature? = DirectoryAppFeature()

    /**
     * Holds the selected filter, and every update to it re-subscribes the search flow, which
     * reloads the pager.
     */
    private val mutableState = MutableStateFlow(EmployeeDirectoryState())
    val filterState: StateFlow<EmployeeDirectoryState> = mutableState.asStateFlow()

    /**
     * Starts empty, so the first load runs with isSearching false and an empty searchTerm.
     */
    private val mutableSearchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = mutableSearchQuery.asStateFlow()

    @OptIn(ExperimentalCoroutinesApi::class)
    val directoryItems: Flow<PagingData<DirectoryRowModel>> = filterState
        .flatMapLatest { state ->
            searchQuery
                .debounce(200)
                .flatMapLatest { query ->
                    Pager(
                        config = PagingConfig(pageSize = PAGE_SIZE, prefetchDistance = 20),
                        pagingSourceFactory = {
                            EmployeeDirectoryPagingSource(
                                urlParams = EmployeeDirectoryUrlParams(
                                    isSearching = query.isNotEmpty(),
                                    filter = state.currentCompanyFilter,
                                    limit = PAGE_SIZE.toString(),
                                    searchTerm = query
                                ),
                                repository = companyDirectoryRepository
                            )
                        }
                    ).flow
                }
        }
        .map { data ->
            // Drops employees already delivered in an earlier page
            val seenIds = mutableSetOf<String>()
            // seenIds is created once per PagingData emission, so a refresh or a new query starts
            // with an empty set. filter keeps an item only when add returns true, which happens
            // the first time its id is seen.
            data
                .filter { item -> seenIds.add(item.id) }
                // Inserts a header row wherever the last-name initial changes
                .insertSeparators<Employee, DirectoryRowModel> { current, next ->
                    if (isNewSection(current, next)) {
                        // The header takes the key of the following employee: between Smith and
                        // Taylor it reads T, and at the start of the list (current null) before
                        // Adams it reads A.
                        DirectoryHeaderRow(next?.sectionKey().orEmpty())
                    } else {
                        // Returning null inserts nothing, and this also covers the end of the
                        // list, where next is null.
                        null
                    }
                }
        }
        .cachedIn(viewModelScope)

    /**
     * Clears both the UI filter and the company filter back to All, and this state change reloads
     * the pager.
     */
    fun resetFilter() = mutableState.update { state ->
        state.copy(currentFilter = null, currentCompanyFilter = CompanyDirectoryFilter.All)
    }

    /**
     * A null filter passes a null value to fromValue, and both fields change in the same update.
     */
    fun applyFilter(filter: DirectoryFilter?) = mutableState.update { state ->
        state.copy(
            currentFilter = filter,
            currentCompanyFilter = CompanyDirectoryFilter.fromValue(filter?.value)
        )
    }

    fun setSearchQuery(newValue: String) {
        // This only sets the value; loading waits until the query has stayed the same for 200 ms,
        // and the StateFlow does not re-emit a value equal to the current one.
        mutableSearchQuery.value = newValue
    }

    fun reload() {
        showLoading()
    }

    /**
     * Returns false when appFeature is null; otherwise the feature gate decides for this feature.
     */
    override fun canRetry(): Boolean =
        appFeature?.let { forceUpdateRepository.isUpdateRequiredFor(it) } ?: false
    override fun onRetry() = showLoading()

    /**
     * A null or empty last name gives an empty key. A last name starting with É decomposes to E
     * plus an accent, the accent is stripped, and so it files under E.
     */
    private fun Employee.sectionKey(): String =
        lastName?.firstOrNull()?.normalizedInitial().orEmpty()

    // Strips diacritics so accented initials share a section with their base letter
    private fun Char.normalizedInitial(): String =
        Normalizer.normalize(toString(), Normalizer.Form.NFD)
            .replace(Regex("\\p{InCombiningDiacriticalMarks}+"), "")
            .uppercase()

    /**
     * An empty next key still counts: a first employee with no last name gets no leading header,
     * but one that follows an S name gets a header with an empty title.
     */
    private fun isNewSection(current: Employee?, next: Employee?): Boolean {
        val currentKey = current?.sectionKey().orEmpty()
        val nextKey = next?.sectionKey()
        return nextKey != null && currentKey != nextKey
    }

    companion object {
        /**
         * Used both as the pager's page size and as the limit sent in the request. With
         * prefetchDistance 20, the next page loads once the user is half a page from the end.
         */
        private const val PAGE_SIZE = 40
    }
}

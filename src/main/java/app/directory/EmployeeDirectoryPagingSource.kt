/*
 * Feeds the Paging library employee pages from the repository. Each load passes the key Paging
 * supplies plus the fixed search and filter settings from the URL params. The next and previous
 * keys come from the repository's pagination data.
 */
package app.directory

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.syrero.android.models.Employee
import com.syrero.android.repositories.CompanyDirectoryRepository
import result.Failure
import result.Success

class EmployeeDirectoryPagingSource(
    private val urlParams: EmployeeDirectoryUrlParams,
    private val repository: CompanyDirectoryRepository,
) : PagingSource<String, Employee>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Employee> {
        val result = repository.getPaginatedCompanyDirectory(
            params.key,
            urlParams.isSearching,
            urlParams.filter,
            urlParams.limit,
            urlParams.searchTerm,
        )

        // A Failure becomes LoadResult.Error, which Paging shows as an error state instead of a
        // crash; only the error's message is kept.
        return when (result) {
            is Success -> {
                LoadResult.Page(
                    data = result.value.employees,
                    prevKey = result.value.pagination.prev,
                    nextKey = result.value.pagination.next,
                )
            }

            is Failure -> {
                LoadResult.Error(IllegalStateException(result.error.message))
            }
        }
    }

    /**
     * With a null refresh key, a refresh starts again from the initial key instead of near the
     * last viewed item.
     */
    override fun getRefreshKey(state: PagingState<String, Employee>): String? = null
}

/*
 * Loads the direct reports of one employee page by page, using URLs as page keys. The first load
 * builds the URL from the employee id. Later loads follow the prev and next links that each
 * response returns.
 */
package app.directreports.ui

import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.Pager
import app.api.history.EmployeeRepository
import com.syrero.android.services.EmployeeService
import com.syrero.android.models.Person

class DirectReportsPagingSource(
    private val employeeId: String
) : PagingSource<String, Person>() {
    override suspend fun load(params: LoadParams<String>): LoadResult<String, Person> {
        return try {
            // A null key marks the first load. params.loadSize is not read, so the server decides
            // how many reports come back per page.
            val nextUrl = params.key ?: EmployeeService.directReportsUrl(employeeId)
            val response = EmployeeRepository().fetchDirectReports(nextUrl)

            LoadResult.Page(
                data = response.persons.orEmpty(),
                prevKey = response.pagination?.prev,
                nextKey = response.pagination?.next
            )
        } catch (e: Exception) {
            // Any exception becomes an error result that paging reports to the UI instead of
            // throwing.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<String, Person>): String? {
        // Returning null makes every refresh start again from the first page.
        return null
    }

    companion object {
        fun createPager(employeeId: String): Pager<String, Person> {
            return Pager(
                config = PagingConfig(
                    pageSize = 10,
                    prefetchDistance = 50,
                    initialLoadSize = 50,
                ),
                initialKey = null,
                pagingSourceFactory = { DirectReportsPagingSource(employeeId) }
            )
        }
    }
}

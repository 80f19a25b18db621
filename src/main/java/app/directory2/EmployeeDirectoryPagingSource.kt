/*
 * Loads the employee directory in pages, using each page's URL as the paging key. The first load
 * has no key, so it builds its URL from the held parameters and downloads today's calendar. Each
 * page is then fetched, merged with the cached calendar entries, and linked to its neighbours by
 * the pagination's prev and next URLs.
 */
package app.directory2

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.calendar2.CalendarRepository
import com.syrero.bamboo.stores.CompanyDirectory
import com.syrero.android.services.EmployeeService
import com.syrero.android.models.Employee

class EmployeeDirectoryPagingSource(
    private var urlParams: DirectoryUrlParams
) : PagingSource<String, Employee>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Employee> {
        return try {

            val url: String = params.key ?: EmployeeService
                .paginatedDirectoryUrl(
                    urlParams.isSearching,
                    urlParams.filter,
                    urlParams.limit,
                    urlParams.searchTerm,
                )

            // Only on the first page load
            if (params.key == null) {
                CalendarRepository.downloadTodaysCalendar(true)
            }

            val paginatedDirectory = DirectoryRepository().fetchPaginatedDirectory(url)

            LoadResult.Page(
                data = CompanyDirectory.attachCalendarItems(
                    list = paginatedDirectory.employees,
                    calendarList = CalendarRepository.cachedCalendar
                ),
                prevKey = paginatedDirectory.pagination.prev,
                nextKey = paginatedDirectory.pagination.next
            )

        } catch (e: Exception) {
            // Any failure in building the URL, downloading the calendar or fetching becomes an
            // error result for the pager.
            LoadResult.Error(e)
        }
    }


    /**
     * Returning null makes a refresh restart from the first page, so the URL is rebuilt from the
     * parameters.
     */
    override fun getRefreshKey(state: PagingState<String, Employee>): String? = null

}

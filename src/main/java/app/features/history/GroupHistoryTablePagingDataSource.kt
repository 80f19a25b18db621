/*
 * Loads one employee's group table for Paging, one page at a time, keyed by Strings the server
 * provides. The first load builds its key through EmployeeService from the employee id and table
 * alias. Each response's pagination prev and next become the neighbouring keys. createPager wraps
 * a fresh source in a Pager with small load sizes.
 */
package app.features.history

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.history.EmployeeRepository
import com.syrero.android.services.EmployeeService
import com.syrero.android.models.fields.RowField

class GroupHistoryTablePagingDataSource(
    private val employeeId: String,
    private val tableAlias: String,
) : PagingSource<String, RowField>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, RowField> = try {
        // A null key means an initial load, which also covers every refresh because getRefreshKey
        // returns null.
        val key = params.key ?: EmployeeService.employeeGroupTable(employeeId, tableAlias)
        EmployeeRepository().fetchGroupTable(key).let { result ->
            LoadResult.Page(
                data = result.rows ?: emptyList(),
                prevKey = result.pagination?.prev,
                nextKey = result.pagination?.next
            )
        }
    } catch (ex: Exception) {
        // Any exception from building the key or fetching becomes a Paging error rather than being
        // thrown.
        LoadResult.Error(ex)
    }

    /**
     * Returning null makes every refresh restart from the first page instead of the current scroll
     * position.
     */
    override fun getRefreshKey(state: PagingState<String, RowField>): String? = null

    companion object {
        fun createPager(employeeId: String, tableAlias: String) = Pager(
            PagingConfig(
                pageSize = 2,
                prefetchDistance = 1,
                initialLoadSize = 4,
            )
        ) {
            // A new source is built on each call because Paging needs a fresh instance after every
            // invalidation.
            GroupHistoryTablePagingDataSource(employeeId, tableAlias)
        }
    }
}

/*
 * Pages one employee's table rows, using URL strings as keys. A refresh makes no network call: it
 * serves the rows the display model already holds as remainingRows and returns the table detail
 * URL as the next key. Each later load fetches its URL, which is the given key or the server's
 * next link. It drops rows the display model already holds and wraps the rest with the response's
 * summarization.
 */
package app.tablerow

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import app.api.history.EmployeeRepository
import app.fields.display.RowFieldSummaryDisplayModel
import app.fields.display.StandardTableSummaryDisplayModel
import com.syrero.android.services.EmployeeService

class SummaryPagingDataSource(
    private val displayModel: StandardTableSummaryDisplayModel
) : PagingSource<String, RowFieldSummaryDisplayModel>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, RowFieldSummaryDisplayModel> {
        val employeeId = displayModel.employeeId
        val apiAlias = displayModel.table.schema?.apiAlias ?: ""

        val tableRowUrl = EmployeeService.tableDetailUrl(employeeId, apiAlias)
        val isRefresh = params is LoadParams.Refresh
        // This is null only on refresh, which returns before the fetch, so the later !! holds; an
        // append with no key falls back to the table URL.
        val subsequentUrl = if (isRefresh) null else params.key ?: tableRowUrl

        if (isRefresh) return LoadResult.Page(displayModel.remainingRows, null, tableRowUrl)

        // Rows already held by the display model are left out of the loaded page
        val existingRowIds = displayModel.allRows.map { it.row.id }

        return try {
            val tableDetailsResponse = EmployeeRepository().fetchTable(subsequentUrl!!)
            val data = tableDetailsResponse.data
            val rows = data?.rows?.filter { row -> !existingRowIds.contains(row.id) } ?: listOf()

            val summarization = data?.summarization ?: listOf()
            val displayRows = rows.map { RowFieldSummaryDisplayModel.createWithSummary(
                it,
                summarization
            ) }
            val pagination = tableDetailsResponse.pagination
            LoadResult.Page(displayRows, pagination?.prev, pagination?.next)
        } catch (exception: Exception) {
            // Any exception becomes an error page for the Paging library to report.
            LoadResult.Error(exception)
        }
    }

    override fun getRefreshKey(state: PagingState<String, RowFieldSummaryDisplayModel>): String? = null
}

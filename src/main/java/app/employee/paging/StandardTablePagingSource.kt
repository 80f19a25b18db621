/*
 * Pages the rows of one employee table for a summary list, where each page is one server call and
 * the next URL it returns becomes the next key. The first load builds the URL from the employee id
 * and the schema alias. Pages only move forward, and a refresh always restarts from the first URL.
 */
package app.employee.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import result.Success
import app.employee.display.CurrentTableItem
import app.employee.display.RowFieldSummaryDisplayModel
import com.syrero.android.repositories.EmployeeRepository
import com.syrero.android.services.EmployeeService

class StandardTablePagingSource(
    private val employeeRepository: EmployeeRepository,
    private val displayModel: CurrentTableItem
) : PagingSource<String, RowFieldSummaryDisplayModel>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, RowFieldSummaryDisplayModel> {
        // Keys are full URLs; the key is null only on the first load, and a missing schema alias
        // is passed as an empty alias.
        val url = params.key ?: EmployeeService.tableDetailUrl(
            displayModel.employeeId,
            displayModel.table.schema?.apiAlias ?: ""
        )

        // An empty URL yields one empty page with no keys, which ends paging without a network
        // request.
        if (url.isEmpty()) {
            return LoadResult.Page(
                data = emptyList(),
                prevKey = null,
                nextKey = null
            )
        }

        return try {
            // Non-Success results and thrown exceptions both become LoadResult.Error, so the
            // failure surfaces as a Paging error state instead of escaping load.
            when (val result = employeeRepository.getTableByUrl(url)) {
                is Success -> {
                    val response = result.value
                    // Each row is paired with the response's shared summarization list, or an
                    // empty one when it is absent; missing data gives an empty page.
                    val rows = response.data?.rows?.map { row ->
                        RowFieldSummaryDisplayModel.forSummaryOnly(
                            row,
                            response.data?.summarization ?: emptyList()
                        )
                    } ?: emptyList()

                    // prevKey is always null, so there is no backward loading; a null next link
                    // ends the forward paging.
                    LoadResult.Page(
                        data = rows,
                        prevKey = null,
                        nextKey = response.pagination?.next
                    )
                }

                else -> LoadResult.Error(
                    IllegalStateException("Failed to load table page: $result")
                )
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<String, RowFieldSummaryDisplayModel>): String? {
        // Returning null makes each refresh start from the first page rather than near the current
        // scroll position.
        return null
    }
}

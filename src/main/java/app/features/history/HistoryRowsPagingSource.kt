/*
 * Loads an employee's history table rows page by page for Paging 3, using full URLs as page keys.
 * createPager fixes the paging sizes and builds a fresh source for each refresh. load fetches one
 * page, keeps only history rows, reshapes pay-rate rows in place, and turns the rows into list
 * items through RowListBuilder. The previous and next keys come straight from the response's
 * pagination links, so paging in a direction stops when the server sends no link for it.
 */
package app.features.history

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.api.history.EmployeeRepository
import app.fields.display.ContactListItem
import app.fields.display.RowListBuilder
import com.syrero.android.services.EmployeeService
import com.syrero.android.models.fields.CurrencyField
import com.syrero.android.models.fields.DateField
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.RowType
import com.syrero.android.models.fields.TableSchema

class HistoryRowsPagingSource(
    private val employeeId: String,
    private val tableSchema: TableSchema?,
    private val groupId: String?
) : PagingSource<String, ContactListItem>() {

        companion object {
        /**
         * Paging throws away an invalidated source, so the factory builds a new one each time.
         * load never puts params.loadSize into the URL, so the server's pagination decides how
         * many rows a page holds; these numbers mainly decide when Paging asks for more.
         */
        fun createPager(
            employeeId: String,
            tableSchema: TableSchema?,
            groupId: String?
        ): Pager<String, ContactListItem> {
            return Pager(
                config = PagingConfig(
                    pageSize = 20,
                    prefetchDistance = 50,
                    initialLoadSize = 50
                ),
                pagingSourceFactory = {
                    HistoryRowsPagingSource(employeeId, tableSchema, groupId)
                }
            )
        }
    }


    override suspend fun load(params: LoadParams<String>): LoadResult<String, ContactListItem> {
        return try {
            // A null key means the first load. The URL is then built from the employee, the
            // schema's alias (an empty string when there is no schema) and the optional group.
            val url = params.key ?: EmployeeService.tableDetailUrl(
                employeeId,
                tableSchema?.apiAlias ?: "",
                groupId
            )

            val response = EmployeeRepository().fetchTable(url)

            // Filter for history rows
            val nonCurrentRows = response.data?.rows?.filter {
                it.rowType == RowType.History
            } ?: emptyList()

            // Pay-rate rows are changed in place before items are built, so RowListBuilder only
            // sees the adjusted fields.
            if (tableSchema?.apiAlias == "employeeProjectPayRates") {
                prepareRows(nonCurrentRows)
            }

            // Rows are editable only when a schema exists and its canEditOnMobile is true.
            LoadResult.Page(
                data = RowListBuilder(tableSchema, response.data?.summarization).buildItems(
                    nonCurrentRows,
                    tableSchema?.canEditOnMobile == true
                ),
                prevKey = response.pagination?.prev,
                nextKey = response.pagination?.next
            )
        } catch (e: Exception) {
            // Any failure, whether in the request or in parsing, becomes an error result for
            // Paging to show instead of escaping the coroutine.
            LoadResult.Error(e)
        }
    }

    /**
     * Example: fields [Rate (currency), Project, End Date (date D)] become [Rate with isInPPR set,
     * Project], and row.endDate becomes D. If there are several date fields named End Date, the
     * last one wins. A field named End Date that is not a DateField is still removed, but it does
     * not set endDate.
     */
    private fun prepareRows(rows: List<RowField>) {
        rows.forEach { row ->
            row.fields.forEach { field ->
                when (field) {
                    is CurrencyField -> field.isInPPR = true
                    is DateField -> {
                        if (field.name == "End Date") {
                            row.endDate = field.date
                        }
                    }
                }
            }
            row.fields = row.fields.filter { it.name != "End Date" }
        }
    }

    /**
     * Returning null makes every refresh restart from the first URL rather than from the page in
     * view.
     */
    override fun getRefreshKey(state: PagingState<String, ContactListItem>): String? = null
}

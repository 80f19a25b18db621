/*
 * Offers an employee's group table as cached, paged summary rows, along with a loading flag for
 * the UI. RowsFlow wraps the pager's rows in GroupRowFieldSummary objects, and the result is
 * cached in viewModelScope. refresh raises the flag and asks the collected LazyPagingItems to
 * reload. Only finishedLoading lowers the flag again.
 */
package app.features.history

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import app.fields.display.GroupRowFieldSummaryDisplayModel as GroupRowFieldSummary
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.fields.RowField
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.paging.compose.LazyPagingItems

class GroupHistoryTableViewModel(
    val employeeId: String,
    tableAlias: String,
) : BaseViewModel() {

    private val pager = GroupHistoryTablePagingDataSource.createPager(
        employeeId,
        tableAlias
    )

    /**
     * cachedIn comes after the mapping, so new collectors share the already wrapped pages instead
     * of starting a new load.
     */
    val rows: Flow<PagingData<GroupRowFieldSummary>> = RowsFlow(pager.flow).cachedIn(viewModelScope)

    private val _loadingStatus: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loadingStatus.asStateFlow()

    fun finishedLoading() {
        viewModelScope.launch {
            _loadingStatus.emit(false)
        }
    }

    /**
     * The refresh goes through the UI's LazyPagingItems, and because getRefreshKey is null it
     * reloads from the first page.
     */
    fun refresh(groups: LazyPagingItems<GroupRowFieldSummary>) {
        viewModelScope.launch {
            _loadingStatus.emit(true)
            groups.refresh()
        }
    }

    // Wraps every row of each emitted page in a summary.
    private class RowsFlow(private val upstream: Flow<PagingData<RowField>>) : Flow<PagingData<GroupRowFieldSummary>> {
        /**
         * Collecting this flow collects the pager flow, and cachedIn above shares that one
         * upstream collection.
         */
        override suspend fun collect(collector: FlowCollector<PagingData<GroupRowFieldSummary>>) {
            upstream.collect {
                collector.emit(
                    it.map { GroupRowFieldSummary(it) }
                )
            }
        }
    }
}

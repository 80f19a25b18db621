/*
 * Turns paged time-off request summaries into list items and inserts a year header above each
 * group. MappedRequestFlow wraps the pager's flow. On every collection it wraps the downstream
 * collector, so each PagingData emission is mapped to display models and given headers before it
 * is forwarded. cachedIn(viewModelScope) keeps the mapped PagingData in the ViewModel's scope, so
 * observers that collect again are replayed the cached paging state instead of starting a new
 * pager.
 */
package app.timeoff

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.insertSeparators
import androidx.paging.map
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.timeOff.TimeOffRequestSummary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HistoryRequestsViewModel(
    val employeeId: String,
    private val categoryId: String?,
) : BaseViewModel() {
    /**
     * Built once per ViewModel, so the employee and category are fixed for its lifetime.
     */
    private val pager = HistoryRequestsPagingSource.createPager(employeeId, categoryId)
    private val requestFlow =
        MappedRequestFlow(pager.flow, this).cachedIn(viewModelScope)

    //
    // Property Implementations
    //
    @JvmName("employeeIdOf")
    fun getEmployeeId() = employeeId

    fun getRequestList(): Flow<PagingData<HistoryListItem>> = requestFlow

    /**
     * Only the year is compared, and two null years count as equal. For years 2023, 2023, 2022,
     * headers appear before the first item (null before vs 2023) and before the third. A first
     * item whose year is null gets no header.
     */
    private fun hasDifferentId(
        request1: HistoryRequestDisplayModel?,
        request2: HistoryRequestDisplayModel?,
    ) = when {
        request1?.year != request2?.year -> true
        else -> false
    }

    private class MappedRequestFlow(
        private val flow: Flow<PagingData<TimeOffRequestSummary>>,
        private val vm: HistoryRequestsViewModel,
    ) : Flow<PagingData<HistoryListItem>> {
        /**
         * A new MappedFlowCollector is made for each collection, so separate collectors share no
         * mapping state.
         */
        override suspend fun collect(collector: FlowCollector<PagingData<HistoryListItem>>) {
            val newCollector = MappedFlowCollector(collector, vm)
            flow.collect(newCollector)
        }

        private class MappedFlowCollector(
            private val collector: FlowCollector<PagingData<HistoryListItem>>,
            private val vm: HistoryRequestsViewModel,
        ) : FlowCollector<PagingData<TimeOffRequestSummary>> {
            override suspend fun emit(value: PagingData<TimeOffRequestSummary>) {
                // Convert to display models
                val displayItems = value.map { HistoryRequestDisplayModel.fromSummary(it) }
                // Insert a header wherever adjacent requests differ
                val withHeaders: PagingData<HistoryListItem> =
                    displayItems.insertSeparators { before, after ->
                        if (after != null && vm.hasDifferentId(before, after)) {
                            // after is already known to be non-null here, so the header carries
                            // after.year, the year of the group that follows.
                            HistoryRequestHeaderModel(after?.year)
                        } else {
                            null
                        }
                    }

                collector.emit(withHeaders)
            }
        }
    }
}

/*
 * Shows a table's summary either as a list of rows or as a single title line when the table has no
 * rows. showTable picks the case. For rows it builds a ConcatAdapter that holds the fixed first
 * rows and, when the table has more rows, a paging adapter with load-state header and footer. It
 * returns the paging adapter so the caller can feed it PagingData from createPager. A scroll state
 * passed in is held until all paging loads go idle, then applied once and cleared. The companion's
 * width values are shared with row view holders.
 */
package com.syrero.bamboo.features.employee.tables.viewing.standard

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.ui.LoadStateFooterAdapter
import app.fields.display.RowFieldSummaryDisplayModel
import app.fields.display.StandardTableSummaryDisplayModel
import app.tablerow.SummaryPagingDataSource
import app.tables.rows.setTableNameText

import app.ui.binding.NestedListBinding
import app.ui.lists.ListDividerDecoration
import app.util.getDimenPixelSize
import com.syrero.bamboo.R
import com.syrero.bamboodata.BambooApplication
import kotlinx.coroutines.flow.Flow

class StandardTableSummaryView : ConstraintLayout
{
    companion object
    {
        // These widths are computed once, when the companion is first initialized, and are shared
        // by every instance.
        private val columnWidth = BambooApplication.requireInstance().getDimenPixelSize(R.dimen.table_column_width)
        private val dividerWidth = BambooApplication.requireInstance().getDimenPixelSize(R.dimen.divider_thickness)
        // The width is one column plus three divider thicknesses, e.g. a 100px column and 2px
        // dividers give 106px. Row holders subtract this from the screen width.
        private val totalWidth = columnWidth + (dividerWidth * 3)

        /**
         * Creates a paging data flow from the given display model.
         */
        fun createPager(summaryDisplayModel: StandardTableSummaryDisplayModel): Flow<PagingData<RowFieldSummaryDisplayModel>>
        {
            // Each load takes one item at first, then pages of 20, and prefetches when within one
            // item of the end. The factory creates a new source each time Paging asks for one.
            return Pager(
                config = PagingConfig(pageSize = 20, prefetchDistance = 1, initialLoadSize = 1),
                pagingSourceFactory = { SummaryPagingDataSource(summaryDisplayModel) }).flow
        }

        fun getTotalWidth(): Int
        {
            return totalWidth
        }
    }

    // Property initializers run before the constructor bodies, so the binding exists when
    // setupRecyclerView adds its decoration.
    private val binding = NestedListBinding.inflate(LayoutInflater.from(context), this, true)
    // Pending scroll state from showTable; null means nothing is left to restore.
    private var savedScrollState: Parcelable? = null

    constructor(context: Context) : super(context)
    {
        setupRecyclerView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    {
        setupRecyclerView()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)
    {
        setupRecyclerView()
    }

    private fun setupAdapter(
        displayModel: StandardTableSummaryDisplayModel,
        onDrillDown: () -> Unit
    ): TableDisplayAdapter?
    {
        val rowsAdapter = TableRowsAdapter(displayModel, onDrillDown)
        // The first-rows adapter is added first, so its rows always appear above any paged rows.
        val combinedAdapter = ConcatAdapter(rowsAdapter)
        val displayAdapter = createDisplayAdapter(displayModel, combinedAdapter, onDrillDown)
        binding.itemsRecyclerView.adapter = combinedAdapter
        return displayAdapter
    }

    private fun createDisplayAdapter(
        displayModel: StandardTableSummaryDisplayModel,
        combinedAdapter: ConcatAdapter, onDrillDown: () -> Unit
    ): TableDisplayAdapter?
    {
        if (displayModel.hasMoreRows)
        {
            val pagingAdapter = TableDisplayAdapter(displayModel, onDrillDown)
            // The listener fires on every load-state change, but restoreScrollPosition acts only
            // while a saved state is pending.
            pagingAdapter.addLoadStateListener { loadState: CombinedLoadStates ->
                restoreScrollPosition(
                    loadState
                )
            }
            combinedAdapter.addAdapter(
                pagingAdapter.withLoadStateHeaderAndFooter(
                    LoadStateFooterAdapter(0), LoadStateFooterAdapter(0)
                )
            )
            return pagingAdapter
        }
        else
        {
            return null
        }
    }

    fun showTable(
        displayModel: StandardTableSummaryDisplayModel,
        scrollState: Parcelable?,
        onDrillDown: () -> Unit
    ): TableDisplayAdapter?
    {
        // This stays null for an empty table, and setupAdapter also yields null when there are no
        // rows beyond the first ones.
        var adapter: TableDisplayAdapter? = null
        if (displayModel.hasNoRows)
        {
            // The title line carries the empty message. The schema may be null, in which case a
            // null name is passed.
            binding.titleText.setTableNameText(
                displayModel.table.schema?.name
            )
            binding.titleText.visibility = View.VISIBLE
            binding.itemsRecyclerView.visibility = View.GONE
        }
        else
        {
            binding.titleText.visibility = View.GONE
            binding.itemsRecyclerView.visibility = View.VISIBLE
            // The state is stored before the adapter is built so that the load-state listener can
            // find it.
            savedScrollState = scrollState
            adapter = setupAdapter(displayModel, onDrillDown)
        }
        return adapter
    }

    private fun setupRecyclerView()
    {
        val itemDecoration = ListDividerDecoration(context, 0, -1, dividerWidth)
        binding.itemsRecyclerView.addItemDecoration(itemDecoration)
    }

    // Restores the saved scroll position once the refresh, prepend and append loads are all idle.
    private fun restoreScrollPosition(loadState: CombinedLoadStates)
    {
        if (loadState.refresh is LoadState.NotLoading
            && loadState.prepend is LoadState.NotLoading
            && loadState.append is LoadState.NotLoading
        )
            savedScrollState?.let {
                // If the list has no LinearLayoutManager, nothing is restored, but the state is
                // still cleared.
                layoutManager?.onRestoreInstanceState(it)
                savedScrollState = null
            }
    }

    val layoutManager: LinearLayoutManager?
        get() = binding.itemsRecyclerView.layoutManager as? LinearLayoutManager
}

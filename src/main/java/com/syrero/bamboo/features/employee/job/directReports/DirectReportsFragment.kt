/*
 * Shows an employee's direct reports as a paged list with load-state rows above and below it. The
 * view model lives in the navigation graph and is built from the employeeId argument.
 * onViewCreated installs the adapter, feeds it the view model's paging data and forces a first
 * refresh. The adapter's load-state listener clears the view model's loading state once a refresh
 * settles.
 */
package com.syrero.bamboo.features.employee.job.directReports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import activity.getMainActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrero.bamboodata.baseClasses.BaseViewModel
import app.directreports.ui.DirectReportsAdapter
import app.directreports.ui.DirectReportsFragmentArgs
import app.directreports.ui.DirectReportsViewModel
import app.directreports.ui.DirectReportsViewModelFactory
import app.common.ui.LoadStateFooterAdapter
import app.selbetra.ColumnTitleHeader
import app.ui.lists.ListDividerDecoration
import app.util.getDimenPixelSize
import app.util.getResourceValue
import app.util.viewBinding
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.ModalFragment
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class DirectReportsFragment : ModalFragment() {

    /**
     * The factory lambda runs only when the graph-scoped instance is first created, so later
     * visits reuse the same employee's view model.
     */
    private val viewModel: DirectReportsViewModel by navGraphViewModels(R.id.directReportsFragment) { createViewModelFactory() }

    private val args by navArgs<DirectReportsFragmentArgs>()
    private lateinit var pagingAdapter: DirectReportsAdapter

    override fun getViewModel(): BaseViewModel = viewModel

    override fun getSecondarySwipeRefresh(): SwipeRefreshLayout? = binding.swipeRefresh

    /**
     * Binds to the view returned by createContentView, so it and getSecondarySwipeRefresh can be
     * used only after onCreateView.
     */
    private val binding by viewBinding { ColumnTitleHeader.bind(requireView()) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(R.layout.column_title_header, inflater, container)
    }

    private fun createPagingPair(): Pair<DirectReportsAdapter, ConcatAdapter> {
        val pagingAdapter = DirectReportsAdapter().apply {
            addLoadStateListener { state ->
                handleLoadState(state)
            }
        }
        // The header shows the prepend load state and the footer shows the append load state, so
        // failures on either edge get their own row.
        val concatAdapter = pagingAdapter.withLoadStateHeaderAndFooter(
                header = LoadStateFooterAdapter(),
                footer = LoadStateFooterAdapter()
        )
        return pagingAdapter to concatAdapter
    }

    private fun handleLoadState(state: CombinedLoadStates) {
        // A refresh still in Loading or in Error leaves firstLoad and the loading state unchanged.
        if (state.refresh is LoadState.NotLoading) {
            viewModel.firstLoad = false
            viewModel.stopLoading()
        }
    }

    override fun onStart() {
        super.onStart()
        updateTitle()
    }

    private fun updateTitle() {
        getMainActivity()?.restoreDefaultLeftButton()
        // For example, a totalCount of 5 is formatted into the placeholder string to give the
        // toolbar title.
        val title = getString(R.string.direct_reports_title_placeholder, args.totalCount)
        getMainActivity()?.setToolbarTitle(title)
    }

    private fun createViewModelFactory(): DirectReportsViewModelFactory {
        return DirectReportsViewModelFactory(args.employeeId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ListDividerDecoration(
                view.context,
                orientation = LinearLayout.VERTICAL,
                color = view.context.getResourceValue(R.color.dividerColor),
        ).apply {
            setLeftOffset(view.context.getDimenPixelSize(R.dimen.row_item_divider_margin_left))
            binding.recyclerView.addItemDecoration(this)
        }

        // pagingAdapter must be assigned here, before the collector and refresh(true) below use
        // it.
        createPagingPair().let { (adapter, concatAdapter) ->
            pagingAdapter = adapter
            binding.recyclerView.adapter = concatAdapter
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a pending submitData for older paging data as soon as a newer
            // PagingData is emitted.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.pagingData.collectLatest {
                    pagingAdapter.submitData(it)
                }
            }
        }
        // Forces the adapter to reload from the start, even when the graph-scoped view model
        // already holds data.
        refresh(true)
    }


    override fun refresh(forceReload: Boolean) {
        if (forceReload) {
            // A call with forceReload set to false does nothing.
            pagingAdapter.refresh()
        }
    }
}

/*
 * Shows a table's edit history as a paged list with sticky headers, together with a loading
 * overlay, an empty state, swipe-to-refresh and an add button. bind must run before
 * submitPagingData: it creates a single StickyHistoryAdapter and routes its load states to
 * handleLoadState. submitPagingData then supplies pages and restores a saved scroll position once.
 * handleLoadState chooses between the list and the empty state, shows or hides the overlay and
 * spinner, and reports errors. It relies on refreshPending and initialLoad to carry state from one
 * load-state callback to the next.
 */
package com.syrero.bamboo.features.employee.tables.viewing.history

import app.features.history.StickyHistoryAdapter
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.syrero.bamboo.R
import com.syrero.android.models.fields.RowField
import com.syrero.bamboodata.sharedUI.components.BambooCircularLoadingIndicator
import com.syrero.stickyHeaders.StickyHeadersLinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import app.fields.display.ContactListItem
import app.selbetra.HistoryTableBinding
import app.util.setupFloatingButton
import app.util.setupSwipeRefresh
import androidx.paging.PagingData
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

class HistoryTableHistoryStateView : FrameLayout {
    private val binding = HistoryTableBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Created after the binding is inflated, so the overlay is added last and draws over the list.
     * It starts visible and covers the list until a load state hides it.
     */
    private val loadingOverlay = createLoadingOverlay()
    private var adapter: StickyHistoryAdapter? = null
    /**
     * True if we're waiting for a RecyclerView refresh on LoadState.NotLoading
     */
    private var refreshPending = false
    /**
     * Stays true until the first LoadState.NotLoading state for refresh; until then the overlay is never hidden by
     * the done-loading branch.
     */
    private var initialLoad = true
    /**
     * Optional initial scroll state to supply to the recycler view on first list load
     */
    private var savedScrollState: Parcelable? = null

    constructor(context: Context) : super(context) {
        // The sticky-header layout manager is typed to StickyHistoryAdapter, the adapter that
        // setupAdapter later attaches.
        binding.recycler.layoutManager = StickyHeadersLinearLayoutManager<StickyHistoryAdapter>(context)
        setupEmptyState()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding.recycler.layoutManager = StickyHeadersLinearLayoutManager<StickyHistoryAdapter>(context)
        setupEmptyState()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding.recycler.layoutManager = StickyHeadersLinearLayoutManager<StickyHistoryAdapter>(context)
        setupEmptyState()
    }

    /**
     * Returns the layout manager's current state, or null without one, so a caller can pass it
     * back later as lastScrollState to bind.
     */
    val scrollState: Parcelable?
        get() {
            return binding.recycler.layoutManager?.onSaveInstanceState()
        }

    private fun createLoadingOverlay(): ViewGroup {
        val activityIndicator =
            BambooCircularLoadingIndicator(context)
        val paramsProgress = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // The indicator fills the overlay, and the overlay's gravity centers it.
        paramsProgress.addRule(RelativeLayout.CENTER_IN_PARENT)
        val loading = RelativeLayout(context)
        loading.gravity = Gravity.CENTER
        loading.addView(activityIndicator)
        addView(loading, paramsProgress)
        return loading
    }

    private fun handleLoadState(loadState: CombinedLoadStates, adapter: StickyHistoryAdapter) {
        // Once loading has finished, show either the list or the empty state
        if (loadState.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached) {
            if (adapter.itemCount < 1) {
                showEmptyState()
            } else {
                showList()
            }
        }

        // Clear swipe to refresh indicator
        if (loadState.refresh is LoadState.NotLoading) {
            binding.swipeRefresh.isRefreshing = false
            if (refreshPending) {
                refreshPending = false
                // After a user-requested refresh, this rebinds every visible row once the new data
                // has settled.
                this.adapter?.notifyDataSetChanged()
            }
            // Cleared before the overlay check below, so the first finished refresh can hide the
            // overlay within the same callback.
            initialLoad = false
        }

        // Hide overlay if we're done loading
        if (loadState.append is LoadState.Loading || loadState.prepend is LoadState.Loading) {
            // The overlay shows while pages are appending or prepending, and it hides only after
            // the initial load, once both have stopped. Any other state, such as an error, leaves
            // its visibility unchanged here.
            loadingOverlay.visibility = View.VISIBLE
        } else if (!initialLoad && loadState.append is LoadState.NotLoading && loadState.prepend is LoadState.NotLoading) {
            loadingOverlay.visibility = View.GONE
        }

        // Handle loading error by showing error snackbar
        if (loadState.refresh is LoadState.Error || loadState.append is LoadState.Error || loadState.prepend is LoadState.Error) {
            // An error from any of the three loads stops the spinner, hides the overlay and shows
            // a short error snackbar.
            binding.swipeRefresh.isRefreshing = false
            loadingOverlay.visibility = View.GONE
            Snackbar.make(this, R.string.error_occurred, Snackbar.LENGTH_SHORT).show()
        }
    }

    private fun setupEmptyState() {
        binding.emptyStateView.setIconImage(R.drawable.icon_96_table)
        val title = resources.getString(R.string.history_empty_state)
        val message = resources.getString(R.string.history_edits_made_empty)
        binding.emptyStateView.setLabels(title, message)
    }

    private fun setupAdapter(onHistoryViewPrepared: () -> Unit, onUpdateClicked: (currentRow: RowField?) -> Unit) {
        // The adapter is created only on the first bind. Later binds keep it, its listener and its
        // data, and onHistoryViewPrepared fires only that first time.
        if (binding.recycler.adapter == null) {
            val adapter = StickyHistoryAdapter(onUpdateClicked)
            adapter.addLoadStateListener { loadState ->
                this.handleLoadState(loadState, adapter)
            }
            binding.recycler.adapter = adapter
            this.adapter = adapter
            onHistoryViewPrepared()
        }
    }

    private fun onRefreshRequested() {
        // Set before adapter?.refresh() so handleLoadState sees the flag on the load states that follow.
        refreshPending = true
        adapter?.refresh()
    }

    private fun showEmptyState() {
        binding.recycler.visibility = View.GONE
        binding.emptyStateView.visibility = View.VISIBLE
    }

    private fun showList() {
        binding.recycler.visibility = View.VISIBLE
        binding.emptyStateView.visibility = View.GONE
    }

    /**
     * Bind required data for this view
     */
    fun bind(lastScrollState: Parcelable?, onHistoryViewPrepared: () -> Unit, addEditClicked: (currentRow: RowField?) -> Unit, canCreate: Boolean, onRefresh: () -> Unit) {
        // Stored for submitPagingData, which applies it once and then clears it.
        savedScrollState = lastScrollState
        setupAdapter(onHistoryViewPrepared, addEditClicked)
        // A pull both reloads the adapter and notifies the caller.
        binding.swipeRefresh.setupSwipeRefresh {
            onRefreshRequested()
            onRefresh()
        }
        binding.addEntryFloatingButton.setupFloatingButton(canCreate) { addEditClicked(null) }
    }

    /**
     * Swaps out existing paging data, restoring the saved scroll state once laid out
     */
    suspend fun submitPagingData(pagingData: PagingData<ContactListItem>) {
        // When the recycler is already laid out and no layout is pending, the saved state is
        // applied at once; otherwise a one-shot listener applies it after the next layout.
        // Clearing savedScrollState afterwards means a position is restored only once.
        if (binding.recycler.isLaidOut && !binding.recycler.isLayoutRequested) {
            savedScrollState?.let { binding.recycler.layoutManager?.onRestoreInstanceState(it) }
            savedScrollState = null
        } else {
            // Wait for layout to complete before restoring state
            binding.recycler.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    savedScrollState?.let { binding.recycler.layoutManager?.onRestoreInstanceState(it) }
                    savedScrollState = null
                }
            })
        }
        // If bind has not yet created the adapter, adapter is null and this data is not submitted.
        adapter?.submitData(pagingData)
    }
}

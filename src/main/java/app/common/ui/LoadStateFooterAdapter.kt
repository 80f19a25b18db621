/*
 * Paging footer adapter that turns each load state into a row. An error becomes a full-size empty
 * state view, and any other state becomes a loading view laid out along the given scroll
 * direction. The view type and the created view use the same Error check, so they stay in step.
 */
package app.common.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboodata.sharedUI.components.BambooEmptyStateView
import com.syrero.bamboodata.sharedUI.components.LoadingPageView
import androidx.paging.LoadStateAdapter
import androidx.paging.LoadState
import listitems.LoadStateViewHolder

/**
 * LoadStateFooterAdapter:
 *
 * Shows an empty state view for one kind of load state and a loading view for the others.
 */
class LoadStateFooterAdapter(private val scrollDirection: Int = RecyclerView.VERTICAL): LoadStateAdapter<RecyclerView.ViewHolder>() {
    /**
     * Error maps to 1, and every other state maps to 2, whether it is loading or not loading.
     */
    override fun getStateViewType(loadState: LoadState): Int {
        return if (loadState is LoadState.Error) 1 else 2
    }

    /**
     * Nothing is bound per state. Each view is fully set up when it is created.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {}

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder {
        return if(loadState is LoadState.Error) {
            val view = BambooEmptyStateView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            LoadStateViewHolder(view)
        } else {
            // The adapter's scrollDirection is copied onto the loading view. It defaults to
            // vertical.
            val view = LoadingPageView(parent.context).apply { this.scrollDirection = this@LoadStateFooterAdapter.scrollDirection }
            LoadStateViewHolder(view)
        }
    }
}

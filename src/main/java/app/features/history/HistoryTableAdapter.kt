/*
 * Hosts exactly two full-size pages: position 0 is the current-state view and position 1 is the
 * history list, and each view type equals its position. Both pages are created and bound in
 * onCreateViewHolder and kept in fields. onBindViewHolder does nothing, so later updates reach the
 * stored views only through this adapter's methods. A current state that arrives before page 0
 * exists is stored and bound when that page is created. Paging data and scroll-state requests go
 * only to the history page and do nothing while it is null.
 */
package app.features.history

import android.os.Parcelable
import android.view.ViewGroup
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import app.views.GenericViewHolder
import app.fields.display.ContactListItem
import com.syrero.bamboo.features.employee.tables.viewing.history.HistoryTableCurrentStateView
import com.syrero.bamboo.features.employee.tables.viewing.history.HistoryTableHistoryStateView
import com.syrero.bamboo.models.CurrentTableState
import com.syrero.android.models.fields.RowField

class HistoryTableAdapter(
    private val lastHistoryScrollState: Parcelable?,
    private val addEditClicked: (RowField?) -> Unit,
    private val onRefreshCurrentRequested: () -> Unit,
    private val onHistoryRefresh: () -> Unit,
    private val onHistoryViewPrepared: () -> Unit,
    private val onFutureChangesTapped: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These fields are null until onCreateViewHolder makes the matching page. Every update method
     * skips a page that is still null.
     */
    private var currentStateView: HistoryTableCurrentStateView? = null
    private var historyStateView: HistoryTableHistoryStateView? = null
    /**
     * This is read only when page 0 is created.
     */
    private var pendingCurrentState: CurrentTableState? = null
    /**
     * This is read only when the history page is created, so later changes don't reach a history
     * page that already exists.
     */
    private var canCreateOnMobile = false

    override fun getItemCount() = 2

    override fun getItemViewType(position: Int) = position

    /**
     * Binding happens once, at creation, because each position always holds the same single view.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val result = when (viewType) {
            0 -> HistoryTableCurrentStateView(parent.context).also { newCurrentStateView ->
                currentStateView = newCurrentStateView
                pendingCurrentState?.let {
                    newCurrentStateView.bind(
                        currentTableState = it,
                        onFutureChangesTapped = onFutureChangesTapped,
                        addEditClicked = addEditClicked,
                        onRefreshRequested = onRefreshCurrentRequested
                    )
                }
            }
            else -> HistoryTableHistoryStateView(parent.context).also { newHistoryStateView ->
                historyStateView = newHistoryStateView
                newHistoryStateView.bind(
                    lastScrollState = lastHistoryScrollState,
                    onHistoryViewPrepared = onHistoryViewPrepared,
                    addEditClicked = addEditClicked,
                    canCreate = canCreateOnMobile,
                    onRefresh = onHistoryRefresh
                )
            }
        }
        // The pages use MATCH_PARENT in both directions, so each one fills the RecyclerView.
        result.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return GenericViewHolder(result)
    }

    suspend fun submitPagingData(pagingData: PagingData<ContactListItem>) {
        historyStateView?.submitPagingData(pagingData)
    }

    fun saveHistoryScrollState(): Parcelable? = historyStateView?.scrollState


    /**
     * If page 0 exists, the state is bound to it at once. If not, the state is saved and bound
     * when the page is created. In both cases canCreateOnMobile is updated first, falling back to
     * false when there is no schema.
     */
    fun updateCurrentState(currentTableState: CurrentTableState) {
        canCreateOnMobile = currentTableState.schema?.canCreateOnMobile ?: false
        currentStateView?.let {
            it.bind(
                currentTableState = currentTableState,
                onFutureChangesTapped = onFutureChangesTapped,
                addEditClicked = addEditClicked,
                onRefreshRequested = onRefreshCurrentRequested
            )
        } ?: run {
            pendingCurrentState = currentTableState
        }
    }

    /**
     * The table could not be loaded: a state still waiting for its page is dropped and the current
     * page stops refreshing.
     */
    fun clearCurrentState() {
        pendingCurrentState = null
        currentStateView?.stopRefreshing()
    }

    /**
     * Only the current-state page's refreshing is stopped. The history page is not touched.
     */
    fun stopRefreshing() {

        currentStateView?.stopRefreshing()
    }
}

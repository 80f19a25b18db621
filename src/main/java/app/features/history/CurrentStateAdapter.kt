/*
 * Shows one table's current state as a flat list: an optional pending-changes card followed by a
 * spacer, then the items built from the current row. The list is built once, during construction,
 * and handed to the base adapter through getItems. The pending-changes entry has its own view type
 * and holder. Every other entry uses the base adapter's view types, creation and binding. A tap on
 * the pending card calls futureChangesTapped through invokeFutureChanges.
 */
package app.features.history

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.tables.rows.BaseContactsAdapter
import app.util.matchParentWidth
import com.syrero.bamboo.R
import app.fields.display.ContactListItem
import app.employee.display.PendingChangesDisplayModel
import app.fields.display.RowListBuilder
import app.fields.display.SpacerDisplayModel
import com.syrero.bamboo.features.employee.tables.viewing.history.CurrentTableStatePendingView
import com.syrero.bamboo.models.CurrentTableState
import com.syrero.android.models.fields.RowField

class CurrentStateAdapter(
    private val currentTableState: CurrentTableState,
    private val futureChangesTapped: () -> Unit,
    editTappedHandler: (RowField) -> Unit
) : BaseContactsAdapter(editTappedHandler) {

    /**
     * This is assigned in init, before RecyclerView can call any member, so getItems never reads
     * it uninitialised.
     */
    lateinit var flattenedItemDisplayModels: List<ContactListItem>

    override fun getItems(): List<ContactListItem> = flattenedItemDisplayModels

    init {
        buildFlattenedItems()
    }

    private fun buildFlattenedItems() {
        val result = mutableListOf<ContactListItem>()

        // Add pending changes
        val pendingChanges = PendingChangesDisplayModel.fromPendingChanges(currentTableState.pendingChanges)
        // When fromPendingChanges returns null, neither the card nor the spacer is added, so the
        // row items start at position 0.
        if (pendingChanges != null) {
            result.add(pendingChanges)
            result.add(SpacerDisplayModel())
        }

        // Add current row
        currentTableState.currentRow?.let { currentRow ->
            val rowBuilder = RowListBuilder(currentTableState.schema, currentTableState.summarization)
            // A null schema passes false here. The rows are built from a single-element list
            // holding only the current row.
            result.addAll(rowBuilder.buildItems(listOf(currentRow), currentTableState.schema?.canEditOnMobile ?: false))
        }

        flattenedItemDisplayModels = result
    }

    private fun invokeFutureChanges() {
        futureChangesTapped()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast below holds because getItemViewType gives the pending layout only to
        // PendingChangesDisplayModel items, so only such items get this holder.
        when (holder) {
            is PendingChangesViewHolder -> holder.bindPendingChanges(
                flattenedItemDisplayModels[position] as PendingChangesDisplayModel,
                ::invokeFutureChanges
            )
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // The layout id is only a view-type key. The view is built in code rather than
            // inflated.
            R.layout.current_table_state_pending_view -> {
                val view = CurrentTableStatePendingView(parent.context).matchParentWidth()
                PendingChangesViewHolder(view)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (flattenedItemDisplayModels[position]) {
            is PendingChangesDisplayModel -> R.layout.current_table_state_pending_view
            else -> super.getItemViewType(position)
        }
    }
}

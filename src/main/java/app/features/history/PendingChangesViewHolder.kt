/*
 * Wraps a CurrentTableStatePendingView as a RecyclerView holder. bindPendingChanges passes the
 * model and the tap callback straight to the view, and CurrentStateAdapter uses this holder for
 * its pending-changes entry.
 */
package app.features.history

import androidx.recyclerview.widget.RecyclerView
import app.employee.display.PendingChangesDisplayModel
import com.syrero.bamboo.features.employee.tables.viewing.history.CurrentTableStatePendingView

class PendingChangesViewHolder(private val pendingChangesView: CurrentTableStatePendingView)
    : RecyclerView.ViewHolder(pendingChangesView) {
    fun bindPendingChanges(pendingChanges: PendingChangesDisplayModel, onClicked: () -> Unit) {
        pendingChangesView.bind(pendingChanges, onClicked)
    }

    companion object
}

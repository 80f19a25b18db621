/*
 * Renders each status as a CheckedTextView row built in code. The row whose id equals the
 * preselected id is checked, and taps on other rows are reported through the callback.
 */
package statuses

import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.syrero.android.models.ats.StatusListConfiguration

/** The statuses to choose from, the current one checked; tapping another hands its id on. */
class StatusAdapter(
    private val statuses: List<StatusListConfiguration>,
    private val selectedStatusId: Int?,
    private val onStatusSelected: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = statuses.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(CheckedTextView(parent.context).apply { setPadding(48, 32, 48, 32) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val status = statuses[position]
        val row = holder.itemView as CheckedTextView
        row.text = status.label
        // Both ids are nullable, so a status with a null id is checked when nothing is
        // preselected.
        row.isChecked = status.id == selectedStatusId
        // Set on every bind because rows are reused; tapping the checked row or a row with a null
        // id does nothing.
        row.setOnClickListener { status.id?.let { id -> if (id != selectedStatusId) onStatusSelected(id) } }
    }
}

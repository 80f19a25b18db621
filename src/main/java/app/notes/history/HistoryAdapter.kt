/*
 * Shows a fixed list of history entries in a RecyclerView with one view type. Each row is a
 * NoteViewHolder bound with its entry, the shared name, and flags marking the first and last rows.
 */
package app.notes.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hiring.LayoutIds
import com.syrero.android.models.ats.notes.HistoryWrapper

class HistoryAdapter(
    private val list: List<HistoryWrapper>,
    private val name: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder only creates NoteViewHolder instances.
        val noteViewHolder = holder as NoteViewHolder
        // In a 3-item list, position 2 gets the last-row flag and position 0 gets the first-row
        // flag. A single item gets both.
        noteViewHolder.bind(
            list[position],
            position == list.size - 1,
            name,
            position == 0
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //This inflates the layout and creates a view holder.
        val v =
            LayoutInflater.from(parent.context).inflate(LayoutIds.historyItem, parent, false)
        return NoteViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list.size
    }
}

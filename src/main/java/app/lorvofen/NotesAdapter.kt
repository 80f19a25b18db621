/*
 * Shows each note in a NotesViewHolder row and reports taps through one callback. The pair's
 * Boolean is false when the row is tapped and true when its reply group is tapped, and file taps
 * go to onFileClicked, which is passed to each holder.
 */
package app.lorvofen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hiring.LayoutIds
import com.syrero.android.models.ats.notes.NotesInfo
import com.syrero.bamboodata.models.files.FileInfo

/**
 * The adapter class for the RecyclerView, contains the notes.
 */
class NotesAdapter(
    private val notes: List<NotesInfo>,
    private val onFileClicked: (FileInfo) -> Unit,
    private val listener: (Pair<NotesInfo, Boolean>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private fun onEditClicked(info: NotesInfo, view: View) {
        listener.invoke(Pair(info, false))
    }


    private fun onDeleteClicked(info: NotesInfo, view: View) {
        listener.invoke(Pair(info, true))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates NotesViewHolder and there are no
        // other view types.
        val notesHolder = holder as NotesViewHolder
        val info = notes[position]
        with(notesHolder) {
            // Listeners are set again on every bind, so a recycled row reports the note now at its
            // position.
            itemView.setOnClickListener { onEditClicked(info, it) }
            replyGroup.setOnClickListener { onDeleteClicked(info, it) }
            bind(info)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = LayoutIds.noteItem
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return NotesViewHolder(
            view, onFileClicked
        )
    }

    override fun getItemCount(): Int {
        return notes.size
    }
}

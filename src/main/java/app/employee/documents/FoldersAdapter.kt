/*
 * Shows folders in a RecyclerView using FolderViewHolder cells and passes each tapped folder to
 * the listener. setFolders swaps the list that the count and binding read from.
 */
package app.employee.documents

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboodata.R
import com.syrero.android.models.files.Folder2
import com.syrero.bamboodata.sharedUI.views.DoubleLineCellWithIconAndDrillDown

class FoldersAdapter(folders: List<Folder2>, private val listener: (Folder2) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var folders: List<Folder2> = folders

    fun setFolders(folders: List<Folder2>) {
        this.folders = folders
    }

    override fun getItemCount(): Int = folders.size

    /**
     * Every position reports the same layout id, so onCreateViewHolder ignores viewType and always
     * builds one kind of cell.
     */
    override fun getItemViewType(position: Int) = R.layout.double_line_cell_with_icon_and_drill_down

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FolderViewHolder(DoubleLineCellWithIconAndDrillDown(parent.context))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val folder = folders[position]
        (holder as? FolderViewHolder)?.bind(folder)
        // Each bind replaces any earlier listener, so a recycled view reports the folder it now
        // shows.
        holder.itemView.setOnClickListener { listener(folder) }
    }
}

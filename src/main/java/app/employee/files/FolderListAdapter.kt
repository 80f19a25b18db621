/*
 * Shows folders in a RecyclerView, each in a single-line cell with a drill-down arrow, and routes
 * a tap to one of two callbacks. onBindViewHolder fills the cell through FolderViewHolder, then
 * attaches a new click listener that captures that row's folder.
 */
package app.employee.files

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboo.R
import com.syrero.android.models.files.Folder2
import com.syrero.bamboodata.sharedUI.views.SingleLineCellWithDrillDownArrow

/**
 * Reassigning folders triggers no notify call here.
 */
class FolderListAdapter(
    var folders: List<Folder2>,
    private val drillDownListener: (Folder2) -> Unit,
    private val selectFolderListener: (Folder2) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FolderViewHolder(SingleLineCellWithDrillDownArrow(parent.context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val folder = folders[position]

        if (holder is FolderViewHolder) {
            holder.bindFolder(folder)
        }

        // A folder without subfolders is selected, any other one is opened
        holder.itemView.setOnClickListener {
            // Only an explicit false selects the folder. For example, hasSubFolders = null or true
            // both call drillDownListener.
            if (folder.hasSubFolders != null && folder.hasSubFolders == false) {
                selectFolderListener(folder)
            } else {
                drillDownListener(folder)
            }
        }
    }

    /**
     * Every row reports the same view type, so all rows share one holder pool; onCreateViewHolder
     * builds the cell in code.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.layout_single_line_cell_with_indent
    }

    override fun getItemCount(): Int {
        return folders.size
    }
}

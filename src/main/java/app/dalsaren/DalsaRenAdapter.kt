/*
 * Shows a mixed list of file and folder items in a RecyclerView, with a file cell or a folder cell
 * for each item. getItemViewType picks the cell from the item's class, onCreateViewHolder builds
 * the matching holder, and onBindViewHolder fills it and sends taps to the file or folder
 * listener. setItems replaces the contents of the list passed to the constructor, so the adapter
 * shares that list and changes it.
 */
package app.dalsaren

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.fileviewer.FileDisplayType
import app.fileviewer.FileViewHolder
import app.util.matchParentWidth
import com.syrero.bamboodata.R
import com.syrero.android.models.files.BasicFileData
import com.syrero.android.models.files.FileData
import com.syrero.bamboodata.models.files.FileProgressData
import com.syrero.android.models.files.Folder2
import com.syrero.bamboodata.sharedFunctionality.files.FileCell
import com.syrero.bamboodata.sharedUI.views.DoubleLineCellWithIconAndDrillDown

class DalsaRenAdapter(
        private val list: MutableList<Any>,
        private val lifecycleOwner: LifecycleOwner,
        private val fileTapListener: (FileData) -> Unit,
        private val folderTapListener: (Folder2) -> Unit,
        private val uploadListener: (String) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the file type gets a folder holder, including
        // R.layout.adapter_basic_cell from getItemViewType.
        return if (viewType == FileViewHolder.viewType) {
            val fileCell = FileCell(parent.context).matchParentWidth()
            FileViewHolder(fileCell)
        } else {
            val folderCellView = DoubleLineCellWithIconAndDrillDown(parent.context).matchParentWidth()
            FolderViewHolder(folderCellView)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]

        when (holder) {
            is FileViewHolder -> {
                holder.bind(item as BasicFileData, FileDisplayType.Folder, lifecycleOwner, uploadListener)
                // The listener is set again on every bind because holders are reused, so a tap
                // always refers to the item bound last; only FileData items reach fileTapListener.
                holder.itemView.setOnClickListener { (item as? FileData)?.let { fileTapListener(it) } }
            }
            is FolderViewHolder -> {
                // Items that are neither FileData nor FileProgressData arrive here and must be
                // Folder2, or the cast throws.
                holder.bind(item as Folder2)
                holder.itemView.setOnClickListener { (item as? Folder2)?.let { folderTapListener(it) } }
            }
        }
    }

    override fun getItemCount(): Int = list.size

    override fun getItemViewType(position: Int): Int {
        val item = list[position]

        return if (item is FileData || item is FileProgressData )
                FileViewHolder.viewType
        else
            R.layout.adapter_basic_cell

    }

    fun setItems(items: List<Any>) {
        list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }
}

/*
 * Holds one FileCell for a RecyclerView row and passes every bind call straight through to it.
 */
package app.fileviewer

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboodata.LayoutIds2
import com.syrero.android.models.files.BasicFileData
import com.syrero.bamboodata.sharedFunctionality.files.FileCell

class FileViewHolder(private val cellView: FileCell) : RecyclerView.ViewHolder(cellView) {
	fun bind(file: BasicFileData, displayType: FileDisplayType, viewLifecycleOwner: LifecycleOwner, uploadCompleteListener: (String) -> Unit) {
		cellView.bind(file, displayType, viewLifecycleOwner, uploadCompleteListener)
	}
	
	companion object {
		private val DEFAULT_CELL_SIZE: Int = LayoutIds2.fileCell
		
		/**
		 * viewType carries the same layout id as DEFAULT_CELL_SIZE, taken from
		 * LayoutIds2.fileCell.
		 */
		val viewType = DEFAULT_CELL_SIZE
	}
}

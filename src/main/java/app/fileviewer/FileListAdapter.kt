/*
 * Shows a mutable list of files in FileCell views, binding each one as Standalone and passing taps
 * back through onFileClick. submitFiles swaps the list contents in place and redraws every row.
 */
package app.fileviewer

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.syrero.android.models.files.BasicFileData
import com.syrero.android.models.files.FileData
import com.syrero.bamboodata.sharedFunctionality.files.FileCell

class FileListAdapter(
	private var files: MutableList<BasicFileData>,
	private var lifecycleOwner: LifecycleOwner,
	private var onFileClick: (FileData) -> Unit,
	private var onUploadComplete: (String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	
	override fun getItemCount() = files.size
	
	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val data = files[position]
		(holder as? FileViewHolder)?.bind(data, FileDisplayType.Standalone, lifecycleOwner, onUploadComplete)
		// Every row gets a tap listener, but onItemClick forwards only FileData items, so taps on
		// other BasicFileData entries do nothing.
		holder.itemView.setOnClickListener { onItemClick(data, it) }
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val view = FileCell(parent.context)
		return FileViewHolder(view)
	}
	
	private fun onItemClick(data: BasicFileData, view: View) {
		if (data is FileData) {
			onFileClick(data)
		}
	}
	
	fun submitFiles(newFiles: List<BasicFileData>) {
		// Clears and refills the list handed to the constructor, so the caller's list object
		// changes too.
		files.clear()
		files.addAll(newFiles)
		notifyDataSetChanged()
	}
}

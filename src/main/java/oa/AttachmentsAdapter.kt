/*
 * Binds an array of files to plain TextView rows built in code, with no layout file, and reports
 * taps through the callback given at construction.
 */
package oa

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboodata.models.files.FileInfo

/** The attachments of an application, one row each; tapping a row opens its file. */
class AttachmentsAdapter(
    private val attachments: Array<FileInfo>,
    private val onSelected: (FileInfo) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = attachments.size

    /**
     * Each row is a bare TextView. Its padding is in raw pixels, so it does not scale with screen
     * density.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(48, 32, 48, 32) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val file = attachments[position]
        (holder.itemView as TextView).text = file.label
        // The listener is set again on every bind, so a recycled row reports the file now at its
        // position, not the one it showed before.
        holder.itemView.setOnClickListener { onSelected(file) }
    }
}

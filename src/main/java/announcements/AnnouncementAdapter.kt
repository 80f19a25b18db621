/*
 * Binds paged announcements to rows. Each row inflates a layout wrapped by AnnouncementViewHolder,
 * and a row click goes through markAsReadAndNotify to the onItemClick callback. Paging diffs items
 * by id and by equality.
 */
package announcements

import com.syrero.bamboo.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.syrero.android.models.announcements.Announcement

class AnnouncementAdapter(private val onItemClick: (String, Boolean) -> Unit) :
  PagingDataAdapter<Announcement, AnnouncementViewHolder>(DIFF_CALLBACK) {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    LayoutInflater.from(parent.context).inflate(R.layout.row_announcement, parent, false).let {
      AnnouncementViewHolder(it)
    }

  override fun onBindViewHolder(holder: AnnouncementViewHolder, position: Int) {
    val item = getItem(position)
    holder.onBind(item) { markAsReadAndNotify(item) }
  }

  companion object {
    private fun AnnouncementAdapter.markAsReadAndNotify(item: Announcement?) {
      item?.run {
        // The unread flag is read before markAsRead runs, so the callback gets the status the item
        // had before the click. A null flag counts as unread, and a null id skips only the
        // callback.
        item.id?.let { onItemClick.invoke(it.toInt().toString(), unread != false) }
        markAsRead()
      }
    }
    
    private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Announcement>() {
      override fun areItemsTheSame(oldItem: Announcement, newItem: Announcement) =
        oldItem.id == newItem.id
      override fun areContentsTheSame(oldItem: Announcement, newItem: Announcement) =
        oldItem == newItem
    }
  }
}

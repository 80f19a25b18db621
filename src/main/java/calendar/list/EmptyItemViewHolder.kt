/*
 * Shows an empty-state row's icon and message. The adapter creates it for the icon_text layout id
 * and binds it with an EmptyCalendarItem.
 */
package calendar.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconTextBinding2
import com.syrero.bamboo.R

class EmptyItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = IconTextBinding2.bind(view)

    fun bind(emptyItem: EmptyCalendarItem) {
        binding.iconView.setImage(emptyItem.iconResource)
        binding.titleView.text = emptyItem.text
    }

    companion object {
        val layoutResId = R.layout.icon_text
    }
}

/*
 * Binds a SettingsHeaderItem to the text frame layout, showing the message only when the title has
 * characters.
 */
package settings

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.selbetra.FrameTextBinding

class SettingsHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = FrameTextBinding.bind(view)

    fun bind(settingsItem: SettingsHeaderItem) {
        binding.apply {
            val title = settingsItem.title
            // Null and "" both take the GONE branch, so no blank text line is shown.
            if (!title.isNullOrEmpty()) {
                message.visibility = View.VISIBLE
                message.text = title
            } else {
                message.visibility = View.GONE
            }
        }
    }
}

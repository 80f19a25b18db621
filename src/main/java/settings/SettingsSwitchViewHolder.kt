/*
 * Binds a SettingsSwitchItem to a toggle view and wires the item's callback so code-driven updates
 * reach this view.
 */
package settings

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.selbetra.SwitchIncludeBinding

class SettingsSwitchViewHolder(view: View) :
    RecyclerView.ViewHolder(view) {

    private val binding = SwitchIncludeBinding.bind(view)

    private fun applyChecked(checked : Boolean) {
        binding.toggle.isChecked = checked
    }

    fun bind(settingsItem: SettingsSwitchItem) {
        binding.apply {
            val isChecked = settingsItem.state()
            // Detaching first stops the isChecked assignment from firing a listener left over from
            // the previous item bound to this recycled view.
            toggle.setOnCheckedChangeListener(null)
            toggle.isChecked = isChecked
            toggle.text = settingsItem.title
            toggle.setOnCheckedChangeListener(settingsItem.onCheckedChangeListener)
            // After this, updateChecked on the item sets this holder's toggle.
            settingsItem.setStateCallback(::applyChecked)
            settingsItem.setListenerEnabled(true)
            itemView.setBackgroundColor(Color.WHITE)
        }
    }
}

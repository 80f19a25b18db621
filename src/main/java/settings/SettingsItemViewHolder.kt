/*
 * Fills a RecyclerView row from a SettingsClickItem: title text tinted with the company color, and
 * a row click listener that runs the item's callback.
 */
package settings

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.selbetra.SettingsItemBinding
import com.syrero.bamboodata.controllers.CompanyController

class SettingsItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val binding = SettingsItemBinding.bind(view)

    fun bind(settingsItem: SettingsClickItem) {

        binding.title.text = settingsItem.title
        binding.title.setTextColor(CompanyController.companyColor)
        binding.row.setOnClickListener(settingsItem.clickListener)

        // Reset on every bind, so a recycled view shows white whatever background it had before.
        itemView.setBackgroundColor(Color.WHITE)
    }
}

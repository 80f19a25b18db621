/*
 * Fills the button row layout from a SettingsActionItem, tinting the title with the company colour
 * and showing or hiding the lower divider.
 */
package settings

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.selbetra.ButtonIncludeBinding
import com.syrero.bamboodata.controllers.CompanyController

class SettingsActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = ButtonIncludeBinding.bind(view)

    fun bind(settingsItem: SettingsActionItem) {
        binding.secondaryText.text = settingsItem.title

        binding.secondaryText.setTextColor(CompanyController.companyColor)

        binding.primaryText.text = settingsItem.subtitle

        // Only the confirm button gets the click listener, not the whole row.
        binding.confirmButton.setOnClickListener(settingsItem.onClickListener)
        val divider = binding.includedRow.root
        if (settingsItem.showLowerDivider) {
            divider.visibility = View.VISIBLE
        } else {
            divider.visibility = View.GONE
        }

        // The background is reset on every bind, so a recycled view always ends up white.
        itemView.setBackgroundColor(Color.WHITE)
    }
}

/*
 * Binds a month header row, showing the section's title and subtitle.
 */
package calendar.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HeaderRowBinding
import com.syrero.bamboodata.controllers.CompanyController

class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = HeaderRowBinding.bind(view)

    /**
     * The company color is read on every bind, so a changed color shows once the headers are bound
     * again.
     */
    fun bindSection(section: CalendarSection) {
        binding.titleText.text = section.title
        binding.subtitleText.text = section.subtitle

        binding.titleText.setTextColor(CompanyController.getCompanyColor())
        binding.subtitleText.setTextColor(CompanyController.getCompanyColor())
    }
}

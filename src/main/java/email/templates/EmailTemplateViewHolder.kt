/*
 * Fills one template row from an EmailInfoV1 with its name, subject and message text. It also sets
 * a company-coloured selection icon and a title colour, both chosen by a selected flag that the
 * adapter sets first.
 */
package email.templates

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.configuration.ColorResolver.getResourceValue
import hiring.ColorIds
import hiring.IconRes
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.ats.EmailInfoV1
import app.ui.binding.EmailTemplateItemBinding

/**
 * A class used as a view holder for available email templates.
 */
class EmailTemplateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = EmailTemplateItemBinding.bind(itemView)
    /**
     * This flag is read only inside bind, so setSelected has to run before bind for a change to
     * show.
     */
    private var isSelected: Boolean = false

    fun bind(emailInfoV1: EmailInfoV1?) {
        // A null template leaves the row's views as they were.
        if (emailInfoV1 != null) {
            binding.templateName.text = emailInfoV1.templateName
            binding.subject.text = emailInfoV1.subject
            binding.message.text = emailInfoV1.message

            binding.selectionIcon.setImageTint(CompanyController.companyColor)
            binding.selectionIcon.setImage(if (isSelected) IconRes.selectedIcon else IconRes.unselectedIcon)

            // A selected row's title takes the company colour; any other row uses the unselected
            // text colour resource.
            binding.templateName.setTextColor(if (isSelected) CompanyController.companyColor else getResourceValue(itemView.context, ColorIds.unselectedText))
        }
    }

    fun setSelected(selected: Boolean) {
        isSelected = selected
    }
}

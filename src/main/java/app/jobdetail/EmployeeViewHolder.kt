/*
 * Fills one employee row from an EmployeeInfo: name, job title, avatar and a separator the caller
 * turns on or off. The companion values give the adapter this row's view type and the layout to
 * inflate.
 */
package app.jobdetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.loadImage
import hiring.LayoutIds
import com.syrero.android.models.EmployeeInfo
import app.ui.binding.EmployeeItemBinding

class EmployeeViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        // spacing is used as the view type, spacingAlias as the layout to inflate
        val spacing = LayoutIds.employeeItem
        val spacingAlias = spacing
    }

    private val binding = EmployeeItemBinding.bind(itemView)

    fun bindEmployee(employee: EmployeeInfo, showSeparator: Boolean) {
        binding.nameText.text = employee.displayName
        // A null jobTitle or label sets null text, which a TextView shows as empty.
        binding.jobTitleText.text = employee.jobTitle?.label
        binding.avatarImage.loadImage(employee.avatar)
        binding.separator.visibility = if (showSeparator) View.VISIBLE else View.GONE
    }
}

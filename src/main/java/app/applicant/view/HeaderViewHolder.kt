/*
 * Binds a section header row, showing its label in the company colour.
 */
package app.applicant.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboodata.controllers.CompanyController
import app.ui.binding.HeaderItemBinding
import hiring.LayoutIds

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = HeaderItemBinding.bind(itemView)
    companion object {
        const val goneVisibility = View.GONE
        val viewTypeId = LayoutIds.headerItem
        val layoutId = viewTypeId
    }
    fun bindHeader(label: String?){
        // A null label changes nothing, so a recycled header keeps its previous text.
        label?.let { name ->
            binding.label.setTextColor(CompanyController.getCompanyColor())
            binding.label.text = name
        }
    }
}

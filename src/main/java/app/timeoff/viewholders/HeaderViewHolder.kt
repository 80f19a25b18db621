package app.timeoff.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.timeoff.adapters.TimeOffHeader
import app.ui.binding.VectorRowBinding
import com.syrero.bamboodata.controllers.CompanyController

class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object

    private val binding: VectorRowBinding = VectorRowBinding.bind(view)

    /**
     * Company colour is applied once when the holder is created, not on each bind.
     */
    init {
        binding.text.setTextColor(CompanyController.getCompanyColor())
        binding.icon.setImageTint(CompanyController.getCompanyColor())
    }

    fun bind(header: TimeOffHeader) {
        // A null resource clears the label or hides the icon so a recycled holder shows no previous content.
        binding.text.text = header.stringSrc?.let { itemView.context.getString(it) }
        binding.icon.visibility = if (header.imageSrc != null) View.VISIBLE else View.INVISIBLE
        header.imageSrc?.let { binding.icon.setImage(it) }
    }
}

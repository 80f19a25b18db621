/*
 * Binds a drill row: the label, an optional value and an optional icon from a CandidateInfoField,
 * with a bold label and a company-colour tint when the flags ask for them. Each optional part is
 * hidden when absent, so a recycled view does not keep the last row's content.
 */
package app.applicant.view

import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.applicants.CandidateInfoField
import com.syrero.bamboodata.controllers.CompanyController
import app.ui.binding.DrillItemBinding
import hiring.LayoutIds

class DrillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = DrillItemBinding.bind(itemView)

    companion object {
        const val goneVisibility = View.GONE
        val viewTypeId = LayoutIds.drillItem
        val layoutId = viewTypeId
    }

    /**
     * A null info leaves the view as it was last bound.
     */
    fun bindDrill(info: CandidateInfoField?){
        info?.let { candidateInfo ->
            binding.label.text = candidateInfo.label
            val value = candidateInfo.value
            if( value != null){
                binding.value.visibility = View.VISIBLE
                binding.value.text = value
            } else {
                binding.value.visibility = goneVisibility
            }
            // Both typefaces are set explicitly so a recycled bold label is reset.
            if (candidateInfo.shouldBoldLabel) {
                binding.label.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            }
            else{
                binding.label.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            }
            candidateInfo.icon?.let{
                val icon = it.toInt()
                binding.icon.visibility = View.VISIBLE
                // shouldTintIcon is nullable, and null counts as false.
                if(candidateInfo.shouldTintIcon == true){
                    binding.icon.setImageTint(CompanyController.getCompanyColor())
                }
                binding.icon.setImage(icon)
            } ?: run {
                binding.icon.visibility = goneVisibility
            }
        }
    }
}

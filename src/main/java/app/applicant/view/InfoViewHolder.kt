/*
 * Binds an info row: the label, the value, an optional tinted icon with an action icon shown only
 * for phone rows, and, for website rows, a company-coloured value that opens a link when tapped.
 * Contact actions hide the icon area. Every branch sets visibility, colour and click listener, so
 * a recycled view does not carry over another row's state.
 */
package app.applicant.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.applicants.CandidateInfoField
import app.applicants.HistoryEventType
import app.configuration.ColorResolver.getResourceValue
import app.util.openUrl
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.controllers.CompanyController
import app.ui.binding.InfoItemBinding
import hiring.ColorIds
import hiring.LayoutIds

class InfoViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Public because the adapter checks the visibility of icon and actionIcon after binding to
     * decide which listeners to attach.
     */
    val binding = InfoItemBinding.bind(itemView)

    companion object {
        const val goneVisibility = View.GONE
        val viewTypeId = LayoutIds.infoItem
        val layoutId = viewTypeId

        private fun openWebsiteLink(candidateInfo: CandidateInfoField, infoHolder: InfoViewHolder, view: View){
            candidateInfo.actionValues?.let {
                // Only the first pair is read, and first() throws NoSuchElementException on an
                // empty list. The link opens only if the key is web_key and the value is a String.
                val websiteItem = it.first()
                if(websiteItem.first == "web_key"){
                    val action = websiteItem.second as? String
                    action?.let {
                        infoHolder.itemView.context.openUrl(it)
                    }
                }
            }
        }
    }

    /**
     * Message and e-mail actions hide the whole icon container; a phone row shows its icon and the
     * message action.
     */
    fun isContactType(type: HistoryEventType): Boolean {
        return (type == HistoryEventType.MESSAGE || type == HistoryEventType.EMAIL)
    }

    fun bindCandidateInfo(candidateInfo: CandidateInfoField?){
        candidateInfo?.let { candidateInfo ->
            binding.label.text = candidateInfo.label
            // Set even when null, so old text does not remain.
            binding.value.text = candidateInfo.value
            // The action icon sits outside the container; a recycled phone row must not leave it shown.
            binding.actionIcon.visibility = goneVisibility
            candidateInfo.action?.let { action ->
                if(isContactType(action)){
                    //We can just leave this gone.
                    binding.iconContainer.visibility = goneVisibility
                }
                else {
                    // Reached for any action that is not a contact type, such as PHONE or WEBSITE;
                    // without an icon the container is hidden.
                    candidateInfo.icon?.let {
                        val icon = it.toInt()
                        binding.iconContainer.visibility = View.VISIBLE
                        binding.icon.setImage(BambooApplication.getInstance().getDrawable(icon))
                        binding.icon.setImageTint(CompanyController.getCompanyColor())
                        binding.actionIcon.visibility = if(candidateInfo.action == HistoryEventType.PHONE) View.VISIBLE else goneVisibility
                        binding.actionIcon.setImageTint(CompanyController.getCompanyColor())
                    } ?: run {
                        binding.iconContainer.visibility = goneVisibility
                    }
                }
            } ?: run {
                binding.iconContainer.visibility = goneVisibility
            }
            if(candidateInfo.action == HistoryEventType.WEBSITE){
                binding.value.setTextColor(CompanyController.getCompanyColor())
                binding.value.setOnClickListener {
                    openWebsiteLink(candidateInfo, this, it)
                }
            } else {
                binding.value.setTextColor(getResourceValue(itemView.context, ColorIds.text))
                // Clearing the listener stops a recycled website row from still opening its link.
                binding.value.setOnClickListener(null)
            }
        }
    }
}

/*
 * Binds the job posting link row. A tap opens the link, and a long press copies it to the
 * clipboard and briefly fades the title out and back in. Both the title and the icon take the
 * company color.
 */
package app.jobdetail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.fadeTo
import app.util.openUrl
import hiring.AppStrings
import hiring.LayoutIds
import com.syrero.bamboodata.controllers.CompanyController
import app.ui.binding.LinkItemBinding

class LinkViewHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        // spacing is used as the view type, spacingAlias as the layout to inflate
        val spacing = LayoutIds.linkItem
        val spacingAlias = spacing
    }

    private val binding = LinkItemBinding.bind(itemView)

    private fun copyLinkToClipboard(postingUrl: String) {
        binding.linkSubtitle.text = itemView.context.getString(AppStrings.linkCopied)
        // The fade back in runs from fadeTo's callback, so it starts only after the fade out.
        binding.linkTitle.fadeTo(0f, 0.1f) { fadeInLinkTitle() }
        (itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
            ClipData.newPlainText(
                "Job Link",
                postingUrl
            )
        )
    }

    private fun fadeInLinkTitle() {
        binding.linkTitle.fadeTo(1f, 0.2f)
    }

    fun bindLink(link: String?) {
        if (link != null) {
            binding.linkTitle.text = link
            itemView.setOnClickListener {
                itemView.context.openUrl(link)
            }
            itemView.setOnLongClickListener {
                copyLinkToClipboard(link)
                // Returning true consumes the long press, so the click listener does not also open
                // the link.
                true
            }
        } else {
            binding.linkTitle.text = itemView.context.getString(AppStrings.noJobLink)
            binding.linkSubtitle.text = ""
        }

        // Applied in both branches, so the link and no-link states share the company color.
        binding.linkTitle.setTextColor(CompanyController.companyColor)
        binding.linkIcon.setImageTint(CompanyController.companyColor)
    }
}

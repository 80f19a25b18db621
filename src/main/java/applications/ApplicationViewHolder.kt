/*
 * Fills one application row with the job title, status label, relative applied date and rating,
 * and colors the title by whether the application is open.
 */
package applications

import android.view.View
import com.syrero.android.models.ats.Application
import app.ui.binding.ItemApplicationBinding
import hiring.ColorIds
import hiring.LayoutIds
import app.util.formatRelativeTime
import app.util.getResourceValue

class ApplicationViewHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
    private val binding = ItemApplicationBinding.bind(itemView)

    companion object {
        // Layout resource inflated for each row
        private val defaultColorRes = LayoutIds.itemApplication
        val openColorRes = defaultColorRes
    }

    fun bind(appInfo: Application) {
        binding.jobTitle.text = appInfo.job?.title?.label
        binding.applicationStatus.text = appInfo.status?.label
        // A null applied date sets the text to null instead of formatting anything.
        binding.appliedDate.text = appInfo.appliedDate?.let {
            it.formatRelativeTime(itemView.context)
        }
        appInfo.rating?.let {
            // The value passes through an Int, so the bar only gets whole numbers; a null rating
            // resets it to 0 so a recycled row never keeps the previous rating.
            binding.ratingBar.rating = it.toInt().toFloat()
        } ?: run { binding.ratingBar.rating = 0f }
        binding.jobTitle.setTextColor(
            itemView.context.getResourceValue(
                if (appInfo.isOpen) ColorIds.openText else ColorIds.closedText
            ))
    }
}

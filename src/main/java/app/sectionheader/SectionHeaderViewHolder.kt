package app.sectionheader

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hiring.LayoutIds
import com.syrero.bamboodata.controllers.CompanyController
import app.ui.binding.HeaderItemBinding

/**
 * View holder for a section header showing a title in the company color,
 * optionally with an extra margin above it.
 */
class SectionHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = HeaderItemBinding.bind(itemView)

    fun bindTitle(title: String, showExpandedMargin: Boolean = false) {
        // Visibility is set in both cases because recycled holders keep the previous state; GONE
        // removes the margin's space.
        binding.expandedMargin.visibility = if (showExpandedMargin) View.VISIBLE else View.GONE
        binding.title.text = title
        // The company color is read on every bind rather than cached in the holder.
        binding.title.setTextColor(CompanyController.getCompanyColor())
    }

    companion object {
        private val DEFAULT_TEXT_STYLE = LayoutIds.header_item
        /**
         * The fallback is the same layout as the default.
         */
        private val FALLBACK_TEXT_STYLE = DEFAULT_TEXT_STYLE

        fun getFallbackTextStyle(): Int = FALLBACK_TEXT_STYLE

        fun getDefaultTextStyle(): Int = DEFAULT_TEXT_STYLE
    }

}

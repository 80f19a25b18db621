package app.common.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.selbetra.SectionHeaderBinding
import com.syrero.bamboodata.LayoutIds
import listitems.ReviewPeriodHeaderViewState

/**
 * View holder that displays a section header.
 */
class SectionHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val binding = SectionHeaderBinding.bind(view)
    /**
     * Only the header's title is shown.
     */
    fun bind(header: ReviewPeriodHeaderViewState) {
        binding.headerText.setText(header.title)
    }

    companion object {
        val DEFAULT_SPACING = LayoutIds.spacing
        /**
         * Has the same value as DEFAULT_SPACING. Both read LayoutIds.spacing once.
         */
        val HEADER_SPACING = DEFAULT_SPACING
    }
}

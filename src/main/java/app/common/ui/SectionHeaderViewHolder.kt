package app.common.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.selbetra.SectionHeaderBinding
import com.syrero.bamboodata.LayoutIds
import com.syrero.bamboodata.R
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

        /** The header's layout; adapters also use it as the header's view type. */
        val layoutRes = R.layout.section_header
        val viewType = layoutRes
    }
}

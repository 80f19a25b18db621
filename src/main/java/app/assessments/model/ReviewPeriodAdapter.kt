/*
 * Shows a flat list of review periods, dividers and headers in a RecyclerView. The type of each
 * row comes from the item's class and is the layout id that onCreateViewHolder switches on.
 * Binding marks the row whose id matches currentlySelectedId and tells each period row whether it
 * ends its section, judged by the item that follows it. Every row except headers forwards taps to
 * listener with its item.
 */
package app.assessments.model

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.fields.display.DividerStyleModel
import app.tables.displaymodels.VerticalDivider
import app.tables.DividerViewHolder
import app.ui.headers.ReviewPeriodHeaderViewHolder
import app.ui.headers.ReviewPeriodHeaderViewState
import com.syrero.bamboo.R
import com.syrero.android.models.performance.assessments.ReviewPeriodDetail
import com.syrero.android.models.performance.assessments.ReviewPeriodHeaderItem
import com.syrero.android.models.performance.assessments.ReviewPeriodItem

class ReviewPeriodAdapter(
    private var reviewPeriods: List<ReviewPeriodItem>,
    private var currentlySelectedId: String?,
    private val listener: (ReviewPeriodItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val periodItem = reviewPeriods[position]
        // Compared through toString, so the id's text must equal the stored selection; a null
        // selection never matches.
        val isSelected = periodItem.id.toString() == currentlySelectedId
        val lastInList = reviewPeriods.last() == periodItem
        // No next item is read for the final element, which keeps position + 1 in range.
        val pastFirstLevelList: ReviewPeriodItem? = if (lastInList) null else reviewPeriods[position + 1]
        // True when nothing follows or the next item is not a DividerStyleModel; for period,
        // divider, period the first gets false and the last gets true.
        val isLastInSection: Boolean = pastFirstLevelList !is DividerStyleModel
        when (holder) {
            is PeriodViewHolder -> {
                holder.bind(periodItem as? ReviewPeriodDetail, isSelected, isLastInSection)
            }
            is DividerViewHolder -> {
                // Items with the divider view type must be VerticalDivider, because this cast
                // throws ClassCastException otherwise.
                holder.bindDivider(periodItem as VerticalDivider)
            }
            is ReviewPeriodHeaderViewHolder -> {
                val headerItem = periodItem as? ReviewPeriodHeaderItem
                holder.bind(ReviewPeriodHeaderViewState(headerItem?.name, headerItem?.drawable))
            }
        }

        // Each bind replaces the earlier listener, so a tap reports the item now shown in the row;
        // header rows get no listener.
        if (periodItem !is ReviewPeriodHeaderItem) {
            holder.itemView.setOnClickListener {
                listener.invoke(periodItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)

        // Any view type other than the two layout ids falls to the header holder, matching the
        // else branch in getItemViewType.
        return when (viewType) {
            R.layout.review_period_cell -> {
                val detailCellView = layoutInflater.inflate(R.layout.review_period_cell, parent, false)
                PeriodViewHolder(detailCellView)
            }
            R.layout.divider_style_holder -> {
                val dividerView = layoutInflater.inflate(R.layout.divider_style_holder, parent, false)
                DividerViewHolder(dividerView)
            }
            else -> {
                val headerView = layoutInflater.inflate(ReviewPeriodHeaderViewHolder.layoutId(), parent, false)
                ReviewPeriodHeaderViewHolder(headerView)
            }
        }
    }

    override fun getItemCount(): Int {
        return reviewPeriods.size
    }

    override fun getItemViewType(position: Int): Int {
        // ReviewPeriodDetail is tested first, so an item that is also a DividerStyleModel gets the
        // period cell.
        return when (reviewPeriods[position]) {
            is ReviewPeriodDetail -> R.layout.review_period_cell
            is DividerStyleModel -> R.layout.divider_style_holder
            else -> ReviewPeriodHeaderViewHolder.viewType()
        }
    }
}

/*
 * Shows recently viewed items under a single "Recently Viewed" header. Position 0 is the header,
 * and every later position maps to the item at position minus one. Each item becomes an
 * application row when it carries an application and a job row otherwise. Tapping either kind
 * passes the whole RecentlyViewedItem to the caller's listener.
 */
package ats.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sectionheader.SectionHeaderViewHolder
import com.syrero.android.models.ats.RecentlyViewedItem

internal class RecentlyViewedAdapter(
    private val recentlyViewedResponse: List<RecentlyViewedItem>,
    private val listener: (RecentlyViewedItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    override fun getItemCount(): Int {
        // One extra row for the header, so an empty list still shows the header alone.
        return recentlyViewedResponse.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            // The value returned by SectionHeaderViewHolder.getDefaultTextStyle() serves as the
            // header's view type, and onCreateViewHolder matches on the same call.
            return SectionHeaderViewHolder.getDefaultTextStyle()
        } else {
            val item = recentlyViewedResponse[position - 1]
            if (item.application != null) {
                return ApplicationViewHolder.viewTypeId
            }

            // Any item without an application is treated as a job, so such an item must carry a
            // job for the job!! in onBindViewHolder to succeed.
            return JobViewHolder.viewTypeId
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder

        when (viewType) {
            SectionHeaderViewHolder.getDefaultTextStyle() -> {
                viewHolder = SectionHeaderViewHolder(
                    inflater.inflate(
                        SectionHeaderViewHolder.getFallbackTextStyle(),
                        parent,
                        false
                    )
                )
            }
            ApplicationViewHolder.viewTypeId -> {
                viewHolder = ApplicationViewHolder(
                    inflater.inflate(
                        ApplicationViewHolder.layoutResId,
                        parent,
                        false
                    )
                )
            }
            else -> {
                // Every view type other than the header and application types is built here.
                viewHolder = JobViewHolder(
                    inflater.inflate(
                        JobViewHolder.layoutResId,
                        parent,
                        false
                    )
                )
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ApplicationViewHolder) {
            // Shifts by one to skip the header row, so position 1 binds the first list item.
            val item = recentlyViewedResponse[position - 1]
            val application = item.application!!

            holder.bindApplication(application)
            holder.itemView.setOnClickListener { view: View ->
                this.onApplicationClick(
                    item,
                    view
                )
            }
        } else if (holder is SectionHeaderViewHolder) {
            holder.bindTitle("Recently Viewed")
        } else if (holder is JobViewHolder) {
            val item = recentlyViewedResponse[position - 1]
            val job = item.job!!

            holder.bindJob(job)
            holder.itemView.setOnClickListener { view: View ->
                this.onJobClick(
                    item,
                    view
                )
            }
        }
    }

    /**
     * The clicked view is not used, and both click handlers forward the same item to the listener.
     */
    private fun onApplicationClick(recentlyViewed: RecentlyViewedItem, ignoredView: View) {
        listener.invoke(recentlyViewed)
    }

    private fun onJobClick(recentlyViewed: RecentlyViewedItem, ignoredView: View) {
        listener.invoke(recentlyViewed)
    }
}

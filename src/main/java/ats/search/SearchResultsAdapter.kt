/*
 * Renders a flat mixed list in which String entries are section headers, Application entries are
 * candidate rows and JobInfo entries are job rows, the shape that SearchViewModel's flattening
 * produces. The item's runtime type picks the view type, and the view type picks the holder to
 * inflate. Binding casts the item back to the type its holder expects, then wires taps to pass the
 * raw item to the listener.
 */
package ats.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sectionheader.SectionHeaderViewHolder
import com.syrero.android.models.ats.Application
import com.syrero.android.models.ats.JobInfo

internal class SearchResultsAdapter(
    private val searchResponse: List<Any>,
    private val listener: (Any) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    override fun getItemCount(): Int {
        // No header row is added here, unlike the recently viewed list, because headers come from
        // the data itself.
        return searchResponse.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = searchResponse[position]
        // For example, ["Candidates", app1, "Openings", job1] yields header, application, header
        // and job view types.
        return if (item is String) {
            SectionHeaderViewHolder.getDefaultTextStyle()
        } else if (item is Application) {
            ApplicationViewHolder.viewTypeId
        } else if (item is JobInfo) {
            JobViewHolder.viewTypeId
        } else {
            -1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val view: View

        val viewHolder: RecyclerView.ViewHolder

        when (viewType) {
            SectionHeaderViewHolder.getDefaultTextStyle() -> {
                view = inflater.inflate(SectionHeaderViewHolder.getFallbackTextStyle(), parent, false)
                viewHolder = SectionHeaderViewHolder(view)
            }
            ApplicationViewHolder.viewTypeId -> {
                view = inflater.inflate(ApplicationViewHolder.layoutResId, parent, false)
                viewHolder = ApplicationViewHolder(view)
            }
            else -> {
                view = inflater.inflate(JobViewHolder.layoutResId, parent, false)
                viewHolder = JobViewHolder(view)
            }
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions index the list directly, since headers are part of the data.
        val item = searchResponse[position]
        if (holder is SectionHeaderViewHolder) {
            holder.bindTitle(item as String)
        } else if (holder is ApplicationViewHolder) {
            holder.bindApplication(item as Application)
            holder.itemView.setOnClickListener { view: View ->
                onApplicationClick(
                    item,
                    view
                )
            }
        } else if (holder is JobViewHolder) {
            holder.bindJob(item as JobInfo)
            holder.itemView.setOnClickListener { view: View ->
                onJobClick(
                    item,
                    view
                )
            }
        }
    }

    /**
     * The listener receives the same Application or JobInfo object that was bound, so callers must
     * check its type.
     */
    private fun onApplicationClick(item: Any, ignoredView: View) {
        listener.invoke(item)
    }

    private fun onJobClick(item: Any, ignoredView: View) {
        listener.invoke(item)
    }
}

/*
 * Shows a job's detail list as link, section header and employee rows. getItemViewType maps each
 * item's class to a view type. onCreateViewHolder turns that type back into a holder over its
 * inflated layout. onBindViewHolder then hands the item's data to that holder.
 */
package app.jobdetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.sectionheader.SectionHeaderViewHolder
import com.syrero.android.models.EmployeeInfo
import java.net.URL

class JobDetailAdapter(
    jobDetailList: List<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = jobDetailList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            SectionHeaderViewHolder.getDefaultTextStyle() -> {
                SectionHeaderViewHolder(
                    layoutInflater.inflate(
                        SectionHeaderViewHolder.getFallbackTextStyle(),
                        parent,
                        false
                    )
                )
            }

            LinkViewHolder.spacing -> {
                LinkViewHolder(
                    layoutInflater.inflate(
                        LinkViewHolder.spacingAlias,
                        parent,
                        false
                    )
                )
            }

            else -> {
                EmployeeViewHolder(
                    layoutInflater.inflate(
                        EmployeeViewHolder.spacingAlias,
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val data = items[position]
        // Any other class gets -1, and onCreateViewHolder's else branch turns that into an
        // employee holder.
        return when (data) {
            is URL -> LinkViewHolder.spacing
            is SectionHeader -> SectionHeaderViewHolder.getDefaultTextStyle()
            is EmployeeInfo -> EmployeeViewHolder.spacing
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LinkViewHolder) {
            // URL.toString returns the full URL text, which the holder shows and opens.
            holder.bindLink(items[position].toString())
        } else if (holder is SectionHeaderViewHolder) {
            val entry = items[position] as? SectionHeader
            holder.bindTitle(entry?.title ?: "", entry?.includeExtraPadding ?: false)
        } else if (holder is EmployeeViewHolder) {
            // the employee right after the first section header is shown without a separator
            val leadPosition = items.indexOfFirst { it is SectionHeader } + 1
            // Example: for [URL, header, lead, header, c1, c2] the first header is at 1, so
            // leadPosition is 2 and only the lead has no separator. With no header, indexOfFirst
            // gives -1 and leadPosition is 0. The cast throws for any item of another class that
            // fell through to an employee holder.
            holder.bindEmployee(items[position] as EmployeeInfo, position != leadPosition)
        }
    }
}

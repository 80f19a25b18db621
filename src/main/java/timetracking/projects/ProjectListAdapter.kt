/*
 * Shows a mixed list of project or task rows and section headers in a RecyclerView that supports
 * sticky headers, with each row's type decided by an instance check on the list element. A click
 * on a row reaches selectItem through the row holder. For a row without tasks, selectItem keeps at
 * most one row selected, redraws the whole list and reports the new selection or null to the
 * listener.
 */
package timetracking.projects

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.SectionHeaderViewHolder
import com.syrero.bamboodata.models.timeTracking.ProjectDataInterface
import com.syrero.bamboodata.models.timeTracking.ProjectInfo
import com.syrero.stickyHeaders.StickyHeaderAdapter
import listitems.ReviewPeriodHeaderViewState as HeaderWrapper

/**
 * The list may hold only ProjectDataInterface rows and HeaderWrapper headers. Any other element
 * gets the header view type and then fails the HeaderWrapper cast in onBindViewHolder.
 */
internal class ProjectListAdapter(
    private val context: Context,
    private val list: List<Any>,
    private val listener: (ProjectDataInterface?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaderAdapter {

    /**
     * The row holder has already flipped currentlySelected on rows without tasks, so this method
     * sees the state after the click. A project with tasks is forwarded unchanged.
     */
    private fun selectItem(item: Any, adapter: ProjectListAdapter, selectedItem: ProjectDataInterface) {
        val info: ProjectInfo? = if (item is ProjectInfo) {
            item as? ProjectInfo
        } else {
            null
        }
        if (info?.hasTasks == true) {
            adapter.listener.invoke(selectedItem)
        } else {
            val items: Iterable<Any> = adapter.list
            val list = ArrayList<Any>()
            for (element in items) {
                // Example: A is selected and B is tapped, so B is now true and this keeps every
                // element except B, which clears A. If B is tapped again, B is now false and only
                // B is kept.
                if (if (selectedItem.currentlySelected) element != selectedItem else element == selectedItem) {
                    list.add(element)
                }
            }
            val collection = ArrayList<Unit>(list.size)
            for (element in list) {
                val dataItem: ProjectDataInterface? = if (element is ProjectDataInterface) {
                    element as? ProjectDataInterface
                } else {
                    null
                }
                // Headers are not ProjectDataInterface, so the cast gives null and they are
                // skipped.
                dataItem?.currentlySelected = false
                collection.add(Unit)
            }
            // A full refresh is needed because the row that was previously checked may be anywhere
            // in the list.
            adapter.notifyDataSetChanged()
            // A row that was just deselected reports null, meaning nothing is selected.
            adapter.listener.invoke(if (!selectedItem.currentlySelected) null else selectedItem)
        }
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: Any = list[position]
        if (holder is ProjectRowViewHolder) {
            holder.bindItem(item as ProjectDataInterface,
                    { dataItem -> selectItem(item, this, dataItem) })
        } else if (holder is SectionHeaderViewHolder) {
            holder.bind(item as HeaderWrapper)
        }
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        // The row layout resource doubles as the row view type, and any other view type builds a
        // header holder.
        if (viewType == ProjectRowViewHolder.LAYOUT_RES) {
            viewHolder = ProjectRowViewHolder(inflater.inflate(ProjectRowViewHolder.LAYOUT_RES, parent, false))
        } else {
            viewHolder = SectionHeaderViewHolder(inflater.inflate(SectionHeaderViewHolder.layoutRes, parent, false))
        }
        return viewHolder
    }

    public override fun getItemCount(): Int {
        return list.size
    }

    public override fun getItemViewType(position: Int): Int {
        return if (list[position] is ProjectDataInterface) ProjectRowViewHolder.LAYOUT_RES else SectionHeaderViewHolder.viewType
    }

    /**
     * Header positions are the HeaderWrapper elements, which are the same elements bound as
     * section headers.
     */
    public override fun isHeader(position: Int): Boolean {
        return list[position] is HeaderWrapper
    }
}

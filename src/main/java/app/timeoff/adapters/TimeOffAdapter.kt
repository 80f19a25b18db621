/*
 * Shows a mixed list of time-off rows in a RecyclerView. getItemViewType maps each item's class to
 * a view type, onCreateViewHolder maps that type to a holder and layout, and onBindViewHolder
 * picks a branch by holder class and casts the item to the matching wrapper. Adding an item class
 * needs matching cases in all three methods. items is a plain var, so replacing it does not by
 * itself notify the RecyclerView.
 */
package app.timeoff.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboo.R
import app.timeoff.TimeOffClickListener
import app.timeoff.viewholders.BasicViewHolder
import app.timeoff.viewholders.CalendarItemViewHolder
import app.timeoff.viewholders.DividerViewHolder
import app.timeoff.viewholders.HeaderViewHolder
import app.timeoff.viewholders.PlaceholderViewHolder
import app.timeoff.viewholders.TimeOffRequestViewHolder
import app.timeoff.viewholders.TimeOffRequestViewHolder2
import app.timeoff.viewholders.TimeOffTypeListViewHolder

// View type of header rows; differs from the layout the header inflates
private const val HEADER_VIEW_TYPE = 2132213932

class TimeOffAdapter (
    var items: List<Any>,
    private val listener: TimeOffClickListener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Most view types are layout ids, so each case inflates the same layout it is keyed by.
        // HistoryTimeOffRequest items and any unmatched type land in the else branch.
        val view = when (viewType) {
            R.layout.view_list_time_off_types -> TimeOffTypeListViewHolder(inflater.inflate(R.layout.view_list_time_off_types, parent, false))
            R.layout.data_item_time_off_upcoming -> TimeOffRequestViewHolder2(inflater.inflate(R.layout.data_item_time_off_upcoming, parent, false))
            R.layout.data_item_calendar_holiday -> CalendarItemViewHolder(inflater.inflate(R.layout.data_item_calendar_holiday, parent, false))
            R.layout.data_item_divider -> DividerViewHolder(inflater.inflate(R.layout.data_item_divider, parent, false))
            R.layout.data_item_basic -> BasicViewHolder(inflater.inflate(R.layout.data_item_basic, parent, false))
            R.layout.data_item_placeholder -> PlaceholderViewHolder(inflater.inflate(R.layout.data_item_placeholder, parent, false))
            HEADER_VIEW_TYPE -> HeaderViewHolder(inflater.inflate(R.layout.time_off_header, parent, false))
            // History rows have no own case and reuse the upcoming request layout
            else -> TimeOffRequestViewHolder(inflater.inflate(R.layout.data_item_time_off_upcoming, parent, false))
        }

        return view
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        // Each cast throws ClassCastException if the item is not the wrapper its view type
        // implies, so the holder checks here must stay in step with getItemViewType. Divider,
        // basic and placeholder holders have no branch and keep their layout as inflated.
        if (holder is TimeOffTypeListViewHolder) {
            item as TimeOffTypesItem
            holder.bind(item.timeOffTypes, listener)
        } else if (holder is TimeOffRequestViewHolder2) {
            item as UpcomingTimeOffRequest
            holder.bind(item.timeOffRequest, listener)
            // Only rows flagged isLast get hideOverlay. The adapter reads this flag but never sets
            // it, so whoever builds items must set it.
            if (item.isLast) {
                holder.hideOverlay()
            }
        } else if (holder is CalendarItemViewHolder) {
            item as UpcomingCalendarItem
            holder.bind(item.calendarItem)
            if (item.isLast) {
                holder.hideOverlay()
            }
        } else if (holder is TimeOffRequestViewHolder) {
            item as HistoryTimeOffRequest
            holder.bind(item.timeOffRequest, listener)
            if (item.isLast) {
                holder.hide()
            }
        } else if (holder is HeaderViewHolder) {
            item as TimeOffHeader
            holder.bind(item)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Checks run in order and the first matching class wins. An item of any other class gets
     * INVALID_TYPE, which onCreateViewHolder sends to the else branch, and binding it then fails
     * the HistoryTimeOffRequest cast.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]

        return when {
            item is TimeOffHeader -> HEADER_VIEW_TYPE
            item is UpcomingTimeOffRequest -> R.layout.data_item_time_off_upcoming
            item is UpcomingCalendarItem -> R.layout.data_item_calendar_holiday
            item is HistoryTimeOffRequest -> R.layout.display_item_time_off_history
            item is TimeOffTypesItem -> R.layout.view_list_time_off_types
            item is DividerItem -> R.layout.data_item_divider
            item is BasicItem -> R.layout.data_item_basic
            item is PlaceholderItem -> R.layout.data_item_placeholder
            else -> RecyclerView.INVALID_TYPE
        }
    }
}

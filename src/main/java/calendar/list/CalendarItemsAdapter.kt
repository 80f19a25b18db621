/*
 * Adapts a data source's mixed item list to a RecyclerView, using each holder's layout resource id
 * as its view type. getItemViewType maps an item's class to a layout id, onCreateViewHolder maps
 * that id back to a holder, and onBindViewHolder casts the item according to the holder's type, so
 * these three mappings must stay in agreement. Changes to the data source appear only after
 * refresh, which redraws every row.
 */
package calendar.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboodata.BambooApplication
import com.syrero.android.models.Person
import com.syrero.android.models.calendar.Anniversary
import com.syrero.android.models.calendar.Birthday
import com.syrero.android.models.calendar.Holiday
import com.syrero.android.models.calendar.NewCalendarItem
import com.syrero.android.models.calendar.WhosOutItem
import com.syrero.bamboodata.sharedUI.components.BambooHeaderView

class CalendarItemsAdapter(
    private var dataSource: CalendarItemsDataSource,
    private val itemClickListener: (Person?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            CalendarEventViewHolder.layoutResId -> CalendarEventViewHolder(inflater.inflate(viewType, parent, false))
            CalendarItemViewHolder.layoutResId -> CalendarItemViewHolder(inflater.inflate(viewType, parent, false))
            EmptyItemViewHolder.layoutResId -> EmptyItemViewHolder(inflater.inflate(viewType, parent, false))
            else -> HeaderViewHolder(BambooHeaderView(BambooApplication.context))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts below assume the item at this position matches the holder made for its view
        // type. A mismatch throws ClassCastException.
        val item = dataSource.getItems()[position]
        when (holder) {
            is CalendarItemViewHolder -> {
                val newCalendarItem = item as NewCalendarItem
                holder.bind(newCalendarItem)
                // The listener is replaced on every bind, so a recycled row reports its current
                // item's person, which may be null.
                holder.getSelectorButton().setOnClickListener {
                    itemClickListener(newCalendarItem.person)
                }
            }
            is EmptyItemViewHolder -> {
                val emptyItem = item as EmptyCalendarItem
                holder.bind(emptyItem)
            }
            is HeaderViewHolder -> {
                val headerItem = item as CalendarHeaderItem
                holder.bindTitle(headerItem.title)
            }
            is CalendarEventViewHolder -> {
                val calendarEvent = item as NewCalendarItem
                holder.bind(calendarEvent)
                holder.itemView.setOnClickListener {
                    itemClickListener(calendarEvent.person)
                }
            }
        }
    }

    override fun getItemCount() = dataSource.getItems().size

    /**
     * Any unmatched item, such as a CalendarHeaderItem, falls back to the header layout id.
     */
    override fun getItemViewType(position: Int): Int =
        when (dataSource.getItems()[position]) {
            is WhosOutItem, is Holiday -> CalendarItemViewHolder.layoutResId
            is Anniversary, is Birthday -> CalendarEventViewHolder.layoutResId
            is EmptyCalendarItem -> EmptyItemViewHolder.layoutResId
            else -> HeaderViewHolder.layoutResId
        }

    /**
     * Only swaps the reference, so callers must call refresh afterwards for the list to change.
     */
    fun setDataSource(dataSource: CalendarItemsDataSource) {
        this.dataSource = dataSource
    }

    fun refresh() = notifyDataSetChanged()
}

/*
 * Drives the main time-off RecyclerView from TimeOffMainViewModel.list, a mixed list of headers,
 * estimate rows, upcoming requests and holidays, history entries, empty placeholders and a footer.
 * getItemViewType maps each item's class to a holder's view type, onCreateViewHolder inflates the
 * matching holder, and onBindViewHolder casts the item back to fill it. When the adapter is
 * constructed, it installs itself as the view model's notifyAdapter callback, so the view model
 * triggers full refreshes.
 */
package com.syrero.bamboo.UI.Timeoff

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.syrero.bamboo.Extensions.onUiThread

class TimeOffListAdapter(val context: Context, val viewModel: TimeOffMainViewModel, val listener: RequestClickListener): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    var inflater = LayoutInflater.from(context)

    init {
        // The refresh goes through onUiThread, because RecyclerView change notifications belong on
        // the main thread.
        viewModel.notifyAdapter = {
            context.onUiThread {
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            TimeOffTypesHolder.layoutId -> {
                TimeOffTypesHolder(inflater.inflate(TimeOffTypesHolder.layoutId, parent, false))
            }
            UpcomingHeaderHolder.layoutId -> {
                UpcomingHeaderHolder(inflater.inflate(UpcomingHeaderHolder.layoutId, parent, false))
            }
            UpcomingHolder.viewType -> {
                UpcomingHolder(inflater.inflate(UpcomingHolder.layoutId, parent, false))
            }
            UpcomingHolidayHolder.viewType -> {
                UpcomingHolidayHolder(inflater.inflate(UpcomingHolidayHolder.layoutId, parent, false))
            }
            HistoryHeaderHolder.viewType -> {
                HistoryHeaderHolder(inflater.inflate(HistoryHeaderHolder.layoutId, parent, false))
            }
            FooterHolder.viewType -> {
                FooterHolder(inflater.inflate(FooterHolder.layoutId, parent, false))
            }
            EmptyUpcomingHolder.viewType -> {
                EmptyUpcomingHolder(inflater.inflate(EmptyUpcomingHolder.layoutId, parent, false))
            }
            EmptyHistoryHolder.viewType -> {
                EmptyHistoryHolder(inflater.inflate(EmptyHistoryHolder.layoutId, parent, false))
            }
            else -> {
                HistoryHolder(inflater.inflate(HistoryHolder.layoutId, parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Headers, the footer and empty placeholders have no case here, so their holders are
        // created but never bound with data. Each cast relies on getItemViewType having chosen the
        // holder from the same item's class.
        val item = viewModel.list[position]
        when (holder) {
            is TimeOffTypesHolder -> {
                holder.bind((item as TimeOffTypesItem).estimates, listener)
            }
            is UpcomingHolder -> {
                holder.bind((item as UpcomingTimeOffRequest).timeOffRequest, listener)
                if ((item as UpcomingTimeOffRequest).isLast) {
                    holder.setLast()
                }
            }
            is UpcomingHolidayHolder -> {
                holder.bind((item as UpcomingCalendarItem).calendarItem)
                if ((item as UpcomingCalendarItem).isLast) {
                    holder.setLast()
                }
            }
            is HistoryHolder -> {
                holder.bind((item as HistoryTimeOffRequest).timeOffRequest, listener)
                if ((item as HistoryTimeOffRequest).isLast) {
                    holder.setLast()
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = viewModel.list[position]
        return when(item) {
            is HistoryHeader -> HistoryHeaderHolder.viewType
            is UpcomingHeader-> UpcomingHeaderHolder.viewType
            is UpcomingTimeOffRequest -> UpcomingHolder.viewType
            is UpcomingCalendarItem -> UpcomingHolidayHolder.viewType
            is HistoryTimeOffRequest -> HistoryHolder.viewType
            is TimeOffTypesItem -> TimeOffTypesHolder.viewType
            is AllFooter -> FooterHolder.viewType
            is EmptyHistoryItem -> EmptyHistoryHolder.viewType
            is EmptyUpcomingItem -> EmptyUpcomingHolder.viewType
            else -> -1
        }
    }

    /**
     * The count and the item lookups read viewModel.list live. The list should therefore change
     * only together with a notifyAdapter call, or positions and the count can disagree.
     */
    override fun getItemCount(): Int {
        return viewModel.list.size
    }

}

/*
 * Shows the home screen's mixed list of rows by reading the view model's list. For each position,
 * getItemViewType maps the item's class to a holder's viewType, onCreateViewHolder inflates that
 * holder's layout, and onBindViewHolder casts the item and the shared listener to what that holder
 * needs. The init block lets the view model signal list changes by setting its notify callbacks to
 * this adapter's notify methods. Every method indexes the same viewModel.list, so the list and the
 * notify calls must stay in step.
 */
package com.syrero.bamboo.UI.Home

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.syrero.bamboo.UI.Calendar.CalendarItemAdapter.CalendarItemHolder
import com.syrero.bamboo.UI.Employees.EmployeeClickListener
import com.syrero.bamboo.UI.Inbox.InboxListener
import com.syrero.bamboo.UI.Inbox.InboxTimeOffRequestHolder
import com.syrero.bamboo.UI.Timeoff.RequestClickListener
import com.syrero.bamboo.UI.Timeoff.TimeOffTypesHolder
import com.syrero.bamboo.UI.Timeoff.TimeOffTypesItem
import com.syrero.bamboo.Extensions.onUiThread

/**
 * The single listener is cast in onBindViewHolder to RequestClickListener, InboxListener and
 * EmployeeClickListener, so the object passed here must implement each of these, or binding that
 * row throws ClassCastException.
 */
class HomeAdapter(val context: Context, val viewModel: HomeViewModel, val listener: HomeRequestClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created once from the adapter's context and reused for every holder.
     */
    var inflater = LayoutInflater.from(context);

    init {
        // The view model calls these lambdas instead of holding the adapter; the bulk and range
        // callbacks are posted through context.onUiThread, because RecyclerView notifications must
        // run on the main thread.
        viewModel.notifyAdapter = {
            context.onUiThread {
                notifyDataSetChanged()
            }
        }
        viewModel.notifyDataInserted = { position, amount ->
            context.onUiThread {
                notifyItemRangeInserted(position, amount)
            }
        }
        viewModel.notifyDataChanged = { position, amount ->
            context.onUiThread {
                notifyItemRangeChanged(position, amount)
            }
        }
        // Unlike the callbacks above, these three call the adapter directly, so the view model
        // must invoke them from the main thread.
        viewModel.notifyInsert = { notifyItemInserted(it) }
        viewModel.notifyDelete = { notifyItemRemoved(it) }
        viewModel.notifyChange = { notifyItemChanged(it) }
    }

    /**
     * Each branch inflates the holder's layout with attachToRoot false, because RecyclerView
     * attaches the view itself. Any viewType not matched, including -1 from getItemViewType, falls
     * through to the footer.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TimeOffTypesHolder.viewType -> {
                val view = inflater.inflate(TimeOffTypesHolder.layoutId, parent, false)

                return TimeOffTypesHolder(view)
            }
            RequestTimeOffHolder.viewType -> {
                val view = inflater.inflate(RequestTimeOffHolder.layoutId, parent, false)

                return RequestTimeOffHolder(view)
            }
            HomeInboxHeaderHolder.viewType -> {
                val view = inflater.inflate(HomeInboxHeaderHolder.layoutId, parent, false)

                return HomeInboxHeaderHolder(view)
            }
            InboxTimeOffRequestHolder.viewType -> {
                val view = inflater.inflate(InboxTimeOffRequestHolder.layoutId, parent, false)

                return InboxTimeOffRequestHolder(view)
            }
            HomeInboxMoreHolder.viewType -> {
                val view = inflater.inflate(HomeInboxMoreHolder.layoutId, parent, false)

                return HomeInboxMoreHolder(view)
            }
            HomeWhosOutHeaderHolder.viewType -> {
                val view = inflater.inflate(HomeWhosOutHeaderHolder.layoutId, parent, false)

                return HomeWhosOutHeaderHolder(view)
            }
            HomeWhosOutTabsHolder.viewType -> {
                val view = inflater.inflate(HomeWhosOutTabsHolder.layoutId, parent, false)

                return HomeWhosOutTabsHolder(view)
            }
            HomeWhosOutMoreHolder.viewType -> {
                val view = inflater.inflate(HomeWhosOutMoreHolder.layoutId, parent, false)

                return HomeWhosOutMoreHolder(view)
            }
            CalendarItemHolder.viewType -> {
                val view = inflater.inflate(CalendarItemHolder.layoutId, parent, false)

                return CalendarItemHolder(view)
            }
            HomeWhosOutEmptyHolder.viewType -> {
                val view = inflater.inflate(HomeWhosOutEmptyHolder.layoutId, parent, false)

                return HomeWhosOutEmptyHolder(view)
            }
            else -> {
                val view = inflater.inflate(HomeFooterHolder.layoutId, parent, false)

                return HomeFooterHolder(view)
            }
        }
    }

    /**
     * Holders with no branch below, such as the inbox header and the who's-out empty row, are
     * shown as inflated and are not bound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = viewModel.list[position]

        // Summed over the whole list on every bind, but only the footer uses it. For example, rows
        // of 300, 500 and 200 px give 1000.
        val totalHeight = viewModel.list.map {viewModel.heightForViewModel(it)}.sum()

        when (holder) {
            is TimeOffTypesHolder -> {
                // The item is cast to the type that getItemViewType matched for this holder, so
                // the two methods' mappings must agree.
                holder.bind((item as TimeOffTypesItem).estimates, (listener as RequestClickListener))
            }
            is RequestTimeOffHolder -> {
                holder.bind(listener)
            }
            is InboxTimeOffRequestHolder -> {
                holder.bind((item as HomeInboxTimeOffRequestViewModel), (listener as InboxListener))
            }
            is HomeInboxMoreHolder -> {
                holder.bind(listener)
            }
            is HomeWhosOutMoreHolder -> {
                holder.bind((item as HomeWhosOutMoreViewModel).whosOut, listener)
            }
            is HomeWhosOutTabsHolder -> {
                holder.bind(listener)
            }
            is CalendarItemHolder -> {
                // After the cast in the first argument, item is smart-cast, so item.employee needs
                // no second cast.
                holder.bind((item as HomeWhosOutItemViewModel).calendarItem, item.employee, (listener as EmployeeClickListener))
                // isLast lets the last who's-out row set itself up differently from the others.
                holder.setupHome((item as HomeWhosOutItemViewModel).isLast)
            }
            is HomeFooterHolder -> {
                // Footer height depends on all the other rows, so it is recomputed each time the
                // footer is bound.
                holder.adjustSize(totalHeight)
            }
            is HomeWhosOutHeaderHolder -> {
                holder.bind()
            }
        }
    }

    /**
     * An item of any unlisted class returns -1, which onCreateViewHolder turns into a footer, so
     * such an item shows as a footer row.
     */
    override fun getItemViewType(position: Int): Int {

        val item = viewModel.list[position]

        return when (item) {
            is TimeOffTypesItem -> TimeOffTypesHolder.viewType
            is HomeRequestButtonViewModel -> RequestTimeOffHolder.viewType
            is HomeInboxHeaderViewModel -> HomeInboxHeaderHolder.viewType
            is HomeInboxMoreViewModel -> HomeInboxMoreHolder.viewType
            is HomeInboxTimeOffRequestViewModel -> InboxTimeOffRequestHolder.viewType
            is HomeFooterViewModel -> HomeFooterHolder.viewType
            is HomeWhosOutHeaderViewModel -> HomeWhosOutHeaderHolder.viewType
            is HomeWhosOutTabsViewModel -> HomeWhosOutTabsHolder.viewType
            is HomeWhosOutMoreViewModel -> HomeWhosOutMoreHolder.viewType
            is HomeWhosOutEmptyViewModel -> HomeWhosOutEmptyHolder.viewType
            is HomeWhosOutItemViewModel -> CalendarItemHolder.viewType
            else -> -1
        }
    }

    /**
     * Must match the list that the notify callbacks describe, or RecyclerView's position
     * bookkeeping goes out of step.
     */
    override fun getItemCount(): Int {
        return viewModel.list.size
    }
}

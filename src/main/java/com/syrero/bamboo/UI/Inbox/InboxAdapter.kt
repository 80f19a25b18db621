/*
 * Feeds a RecyclerView from InboxViewModel.list and hands the view model two callbacks so it can
 * request a full refresh or a one-row removal, both run on the UI thread. Each row gets a view
 * type from its view model, then a holder is inflated and bound with the shared InboxListener.
 */
package com.syrero.bamboo.UI.Inbox

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.syrero.bamboo.Extensions.onUiThread

class InboxAdapter(val context: Context, val viewModel: InboxViewModel, val listener: InboxListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var inflater: LayoutInflater

    init {

        inflater = LayoutInflater.from(context)

        // This assignment replaces any earlier callback, so only the latest adapter built on this
        // view model gets refreshes.
        viewModel.notifyAdapter = {
            context.onUiThread {
                notifyDataSetChanged()
            }
        }
        // position is the removed row's index, and later rows shift up by one.
        viewModel.removeItemFromAdapter = { position ->
            context.onUiThread {
                notifyItemRemoved(position)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder: RecyclerView.ViewHolder

        // The else branch also builds an InboxTimeOffRequestHolder, including for type -1.
        when (viewType) {
            InboxTimeOffRequestHolder.viewType -> {
                val view = inflater.inflate(InboxTimeOffRequestHolder.layoutId, parent, false)
                holder = InboxTimeOffRequestHolder(view)
            }
            else -> {
                val view = inflater.inflate(InboxTimeOffRequestHolder.layoutId, parent, false)
                holder = InboxTimeOffRequestHolder(view)
            }
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = viewModel.list[position]

        // The cast assumes the row is an InboxTimeOffRequestViewModel.
        when (holder) {
            is InboxTimeOffRequestHolder -> holder.bind(item as InboxTimeOffRequestViewModel, listener)
        }
    }

    override fun getItemViewType(position: Int): Int {

        val item = viewModel.list[position]

        return when (item) {
            is InboxTimeOffRequestViewModel -> {
                InboxTimeOffRequestHolder.viewType
            }
            else -> {
                -1
            }
        }

    }

    override fun getItemCount(): Int {
        return viewModel.list.size
    }
}

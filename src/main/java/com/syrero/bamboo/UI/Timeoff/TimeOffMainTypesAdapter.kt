/*
 * Shows a list of time-off estimates, one TimeOffEstimateHolder per entry. It passes the list size
 * and the given width so that each cell can size itself. Replacing estimates refreshes the whole
 * list through the delegate's callback.
 */
package com.syrero.bamboo.UI.Timeoff

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.syrero.bamboo.Extensions.observableSet
import com.syrero.bamboodata.models.TimeOffEstimate

import kotlin.properties.Delegates

class TimeOffMainTypesAdapter(val context: Context, estimates: List<TimeOffEstimate>, val width: Int, val listener: RequestClickListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var inflater = LayoutInflater.from(context)

    /**
     * The list starts empty, and the callback calls notifyDataSetChanged. The init block below
     * assigns the constructor list through this delegate.
     */
    var estimates: List<TimeOffEstimate> by Delegates.observableSet(listOf(), { notifyDataSetChanged() })

    init {
        this.estimates = estimates
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TimeOffEstimateHolder.viewType -> {
                TimeOffEstimateHolder(inflater.inflate(TimeOffEstimateHolder.layoutId, parent, false))
            }
            else -> {
                TimeUsedEstimateHolder(inflater.inflate(TimeUsedEstimateHolder.layoutId, parent, false))
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TimeOffEstimateHolder -> {
                // With a width of 900 and two estimates, each cell gets 450. With three or more
                // estimates, the holder keeps its layout width.
                holder.bind(estimates[position], estimates.size, width, listener)
            }
            is TimeUsedEstimateHolder -> {
                holder.bind(estimates[position], estimates.size, width)
            }
        }
    }

    /**
     * Every position reports TimeOffEstimateHolder.viewType.
     */
    override fun getItemViewType(position: Int): Int {
        return TimeOffEstimateHolder.viewType
    }

    override fun getItemCount(): Int {
        return estimates.size
    }

}

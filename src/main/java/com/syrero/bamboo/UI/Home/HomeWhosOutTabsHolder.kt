/*
 * Hosts a horizontally scrolling strip of day tabs backed by HomeTabAdapter. bind installs a fresh
 * adapter, and refresh keeps that adapter's days current.
 */
package com.syrero.bamboo.UI.Home

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.isToday
import com.syrero.bamboo.R

class HomeWhosOutTabsHolder(val view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        val viewType: Int = R.layout.home_whos_out_tabs
        val layoutId: Int = R.layout.home_whos_out_tabs
    }

    val tabLayout : RecyclerView by this.bindView(R.id.tabLayout)

    init {
        tabLayout.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
    }

    fun bind(listener: HomeRequestClickListener) {
        val context = view.context
        val adapter = HomeTabAdapter(context, listener)
        tabLayout.adapter = adapter
    }

    fun refresh() {
        // Does nothing until bind has set a HomeTabAdapter.
        val adapter = tabLayout.adapter as? HomeTabAdapter ?: return
        // If the first day still counts as today, a redraw is enough. Otherwise the date has moved
        // on and refreshDays rebuilds the day list.
        val allegedToday = adapter.days.first()
        if (allegedToday.isToday) {
            adapter.notifyDataSetChanged()
            return
        }

        adapter.refreshDays()
    }
}

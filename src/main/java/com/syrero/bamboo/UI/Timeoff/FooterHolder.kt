/*
 * Shows the list-header layout as a blank footer: init hides the title and shadow and makes the
 * background transparent.
 */
package com.syrero.bamboo.UI.Timeoff

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.R

class FooterHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView by this.bindView(R.id.title)
    val bottomShadow: View by this.bindView(R.id.bottomShadow)

    init {
        title.visibility = View.GONE
        bottomShadow.visibility = View.GONE
        view.setBackgroundColor(Color.TRANSPARENT)
    }

    companion object {
        val layoutId = R.layout.time_off_list_header
        /**
         * Differs from HistoryHeaderHolder's viewType, which shares this layout.
         */
        val viewType = 2130976537
    }
}

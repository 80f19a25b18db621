/*
 * Shows the list-header layout as a history section header, setting its title and a light gray
 * background once in init.
 */
package com.syrero.bamboo.UI.Timeoff

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.R

class HistoryHeaderHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView by this.bindView(R.id.title)

    init {
        title.text = "HISTORY"
        view.setBackgroundColor(Color.parseColor("#eeeeee"))
    }

    companion object {
        val layoutId = R.layout.time_off_list_header
        /**
         * Distinct from FooterHolder's, which uses the same layout.
         */
        val viewType = 2130971073
    }
}

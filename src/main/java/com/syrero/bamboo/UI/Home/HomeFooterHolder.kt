/*
 * A grey spacer at the end of the home list. It reuses the time-off list header layout with its
 * title and shadow hidden. adjustSize sets its height to fill whatever screen height the other
 * rows leave, and never less than 40dp.
 */
package com.syrero.bamboo.UI.Home

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView

import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.clamp
import com.syrero.bamboo.Extensions.dip
import com.syrero.bamboo.Extensions.screenHeight
import com.syrero.bamboo.R

class HomeFooterHolder(val view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        val layoutId = R.layout.time_off_list_header
        /**
         * The adapter returns this value for footer items, so it must not equal any other holder's
         * viewType.
         */
        val viewType = 2130976537
    }

    val title: TextView by bindView(R.id.title)

    val bottomShadow: View by bindView(R.id.bottomShadow)

    init {
        title.visibility = View.GONE
        bottomShadow.visibility = View.GONE
        view.setBackgroundColor(Color.parseColor("#eeeeee"))
    }

    fun adjustSize(itemsHeight: Int) {
        val params = itemView.layoutParams as (RecyclerView.LayoutParams)

        val displayMetrics = DisplayMetrics()

        // Example: a 2000 px screen at density 3 loses 120 px, leaving 1880.
        val screenHeight = displayMetrics.screenHeight(itemView.context) - itemView.context.dip(40)

        // With 1880 available, rows of 1500 give 380; rows of 1900 give -20, which is raised to
        // the 120 px (40dp) minimum.
        val newHeightInPixels = (screenHeight - itemsHeight).clamp(itemView.context.dip(40), screenHeight)

        params.height = newHeightInPixels
        // Reassigning layoutParams makes the view lay itself out again; changing params.height
        // alone would not.
        itemView.layoutParams = params
    }
}

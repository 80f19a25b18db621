package com.syrero.bamboo.UI.Timeoff

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.R

/**
 * Header cell for upcoming calendar events section
 */
class UpcomingHeaderHolder(val view: View) : RecyclerView.ViewHolder(view) {

    companion object {

        /**
         * The view type value for this cell
         */
        val viewType = R.layout.time_off_list_header

        /**
         * The layout id for this cell
         */
        val layoutId = R.layout.time_off_list_header
    }

    val title by bindView<TextView>(R.id.title)

    /**
     * Set once when the holder is created, since the header takes no bound data and every instance
     * shows the same title and background.
     */
    init {
        title.text = "UPCOMING TIME OFF"
        view.setBackgroundColor(Color.parseColor("#eeeeee"))
    }
}

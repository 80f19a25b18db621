/*
 * Binds one time-off request into a history row: bind fills the date range, a gray-tinted type
 * icon and a caption that depends on the status, then wires the select button to report the stored
 * request to a RequestClickListener. The init block sets defaults before any bind. setLast hides
 * the divider for the final row, and since bind turns the divider back on, setLast must be called
 * after bind.
 */
package com.syrero.bamboo.UI.Timeoff

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.syrero.bamboo.Extensions.color
import com.syrero.bamboo.Extensions.formattedNumber
import com.syrero.bamboo.Extensions.Models.longName
import com.syrero.bamboo.Extensions.icon
import com.syrero.bamboo.Extensions.rangeLongString
import com.syrero.bamboo.Extensions.shortMonthDayYearFormat
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Lib.VectorImageView
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.Status
import com.syrero.bamboodata.models.TimeOffRequest

class HistoryHolder(val view: View) : RecyclerView.ViewHolder(view) {
    val timeOffTypeImage: VectorImageView by this.bindView(R.id.timeOffTypeImage)
    val timeOffDateRangeText: TextView by this.bindView(R.id.timeOffDateRangeText)
    val timeOffTypeStatusIndicator: VectorImageView by this.bindView(R.id.timeOffTypeStatusIndicator)
    val timeOffTypeText: TextView by this.bindView(R.id.timeOffTypeText)
    val divider: View by this.bindView(R.id.divider)
    val select: Button by this.bindView(R.id.select)
    /**
     * Holds the most recently bound request; the click handler reads this field, so a recycled
     * holder reports its current request.
     */
    var request: TimeOffRequest? = null

    /**
     * Requires type, status, amount and the amount's unit to be non-null, and lastChanged as well
     * for canceled or superseded requests; a null throws.
     */
    fun bind(timeOffRequest: TimeOffRequest, listener: RequestClickListener) {
        request = timeOffRequest
        // Reset because setLast may have hidden the divider on an earlier use of this recycled
        // holder.
        divider.visibility = View.VISIBLE

        timeOffDateRangeText.text = timeOffRequest.rangeLongString()
        timeOffTypeImage.setImage(timeOffRequest.type!!.icon())
        timeOffTypeImage.setImageTint(Color.parseColor("#aaaaaa"))

        when (timeOffRequest.status!!.status) {
            Status.REQUESTED -> {
                // The plural flag is true only when the amount exceeds 1, so an amount of 1 passes
                // false and 2 passes true.
                timeOffTypeText.text = "${timeOffRequest.amount!!.amount.formattedNumber()} ${timeOffRequest.amount!!.unit!!.longName(timeOffRequest.amount!!.amount > 1)} of ${timeOffRequest.type!!.name}"
                timeOffTypeStatusIndicator.visibility = View.GONE

            }
            Status.APPROVED -> {
                timeOffTypeText.text = "${timeOffRequest.amount!!.amount.formattedNumber()} ${timeOffRequest.amount!!.unit!!.longName(timeOffRequest.amount!!.amount > 1)} of ${timeOffRequest.type!!.name}"
                timeOffTypeStatusIndicator.visibility = View.GONE

            }
            Status.DENIED -> {
                timeOffTypeText.text = "Denied · ${timeOffRequest.amount!!.amount.formattedNumber()} ${timeOffRequest.amount!!.unit!!.longName(timeOffRequest.amount!!.amount > 1)} of ${timeOffRequest.type!!.name}"
                timeOffTypeStatusIndicator.setImageTint(view.context.color(R.color.default_gray))
                timeOffTypeStatusIndicator.setImage(android.support.v4.content.res.ResourcesCompat.getDrawable(view.resources, R.drawable.x, null))
                timeOffTypeStatusIndicator.visibility = View.VISIBLE
            }
            Status.CANCELED -> {
                timeOffTypeText.text = "Cancelled on ${timeOffRequest.status!!.lastChanged!!.shortMonthDayYearFormat()}"
                timeOffTypeStatusIndicator.setImageTint(view.context.color(R.color.default_gray))
                timeOffTypeStatusIndicator.setImage(android.support.v4.content.res.ResourcesCompat.getDrawable(view.resources, R.drawable.x, null))
                timeOffTypeStatusIndicator.visibility = View.VISIBLE
            }
            // Both spellings of the superseded status take this branch; the caption shows the
            // change date and the indicator stays hidden.
            Status.SUPERCEDED, Status.SUPERSEDED -> {
                timeOffTypeText.text = "Superseded on ${timeOffRequest.status!!.lastChanged!!.shortMonthDayYearFormat()}"
                timeOffTypeStatusIndicator.setImageTint(view.context.color(R.color.default_gray))
                timeOffTypeStatusIndicator.setImage(android.support.v4.content.res.ResourcesCompat.getDrawable(view.resources, R.drawable.x, null))
                timeOffTypeStatusIndicator.visibility = View.GONE
            }
            else -> {
                timeOffTypeText.visibility = View.GONE
            }
        }
        // Each bind replaces the previous listener, and the null check skips the callback when no
        // request is stored.
        select.setOnClickListener {
            request?.let {
                listener.clickedRequest(it)
            }
        }
    }

    init {
        divider.visibility = View.VISIBLE
        timeOffTypeText.text = ""
        timeOffTypeStatusIndicator.visibility = View.GONE
    }

    /**
     * Only hides the divider; bind shows it again, so this must run after bind.
     */
    fun setLast() {
        divider.visibility = View.GONE
    }

    companion object {
        /**
         * History rows reuse the upcoming-item layout.
         */
        val layoutId = R.layout.time_off_upcoming_item
        val viewType = 2130969967
    }

}

/*
 * Fills one list row from a time off request. It shows the date range and the type icon tinted
 * with the company color, then picks the status text and the indicator icon and tint from the
 * request's status. The select button passes the request to a RequestClickListener. The init block
 * starts with empty type text and a hidden indicator until bind runs. bind always shows the
 * divider, so setLast must be called after bind for the last row.
 */
package com.syrero.bamboo.UI.Timeoff

import android.support.v4.content.res.ResourcesCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.color
import com.syrero.bamboo.Extensions.formattedNumber
import com.syrero.bamboo.Extensions.icon
import com.syrero.bamboo.Extensions.rangeLongString
import com.syrero.bamboo.Extensions.shortMonthDayYearFormat
import com.syrero.bamboo.Extensions.Models.longName
import com.syrero.bamboo.Lib.VectorImageView
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.Status
import com.syrero.bamboodata.models.TimeOffRequest

/**
 * Used to display an upcoming calendar entry in section of time off request view
 */
class UpcomingHolder(val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Both values are the same layout resource, so the layout id also serves as this cell's
     * view-type key.
     */
    companion object {

        /**
         * The view type value for this cell
         */
        val viewType = R.layout.time_off_upcoming_item

        /**
         * The layout id for this cell
         */
        val layoutId = R.layout.time_off_upcoming_item
    }

    val timeOffTypeImage by bindView<VectorImageView>(R.id.timeOffTypeImage)
    val timeOffDateRangeText by bindView<TextView>(R.id.timeOffDateRangeText)
    val timeOffTypeStatusIndicator by bindView<VectorImageView>(R.id.timeOffTypeStatusIndicator)
    val timeOffTypeText by bindView<TextView>(R.id.timeOffTypeText)
    val divider by bindView<View>(R.id.divider)
    val select by bindView<Button>(R.id.select)

    /**
     * Holds the request from the latest bind. The click handler reads it when the click happens,
     * so a reused holder reports the request it was last bound to.
     */
    var request: TimeOffRequest? = null

    init {
        timeOffTypeText.text = ""
        timeOffTypeStatusIndicator.visibility = View.GONE

    }

    /**
     * Used to bind the data to this view
     *
     * @param timeOffRequest The upcoming calendar item
     * @param listener The click listener for the cell
     */
    fun bind(timeOffRequest: TimeOffRequest, listener: RequestClickListener) {
        request = timeOffRequest
        timeOffDateRangeText.text = timeOffRequest.rangeLongString()
        // type!! throws if the request has no type.
        timeOffTypeImage.setImage(timeOffRequest.type!!.icon())
        timeOffTypeImage.setImageTint(CompanyController.companyColor)

        // Each handled status sets the text, tint and icon together. Any other status hides the
        // type text and the status indicator.
        timeOffTypeText.visibility = View.VISIBLE
        timeOffTypeStatusIndicator.visibility = View.VISIBLE
        // status!! throws if the request has no status.
        when (timeOffRequest.status!!.status) {
            Status.REQUESTED -> {
                // The plural unit name is used only when the amount is above 1. For example, 2
                // gives the plural form, while 1 or 0.5 gives the singular.
                timeOffTypeText.text = "${timeOffRequest.amount!!.amount.formattedNumber()} ${timeOffRequest.amount!!.unit!!.longName(timeOffRequest.amount!!.amount > 1)} of ${timeOffRequest.type!!.name}"
                timeOffTypeStatusIndicator.setImageTint(view.context.color(R.color.default_gray))
                timeOffTypeStatusIndicator.setImage(ResourcesCompat.getDrawable(view.resources, R.drawable.check, null))
            }
            Status.APPROVED -> {
                timeOffTypeText.text = "Approved"
                timeOffTypeStatusIndicator.setImageTint(view.context.color(R.color.approve_green))
                timeOffTypeStatusIndicator.setImage(ResourcesCompat.getDrawable(view.resources, R.drawable.check, null))
            }
            Status.DENIED -> {
                timeOffTypeText.text = "Denied"
                timeOffTypeStatusIndicator.setImageTint(view.context.color(R.color.default_gray))
                timeOffTypeStatusIndicator.setImage(ResourcesCompat.getDrawable(view.resources, R.drawable.x, null))
            }
            Status.CANCELED -> {
                // lastChanged!! throws if a cancelled request has no change date.
                timeOffTypeText.text = "Cancelled on ${timeOffRequest.status!!.lastChanged!!.shortMonthDayYearFormat()}"
                timeOffTypeStatusIndicator.setImageTint(view.context.color(R.color.default_gray))
                timeOffTypeStatusIndicator.setImage(ResourcesCompat.getDrawable(view.resources, R.drawable.x, null))
            }
            // Both spellings of this status show the same superseded row.
            Status.SUPERCEDED, Status.SUPERSEDED -> {
                timeOffTypeText.text = "Superseded on ${timeOffRequest.status!!.lastChanged!!.shortMonthDayYearFormat()}"
                timeOffTypeStatusIndicator.setImageTint(view.context.color(R.color.default_gray))
                timeOffTypeStatusIndicator.setImage(ResourcesCompat.getDrawable(view.resources, R.drawable.x, null))
            }
            else -> {
                timeOffTypeText.visibility = View.GONE
                timeOffTypeStatusIndicator.visibility = View.GONE
            }
        }
        // A new listener replaces the previous one on every bind, so clicks never reach an older
        // row's listener.
        select.setOnClickListener {
            request?.let { currentRequest -> listener.clickedRequest(currentRequest) }
        }

        // Reset on every bind because holders are reused. A holder that was last before would
        // otherwise keep its divider hidden.
        divider.visibility = View.VISIBLE
    }

    /**
     * bind makes the divider visible again, so this must run after bind to take effect.
     */
    fun setLast() {
        divider.visibility = View.GONE
    }
}

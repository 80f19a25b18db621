/*
 * Shows the breakdown of a time off request as a list: one header row with the total amount and
 * unit, then one row per calendar day from the request's start to its end. Assigning
 * timeOffRequest rebuilds dateRange and range, which getItemCount and onBindViewHolder read. Each
 * day row looks up the request's date entry for the same day. Days with no entry show zero and are
 * greyed out, as are holidays and weekdays whose default amount is zero.
 */
package com.syrero.bamboo.UI.Timeoff.Details

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.syrero.bamboo.R
import com.syrero.bamboo.Controllers.TimeOffController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.dayMonthDateFormat
import com.syrero.bamboo.Extensions.formattedNumber
import com.syrero.bamboo.Extensions.isSameDay
import com.syrero.bamboo.Extensions.observableSet
import com.syrero.bamboo.Extensions.totalAmount
import com.syrero.bamboo.Extensions.Models.longName
import com.syrero.bamboo.Extensions.Models.shortName
import com.syrero.bamboo.models.DateRange
import com.syrero.bamboo.Stores.WhosOut
import com.syrero.bamboodata.models.TimeOffDate
import com.syrero.bamboodata.models.TimeOffDates
import com.syrero.bamboodata.models.TimeOffRequest
import com.syrero.bamboodata.models.TimeOffUnit

import java.util.Calendar

import kotlin.properties.Delegates

class TimeOffDetailsAmountBreakdownAdapter(val context: Context, request: TimeOffRequest): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var inflater: LayoutInflater = LayoutInflater.from(context)

    // Recomputes the date range and refreshes the list whenever the request is set
    var timeOffRequest: TimeOffRequest by Delegates.observableSet(request) {
        // Both start and end must be non-null here, since the !! throws otherwise.
        dateRange = DateRange(this.timeOffRequest.start!!, this.timeOffRequest.end!!)
        range = dateRange.range()
        notifyDataSetChanged()
    }

    lateinit var dateRange: DateRange

    // Set inside the timeOffRequest observer.
    lateinit var range: List<Calendar>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // getItemViewType passes the position through, so only position 0 gets the header layout
        // and every other position gets the per-day layout.
        if (viewType == 0) {
            val view = inflater.inflate(R.layout.time_off_details_break_header, parent, false)
            holder = TotalAmountHolder(view)
        } else {
            val view = inflater.inflate(R.layout.time_off_details_break_amount, parent, false)
            holder = AmountPerDayHolder(view)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TotalAmountHolder) {
            holder.bind(timeOffRequest.dates!!, timeOffRequest.amount!!.unit!!)
        } else if (holder is AmountPerDayHolder) {
            // Position 0 is the header, so day rows are shifted by one. For example, a three-day
            // range gives 4 items, and positions 1 to 3 read range[0] to range[2].
            val date = range[position - 1]
            // Uses the first entry that falls on the same day. This is null when the request has
            // no entry for the day.
            val timeOffDate = timeOffRequest.dates!!.dates.firstOrNull { it.date.isSameDay(date) }
            holder.bind(timeOffDate, date, timeOffRequest.amount!!.unit!!)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }

    // One header row plus one row per day
    override fun getItemCount(): Int {
        return range.size + 1
    }

    class TotalAmountHolder(val view: View): RecyclerView.ViewHolder(view) {
        val totalLabel: TextView by bindView(R.id.totalLabel)
        val amount: TextView by bindView(R.id.amount)
        val unit: TextView by bindView(R.id.unit)

        fun bind(timeOffDates: TimeOffDates, timeOffUnit: TimeOffUnit) {
            amount.text = timeOffDates.totalAmount().formattedNumber().toString()
            // Uses the plural form only when the total is above 1. For example, 1 gives the
            // singular and 1.5 gives the plural.
            unit.text = timeOffUnit.longName(timeOffDates.totalAmount() > 1).toString()
        }
    }

    class AmountPerDayHolder(val view: View): RecyclerView.ViewHolder(view) {
        val dateLabel: TextView by bindView(R.id.dateLabel)
        val amount: TextView by bindView(R.id.amount)
        val unit: TextView by bindView(R.id.unit)
        val holiday: TextView by bindView(R.id.holiday)

        fun bind(timeOffDate: TimeOffDate?, date: Calendar, timeOffUnit: TimeOffUnit) {
            // A day without an entry counts as amount 0 for the unit form and the colouring below.
            val amountValue = timeOffDate?.amount ?: 0f

            dateLabel.text = date.dayMonthDateFormat().toString()

            // Prints 0 when there is no entry for the day, or when formattedNumber yields null.
            amount.text = ((if(timeOffDate == null) 0 else timeOffDate.amount.formattedNumber()) ?: 0).toString()
            // Only amounts above 1 take the plural short name, so 0, 0.5 and 1 all use the
            // singular.
            unit.text = timeOffUnit.shortName(amountValue > 1 && amountValue != 0f).toString()

            val holidayItem = WhosOut.getHoliday(date)

            // A holiday on this date shows its name and greys the date label.
            if (holidayItem != null) {
                holiday.text = holidayItem.name
                holiday.visibility = View.VISIBLE
                dateLabel.setTextColor(Color.parseColor("#999999"))
            }

            // defaultHoursMap is keyed by Calendar's day-of-week number. A day whose default
            // amount is exactly 0 gets a grey date, while a day with no map entry keeps its
            // colour.
            val dateDefaultAmount = TimeOffController.store.defaultHoursMap[date.get(Calendar.DAY_OF_WEEK)]
            if (dateDefaultAmount != null && dateDefaultAmount == 0f) {
                dateLabel.setTextColor(Color.parseColor("#999999"))
            }

            // Greys the amount text for days where nothing is taken.
            if (amountValue == 0f) {
                amount.setTextColor(Color.parseColor("#999999"))
            }
        }
    }
}

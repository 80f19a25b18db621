/*
 * Fills the row that summarises a time-off request's per-day amounts. bind sets a title from the
 * unit, shows the total summed over the dates, and sends taps on the select button to the adapter
 * listener.
 */
package com.syrero.bamboo.UI.Timeoff.Details

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.formattedNumber
import com.syrero.bamboo.Extensions.Models.longName
import com.syrero.bamboo.Extensions.totalAmount
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.TimeOffDates
import com.syrero.bamboodata.models.TimeOffUnit

class HoursPerDayHolder(val view: View) : RecyclerView.ViewHolder(view)
{
   val title: TextView by bindView(R.id.title)
   val totalHours: TextView by bindView(R.id.totalHours)
   val selectButton: Button by bindView(R.id.select)

   fun bind(dates: TimeOffDates, timeOffUnit: TimeOffUnit, listener: DetailsAdapterListener?)
   {
      // Units other than HOURS and DAYS leave the title text as it was.
      when(timeOffUnit) {
         TimeOffUnit.HOURS -> {
            title.text = "Hours per day"
         }
         TimeOffUnit.DAYS -> {
            title.text = "Daily breakdown"
         }
         else -> {
         }
      }

      // The total is summed from the dates, and the flag is true only above 1, so 8 gives the
      // plural form and 1 gives the singular.
      totalHours.text = "${dates.totalAmount().formattedNumber()} ${timeOffUnit.longName(dates.totalAmount() > 1)} total"
      // With a null listener the button still takes taps but does nothing.
      selectButton.setOnClickListener {
         listener?.openHoursPerDay()
      }
   }
}

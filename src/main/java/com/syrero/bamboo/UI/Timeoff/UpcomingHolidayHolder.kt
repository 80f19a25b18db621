/*
 * Binds one upcoming-holiday row: a placeholder image tinted with the company colour, the date
 * range, the name, and a divider below the row.
 */
package com.syrero.bamboo.UI.Timeoff

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.Models.fillableImagePlaceHolder
import com.syrero.bamboo.Extensions.Models.rangeLongString
import com.syrero.bamboo.Lib.VectorImageView
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.CalendarItem

class UpcomingHolidayHolder(val view: View) : RecyclerView.ViewHolder(view) {

    val holidayImage by bindView<VectorImageView>(R.id.holidayImage)
    val holidayDate by bindView<TextView>(R.id.holidayDate)
    val holidayName by bindView<TextView>(R.id.holidayName)
    val divider by bindView<View>(R.id.divider)
    val select by bindView<Button>(R.id.select)

    fun bind(calendarItem: CalendarItem) {
        holidayImage.setImageTint(CompanyController.companyColor)
        holidayImage.setImage(calendarItem.fillableImagePlaceHolder())
        holidayDate.text = calendarItem.rangeLongString()
        holidayName.text = calendarItem.name
        // bind always shows the divider, so a recycled holder that was previously last shows it
        // again; call setLast after bind to hide it.
        divider.visibility = View.VISIBLE
    }

    fun setLast() {
        divider.visibility = View.GONE
    }

    companion object {
        val layoutId = R.layout.holiday_item
        /**
         * The view type reuses the layout resource id, so it matches layoutId for this row.
         */
        val viewType = R.layout.holiday_item
    }
}

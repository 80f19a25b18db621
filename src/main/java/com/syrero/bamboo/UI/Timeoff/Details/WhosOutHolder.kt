/*
 * Fills one "who's out" row from a list of calendar items. It counts the distinct employees, puts
 * that count in a semibold font and shows avatars for at most two of them. The button passes the
 * whole list to the listener.
 */
package com.syrero.bamboo.UI.Timeoff.Details

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.Models.initials
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.setStringAsFont
import com.syrero.bamboo.Extensions.loadImage
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.CalendarItem

class WhosOutHolder(val view:View) : RecyclerView.ViewHolder(view) {
    val whosOutText:TextView by bindView(R.id.whosOutText)
    val avatar1:ImageView by bindView(R.id.avatar1)
    val avatar2:ImageView by bindView(R.id.avatar2)
    val selectButton:Button by bindView(R.id.select)

    fun bind(whosOut:List<CalendarItem>, listener:DetailsAdapterListener?) {
        // Grouping by employee counts people, not items. For example, three items for two
        // employees give "2 Team Members".
        val grouped = whosOut.groupBy { it.employeeId }
        val keys = grouped.keys.toList()
        val numberOut = "${keys.size} Team Member" + if (keys.size>1) "s" else ""
        whosOutText.text = "$numberOut will be out"
        val fontName = view.context.getString(R.string.source_sans_pro_semibold)
        whosOutText.setStringAsFont(fontName,numberOut,view.context)
        // With one employee, only the first avatar stays visible. Otherwise the first two keys, in
        // order of first appearance, fill the avatars and any others are left out.
        if (keys.size<2) {
            avatar2.visibility = View.GONE
            val cal1 = grouped[keys[0]]?.firstOrNull()
            if (cal1 != null) {
                val employee1 = CompanyController.employeeForId(cal1.employeeId)
                // An employee missing from CompanyController gets a null photo and empty initials.
                avatar1.loadImage(employee1?.photoUrl,employee1?.initials() ?: "")
            }
        } else {
            avatar2.visibility = View.VISIBLE
            val cal1 = grouped[keys[0]]?.firstOrNull()
            if (cal1 != null) {
                val employee1 = CompanyController.employeeForId(cal1.employeeId)
                avatar1.loadImage(employee1?.photoUrl,employee1?.initials() ?: "")
            }
            val cal2 = grouped[keys[1]]?.firstOrNull()
            if (cal2 != null) {
                val employee2 = CompanyController.employeeForId(cal2.employeeId)
                avatar2.loadImage(employee2?.photoUrl,employee2?.initials() ?: "")
            }
        }
        // The listener gets the full ungrouped list, not the grouped one.
        selectButton.setOnClickListener { listener?.openWhosOut(whosOut) }
    }
}

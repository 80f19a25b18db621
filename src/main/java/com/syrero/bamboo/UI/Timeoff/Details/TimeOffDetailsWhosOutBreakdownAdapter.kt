/*
 * Turns a list of calendar items into employee rows for a RecyclerView, looking up each item's
 * employee through CompanyController to fill name, title and avatar. Each row's button passes a
 * tap to the EmployeeClickListener with the employee found for that row. Assigning a new whosOut
 * list calls notifyDataSetChanged so every row redraws.
 */
package com.syrero.bamboo.UI.Timeoff.Details

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.syrero.bamboo.R
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.loadImage
import com.syrero.bamboo.Extensions.observableSet
import com.syrero.bamboo.Extensions.setStringAsFont
import com.syrero.bamboo.Extensions.Models.fullDisplayName
import com.syrero.bamboo.Extensions.Models.initials
import com.syrero.bamboo.UI.Employees.EmployeeClickListener
import com.syrero.bamboodata.models.CalendarItem
import com.syrero.android.models.Employee

import kotlin.properties.Delegates

class TimeOffDetailsWhosOutBreakdownAdapter(val context: Context, whosOut: List<CalendarItem>, val listener: EmployeeClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var inflater: LayoutInflater
    /**
     * Callers swap the whole list; the callback then redraws every row instead of reporting single
     * item changes.
     */
    var whosOut: List<CalendarItem> by Delegates.observableSet(whosOut) {
        notifyDataSetChanged()
    }

    init {
        inflater = LayoutInflater.from(context)
    }

//region EmployeeHolder
    class EmployeeHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val avatarImage: ImageView by bindView(R.id.avatarImage)
        val userName: TextView by bindView(R.id.userName)
        val userTitle: TextView by bindView(R.id.userTitle)
        val outRange: TextView by bindView(R.id.outRange)
        val button: Button by bindView(R.id.buttonSelector)

        var employee: Employee? = null
        /**
         * Set in onBindViewHolder; the default does nothing, so a tap before binding is ignored.
         */
        var onClick: (Employee?) -> Unit = {}

        fun bind() {

        }

        /**
         * Attached once per holder; it reads employee and onClick at tap time, so a recycled
         * holder that is rebound reports the new row.
         */
        init {
            button.setOnClickListener {
                onClick(employee)
            }
        }

    }
//endregion

    //region Adapter
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflatedView = inflater.inflate(R.layout.employee_item, parent, false)
        return EmployeeHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EmployeeHolder) {
            val calendarItem = whosOut.get(position)
            // If no employee is found for the id, the name falls back to the calendar item's name,
            // and the title and initials fall back to empty text.
            val employee = CompanyController.employeeForId(calendarItem.employeeId)
            holder.userName.text = employee?.fullDisplayName() ?: calendarItem.name ?: ""
            holder.userName.setStringAsFont(context.resources.getString(R.string.source_sans_pro_semibold), employee?.lastName ?: "", context)

            holder.userTitle.text = employee?.jobTitle ?: ""
            holder.userTitle.setTextColor(Color.parseColor("#777777"))
            holder.avatarImage.loadImage(employee?.photoUrl, employee?.initials() ?: "")

            // May be null. A click then does not reach the listener.
            holder.employee = employee
            // Always cleared, so a recycled row never keeps range text from an earlier item.
            holder.outRange.text = ""
            holder.onClick = {
                it?.let { listener.clickedEmployee(it) }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type; onCreateViewHolder ignores the type and inflates
        // the same layout for every row.
        return position
    }

    override fun getItemCount(): Int {
        return whosOut.size
    }
    //endregion

}

/*
 * Adapts EmployeesViewModel.list into a RecyclerView with two kinds of row: employee rows and
 * section header rows. getItemViewType picks the kind from each item's class, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder casts the item to fill that holder. The view
 * model keeps the list the adapter reads by position, and calls notifyAdapter, set in init, when
 * the data changes.
 */
package com.syrero.bamboo.UI.Employees

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.syrero.bamboo.Controllers.CalendarController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.loadImage
import com.syrero.bamboo.Extensions.onUiThread
import com.syrero.bamboo.Extensions.setStringAsFont
import com.syrero.bamboo.Extensions.Models.fullDisplayName
import com.syrero.bamboo.Extensions.Models.initials
import com.syrero.bamboo.Extensions.Models.rangeString
import com.syrero.bamboo.R
import com.syrero.android.models.Employee

class DirectoryAdapter(val employeesViewModel: EmployeesViewModel, val employeeClickListener: EmployeeClickListener, val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    var inflater : LayoutInflater = LayoutInflater.from(context)

    init
    {
        // The callback is moved onto the UI thread, so the view model may call it from any thread;
        // it refreshes every row, not a changed range.
        employeesViewModel.notifyAdapter = { context.onUiThread { notifyDataSetChanged() } }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {
        // View types are the layout ids themselves, so any type other than the employee one falls
        // to the section layout.
        val itemView = if(viewType == EmployeeHolder.viewType) inflater.inflate(EmployeeHolder.layoutId, parent, false) else
                                                               inflater.inflate(EmployeeSectionHolder.layoutId, parent, false)

        return if(viewType == EmployeeHolder.viewType) { EmployeeHolder(itemView) } else
                                                       { EmployeeSectionHolder(itemView) }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = employeesViewModel.list.get(position)

        // These casts hold only because getItemViewType chose the holder from the same item: an
        // EmployeeViewModel gives an EmployeeHolder and anything else an EmployeeSectionHolder, so
        // the list must contain only those two classes.
        when
        {
            (holder is EmployeeHolder) -> holder.bind((item as EmployeeViewModel).employee, employeeClickListener)
            (holder is EmployeeSectionHolder) -> holder.bind((item as EmployeeSection).title)
        }
    }

    override fun getItemViewType(position: Int): Int
    {
        val item = employeesViewModel.list.get(position)

        return when (item)
        {
            is EmployeeViewModel -> EmployeeHolder.viewType
            else -> EmployeeSectionHolder.viewType
        }
    }

    override fun getItemCount(): Int
    {
        return employeesViewModel.list.size
    }

    class EmployeeHolder(val view: View) : RecyclerView.ViewHolder(view)
    {
        val avatarImage: ImageView by bindView(R.id.avatarImage)
        val userName: TextView by bindView(R.id.userName)
        val userTitle: TextView by bindView(R.id.userTitle)
        val outRange: TextView by bindView(R.id.outRange)
        val button: Button by bindView(R.id.buttonSelector)

        fun bind(employee: Employee, employeeClickListener: EmployeeClickListener){
            // Looks up today's absence by the hash of the employee id; with no entry the result is
            // null, which leaves outRange blank.
            val calendarItem = CalendarController.store.outToday[employee.id.hashCode()]

            userName.text = employee.fullDisplayName()
            userName.setStringAsFont(view.context.resources.getString(R.string.source_sans_pro_semibold), employee.lastName ?: "", view.context)

            userTitle.text = employee.jobTitle ?: ""
            avatarImage.loadImage(employee.photoUrl, employee.initials())

            outRange.text = calendarItem?.rangeString() ?: ""

            // The listener is replaced on every bind, so a recycled row reports the employee it
            // currently shows.
            button.setOnClickListener { employeeClickListener.clickedEmployee(employee)
            }
        }

        companion object
        {
            val layoutId = R.layout.employee_item
            val viewType = R.layout.employee_item
        }
    }

    class EmployeeSectionHolder(val view: View) : RecyclerView.ViewHolder(view)
    {
        val title: TextView by bindView(R.id.sectionTitle)

        init
        {
            // Placeholder text until bind sets the real section title.
            title.text = "Other"
        }

        fun bind(titleString: String)
        {
            title.text = titleString
        }

        companion object
        {
            val layoutId = R.layout.employee_section
            val viewType = R.layout.employee_section
        }
    }
}

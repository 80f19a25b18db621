/*
 * Shows a mixed calendar list from calendarItemsViewModel.list, where each CalendarItemViewModel
 * entry becomes an employee-style row and every other entry becomes a section header.
 * getItemViewType picks the type from the entry's class, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder casts the entry and fills the holder. Employees are looked up by id
 * in CompanyController at bind time. The init block installs a view model callback, so later
 * changes to the list refresh the whole adapter.
 */
package com.syrero.bamboo.UI.Calendar

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.Models.imagePlaceHolder
import com.syrero.bamboo.Extensions.Models.rangeString
import com.syrero.bamboo.Extensions.Models.fullDisplayName
import com.syrero.bamboo.Extensions.Models.initials
import com.syrero.bamboo.Extensions.loadImage
import com.syrero.bamboo.Extensions.onUiThread
import com.syrero.bamboo.Lib.VectorImageView
import com.syrero.bamboo.R
import com.syrero.bamboo.UI.Employees.EmployeeClickListener
import com.syrero.bamboodata.models.CalendarItem
import com.syrero.bamboodata.models.CalendarItemType
import com.syrero.android.models.Employee

class CalendarItemAdapter(
		val calendarItemsViewModel: CalendarItemsViewModel,
		val employeeClickListener: EmployeeClickListener,
		val context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>(){

	var inflater = LayoutInflater.from(context)

	init {
		// Assigning notifyAdapter replaces any callback already on the view model, and each call
		// redraws every row through context.onUiThread rather than only the changed ones.
		calendarItemsViewModel.notifyAdapter = {
			context.onUiThread { notifyDataSetChanged() }
		}
	}

	/**
	 * View types are layout resource ids, so the type maps straight to the layout to inflate, and
	 * any type other than the item holder's gets a section holder.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
			if (viewType == CalendarItemHolder.viewType)
				CalendarItemHolder(inflater.inflate(CalendarItemHolder.layoutId, parent, false))
			else
				CalendarItemSectionHolder(inflater.inflate(CalendarItemSectionHolder.layoutId, parent, false))

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val item = calendarItemsViewModel.list[position]
		if(holder is CalendarItemHolder){
			// These casts rely on getItemViewType: item holders only receive CalendarItemViewModel
			// entries, so section positions must hold CalendarItemHeader or the cast below throws
			// ClassCastException.
			val calendarItem = (item as CalendarItemViewModel).calendarItem
			// The lookup runs on every bind, and a null result is passed on so bind falls back to
			// calendarItem's own fields.
			val employee = CompanyController.employeeForId(calendarItem.employeeId)
			holder.bind(calendarItem, employee, employeeClickListener)
		}else if(holder is CalendarItemSectionHolder){

			val title = (item as CalendarItemHeader).title
			holder.bind(title)
		}}

	/**
	 * Any entry that is not a CalendarItemViewModel, whatever its class, is treated as a section
	 * header.
	 */
	override fun getItemViewType(position: Int) =
			if (calendarItemsViewModel.list[position] is CalendarItemViewModel)
				CalendarItemHolder.viewType
			else
				CalendarItemSectionHolder.viewType

	override fun getItemCount() = calendarItemsViewModel.list.size

	class CalendarItemHolder(val view: View) : RecyclerView.ViewHolder(view){

		companion object {
			val layoutId = R.layout.employee_item
			/**
			 * Reuses the layout id as the view type, which keeps it distinct from the section
			 * holder's type.
			 */
			val viewType = R.layout.employee_item
		}

		val avatarImage: ImageView by bindView(R.id.avatarImage)
		val holidayImage: VectorImageView by bindView(R.id.holidayImage)
		val topTitleHolder: LinearLayout by bindView(R.id.topTitleHolder)
		val userName: TextView by bindView(R.id.userName)
		val outRange: TextView by bindView(R.id.outRange)
		val userTitle: TextView by bindView(R.id.userTitle)
		val button: Button by bindView(R.id.buttonSelector)

		val divider: View by bindView(R.id.divider)

		fun bind(calendarItem: CalendarItem, employee: Employee?, employeeClickListener: EmployeeClickListener){
			// The name falls back from the employee's display name to the item's name, then to an
			// empty string.
			userName.text = employee?.fullDisplayName() ?: calendarItem.name ?: ""
			userTitle.text = employee?.jobTitle ?: ""
			// The colour is reset on every bind because a recycled EMPTY row leaves the lighter
			// grey set below.
			userTitle.setTextColor(Color.parseColor("#777777"))

			avatarImage.loadImage(employee?.photoUrl, employee?.initials() ?: "")
			holidayImage.setImage(calendarItem.imagePlaceHolder())
			outRange.text = calendarItem.rangeString()

			// Each named branch sets all four visibilities so a recycled view does not keep the
			// previous row's layout.
			when(calendarItem.type){
				CalendarItemType.HOLIDAY -> {
					topTitleHolder.visibility = View.VISIBLE
					userTitle.visibility = View.GONE
					holidayImage.visibility = View.VISIBLE
					avatarImage.visibility = View.GONE
				}
				CalendarItemType.TIMEOFF -> {
					topTitleHolder.visibility = View.VISIBLE
					userTitle.visibility = View.VISIBLE
					holidayImage.visibility = View.GONE
					avatarImage.visibility = View.VISIBLE
				}
				// EMPTY rows hide the name line and show the item's name as grey message text
				// beside the placeholder image.
				CalendarItemType.EMPTY -> {
					topTitleHolder.visibility = View.GONE
					userTitle.visibility = View.VISIBLE
					holidayImage.visibility = View.VISIBLE
					avatarImage.visibility = View.GONE
					userTitle.text = calendarItem.name ?: ""
					holidayImage.setImage(calendarItem.imagePlaceHolder())

					userTitle.setTextColor(Color.parseColor("#A7A7A7"))

					// Placeholder rows only show a message and get no click handler
					button.setOnClickListener(null)
					// Returning here skips the click listener set up below.
					return
				}
				else -> {}
			}

			// employee is null when no employee matches calendarItem.employeeId, and then the tap
			// does nothing.
			button.setOnClickListener {
				employee?.let { employeeClickListener.clickedEmployee(it) }
			}
		}

		fun setupHome(isLast: Boolean) {
			// Passing true hides the divider under the final row and false shows it.
			divider.visibility = if (isLast) View.GONE else View.VISIBLE
			view.setBackgroundColor(Color.WHITE)
		}
	}

	class CalendarItemSectionHolder(val view: View) : RecyclerView.ViewHolder(view){
		companion object {
			val layoutId = R.layout.employee_section
			val viewType = R.layout.employee_section
		}

		val title: TextView by bindView(R.id.sectionTitle)

		init {
			// Read once when the holder is created, so a later change to companyColor only reaches
			// newly created holders.
			title.setTextColor(CompanyController.companyColor)
		}

		fun bind(titleString: String){
			title.text = titleString
		}
	}
}

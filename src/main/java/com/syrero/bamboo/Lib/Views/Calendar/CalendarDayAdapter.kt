/*
 * Supplies RecyclerView cells for a run of calendar days built once from a range around the
 * current year. Each bind copies a day's label, keys and flags into a DayHolder and then calls
 * updateState. updateState reads the CalendarManager's mode, its who's-out switch and its
 * selection state for the holder's itemPosition to pick text colour and circle states. Clicks
 * travel from the holder's button through its onClick lambda back into the manager. The
 * three-argument bind must be used when the grid position differs from the adapter position, since
 * selection and clicks use itemPosition.
 */
package com.syrero.bamboo.Lib.Views.Calendar

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.isToday
import com.syrero.bamboo.Lib.EmployeesFilter
import com.syrero.bamboo.Lib.Views.CircleHelper
import com.syrero.bamboo.Lib.Views.CircleView
import com.syrero.bamboo.R
import com.syrero.bamboo.Stores.WhosOut
import com.syrero.bamboo.UI.Calendar.Views.CalendarDay
import com.syrero.bamboo.UI.Calendar.Views.CalendarYear

class CalendarDayAdapter(val context: Context, val calendarManager: CalendarManager) :
		RecyclerView.Adapter<CalendarDayAdapter.DayHolder>() {

	/**
	 * Built once at construction; getItemCount and onBindViewHolder both index into it, so
	 * replacing it needs a RecyclerView change notification.
	 */
	var days: List<CalendarDay> = CalendarYear.daysForRange(CalendarYear.rangeFromCurrentYear(3))

	var inflater = LayoutInflater.from(context)

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayHolder {
		val view = inflater.inflate(R.layout.calendar_day_item, parent, false)
		return DayHolder(view)
	}

	override fun onBindViewHolder(holder: DayHolder, position: Int) {
		val day = days[position]
		holder.day.text = day.day
		holder.dateKey = day.dateKey
		holder.yearMonthKey = day.yearMonthKey
		// A day with a null date is never marked as today.
		holder.isToday = day.date?.isToday ?: false
		// Days without a date or a visible label are layout spacers
		holder.isSpacer = !(day.date != null && day.day.isNotEmpty() && !day.day.isBlank())
		// Stores the clicked position as the manager's initial selection and advances the
		// selection through newPosition only when the position is non-null.
		holder.onClick = { position: Int? ->
			calendarManager.initialSelectionPosition = position
			if (position != null) {
				calendarManager.newPosition(position)
			}
		}
		// Repainting last lets it see the flags set above, so a recycled holder does not keep the
		// previous day's colours.
		holder.updateState()
	}

	/**
	 * itemPosition is what clicks report and what selectedState is queried with, so it is set
	 * before the plain bind runs updateState; the plain override alone leaves it unchanged.
	 */
	fun onBindViewHolder(holder: DayHolder, position: Int, superPosition: Int) {
		holder.itemPosition = superPosition
		onBindViewHolder(holder, position)
	}

	override fun getItemCount(): Int {
		return days.size
	}

	inner class DayHolder(val view: View) : RecyclerView.ViewHolder(view) {

		var itemPosition = 0
		var dateKey: Int? = null
		var yearMonthKey: Int? = null
		var isToday = false
		var hasIndicator = false
		var isSpacer = false

		val day: TextView by bindView(R.id.dayTitle)
		val selectionCircle: CircleView by bindView(R.id.selectionCircle)
		val indicator: CircleView by bindView(R.id.indicator)
		val button: Button by bindView(R.id.dayButton)

		var onClick: (Int?) -> Unit = {}

		init {
			// The listener reads isSpacer and itemPosition when the click happens, so it follows
			// the latest bind.
			button.setOnClickListener {
				if (!isSpacer) {
					onClick(itemPosition)
				}
			}

			if (isSpacer) {
				button.visibility = View.INVISIBLE
			} else {
				button.visibility = View.VISIBLE
			}

			clearState()
		}

		/**
		 * Starts from defaults, then applies today styling, the indicator and the selection state
		 * in that order, so later steps win: a today cell that is START_SELECTED ends with white
		 * text and a SELECTED_START circle.
		 */
		fun updateState() {
			clearState()

			if (isToday) {
				day.setTextColor(CompanyController.companyColor)
				selectionCircle.state = (if (calendarManager.mode == CalendarMode.CALENDAR)
					CircleHelper.TODAY
				else
					CircleHelper.NOT_SELECTED)
			}

			if (calendarManager.shouldShowWhosOut) {
				// In NEW_REQUEST mode the indicator counts only the ME filter; in other modes the
				// store's global employee filter applies.
				val selectedEmployeeFilter = if (calendarManager.mode == CalendarMode.NEW_REQUEST)
					EmployeesFilter.ME
				else
					EmployeeController.store.employeeGlobalFilter

				hasIndicator = dateKey != null
						&& yearMonthKey != null
						&& WhosOut.hasWhosOut(dateKey, yearMonthKey, selectedEmployeeFilter)

			} else {
				hasIndicator = false
			}

			when (calendarManager.selectedState(itemPosition)) {
				CalendarSelectionState.START_SELECTED -> {
					day.setTextColor(Color.WHITE)
					selectionCircle.state = CircleHelper.SELECTED_START

					if (hasIndicator) {
						indicator.state = CircleHelper.INDICATOR_HIGHLIGHTED
					}
				}
				CalendarSelectionState.END_SELECTED -> {
					day.setTextColor(Color.WHITE)
					selectionCircle.state = CircleHelper.SELECTED_END
					if (hasIndicator) {
						indicator.state = CircleHelper.INDICATOR_HIGHLIGHTED
					}
				}
				CalendarSelectionState.SINGLE_SELECTED -> {
					day.setTextColor(Color.WHITE)
					selectionCircle.state = CircleHelper.SELECTED_SINGLE
					if (hasIndicator) {
						indicator.state = CircleHelper.INDICATOR_HIGHLIGHTED
					}
				}
				// Days inside a range keep their default text colour; only the endpoints and a
				// single selection turn white.
				CalendarSelectionState.SELECTED -> {

					selectionCircle.state = CircleHelper.SELECTED
					if (hasIndicator) {
						// Only endpoint and single selections get the highlighted indicator;
						// in-range days get the plain one in CALENDAR mode and the coloured one
						// otherwise.
						indicator.state = if (calendarManager.mode == CalendarMode.CALENDAR) CircleHelper.INDICATOR else CircleHelper.INDICATOR_COLORED
					}
				}
				CalendarSelectionState.NOT_SELECTED -> {
					if (hasIndicator) {
						indicator.state = if (calendarManager.mode == CalendarMode.CALENDAR) CircleHelper.INDICATOR else CircleHelper.INDICATOR_COLORED
					}
				}
			}

			// Resets the indicator for every branch above when the day has none.
			if (!hasIndicator) {
				indicator.state = CircleHelper.NOT_SELECTED
			}

			indicator.invalidate()
			selectionCircle.invalidate()
		}

		/**
		 * Baseline for every repaint: no circles, default dark text, and the button hidden for
		 * spacers so they take no taps.
		 */
		fun clearState() {
			selectionCircle.state = CircleHelper.NOT_SELECTED
			indicator.state = CircleHelper.NOT_SELECTED
			day.setTextColor(Color.parseColor("#222222"))

			if (isSpacer) {
				button.visibility = View.INVISIBLE
			} else {
				button.visibility = View.VISIBLE
			}
		}

	}
}

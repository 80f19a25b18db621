/*
 * Tracks a selected day or day range over integer date keys and reports it through the assignable
 * callbacks. Assigning mode sets whether taps select and whether they form ranges, then fires
 * onSelectionChanged. selectDateKey routes each tap by mode; in NEW_REQUEST mode a tap after a
 * single day goes through selectPosition to span a range. getDayState reads the same anchor and
 * range to style each cell.
 */
package calendar

import com.syrero.bamboo.models.DateRange
import java.util.Calendar
import kotlin.math.abs
import kotlin.properties.Delegates
import app.util.observable

class CalendarSelector(calendarItemDays: List<Int>) {

	var calendarItemDays = calendarItemDays
	private var enabled = true

	var rangeSelectionEnabled = false

	var allowDeselect = false

	/**
	 * Anchor of the selection; null means nothing is selected, whatever rangeStart and rangeEnd
	 * still hold.
	 */
	private var selectedKey: Int? = null

	private var rangeStart: Int = -1
	private var rangeEnd: Int = -1

	var mode by Delegates.observable(CalendarMode.CALENDAR) { current ->
		when (current) {
			CalendarMode.NEW_REQUEST -> {
				enabled = true
				rangeSelectionEnabled = true
			}
			CalendarMode.CALENDAR -> {
				enabled = true
				rangeSelectionEnabled = false
			}
			CalendarMode.ESTIMATOR -> {
				enabled = false
				rangeSelectionEnabled = false
			}
		}
		onSelectionChanged()
	}

	/** Turns day selection on or off after the mode has set it. */
	fun setSelectionEnabled(enabled: Boolean) {
		this.enabled = enabled
	}

	var onSelectionChanged: () -> Unit = { Unit }
	var onCalendarSelected: (Calendar) -> Unit = { Unit }
	var onDateRangeSelected: (DateRange) -> Unit = { Unit }

	var dateKeyToCalendar: (Int) -> Calendar = { Calendar.getInstance() }

	val selectedCalendar: Calendar
		get() = dateKeyToCalendar(selectedKey ?: 0)

	/**
	 * Orders the anchor and the tapped key into an inclusive range without moving the anchor; for
	 * example anchor 10 and tap 15 give 10..15 (6 keys), which is reported, while tap 120 gives
	 * 10..120 (111 keys), so the selection restarts as the single day 120.
	 */
	fun selectPosition(position: Int) {
		if (position > (selectedKey ?: 0)) {
			rangeStart = selectedKey ?: 0
			rangeEnd = position
		} else {
			rangeStart = position
			rangeEnd = (selectedKey ?: 0)
		}

		val keyRange = IntRange(rangeStart, rangeEnd)

		// A range of 90 days or more starts a new selection at the tapped position
		if (keyRange.toList().size < 90) {
			onRangeSelectedHandler(keyRange)
			onSelectionChanged()
		} else {
			selectDateKey(null)
			selectDateKey(position)
		}
	}

	fun getDayState(position: Int): DaySelectionState {
		selectedKey?.let {
			if (position >= rangeStart && rangeEnd >= position) {
				when (position) {
					rangeStart ->
						if (abs(rangeStart - rangeEnd) == 0)
							return DaySelectionState.SINGLE_SELECTED
						else
							return DaySelectionState.START_SELECTED
					rangeEnd -> return DaySelectionState.END_SELECTED
					else -> return DaySelectionState.SELECTED
				}
			}
		}

		return DaySelectionState.NOT_SELECTED

	}

	fun selectDateKey(dateKey: Int?) {

		when (mode) {

			CalendarMode.NEW_REQUEST -> {
				// A single day is anchored, so this tap extends it to a range.
				if (selectedKey != null && rangeStart == rangeEnd) {
					if (dateKey != null) {
						selectPosition(dateKey)
					}
				} else if (selectedKey != null && dateKey != null && dateKey == rangeStart && allowDeselect) {
					selectedKey = rangeEnd
					selectPosition(dateKey)
				} else if (selectedKey != null && dateKey != null && dateKey == rangeEnd && allowDeselect) {
					selectedKey = rangeStart
					selectPosition(dateKey)
				} else {
					selectedKey = dateKey

					if (dateKey != null) {
						rangeStart = dateKey
						rangeEnd = dateKey
						onCalendarSelected(dateKeyToCalendar(dateKey))
					}
				}
			}

			CalendarMode.ESTIMATOR, CalendarMode.CALENDAR -> {
				selectedKey = dateKey

				if (dateKey != null) {
					rangeStart = dateKey
					rangeEnd = dateKey
					onCalendarSelected(dateKeyToCalendar(dateKey))
				}
			}
		}

		onSelectionChanged()
	}

	fun isSelectable(dateKey: Int?): Boolean {
		return enabled && dateKey != null && calendarItemDays.contains(dateKey)
	}

	/**
	 * DateRange.create may yield null; only a non-null range reaches the callback.
	 */
	private fun onRangeSelectedHandler(keyRange: IntRange) {
		val dateRange = DateRange.create(
			dateKeyToCalendar(keyRange.first),
			dateKeyToCalendar(keyRange.last)
		)

		dateRange?.let { onDateRangeSelected(dateRange) }
	}
}

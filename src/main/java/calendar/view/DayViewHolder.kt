/*
 * Renders one day cell and turns taps into selections on the shared CalendarSelector. bindDay
 * copies the day's fields, marks blank or dateless days disabled, arms the click handler and then
 * calls updateState. updateState resets the views and sets both circle states and the text color
 * from today, the day's selectability and the selector's state for the stored position.
 * setSuperPosition must run before bindDay so that both that lookup and clicks use the current
 * position.
 */
package calendar.view

import com.syrero.bamboo.R
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CalendarLegendBinding
import app.util.getResourceValue
import app.util.isToday
import calendar.CalendarDay
import calendar.CalendarMode
import calendar.CalendarSelector
import calendar.DaySelectionState
import com.syrero.bamboodata.controllers.CompanyController
import java.util.Calendar

class DayViewHolder(view: View, private val calendarManager: CalendarSelector) : RecyclerView.ViewHolder(view) {
    /**
     * Position in SectionAdapter's combined list, headers included; it keys both getDayState and
     * the value passed to the selector on click.
     */
    private var superPosition = 0
    private var disabled = false
    private var date: Calendar? = null
    private var today = false
    private var dayId: Int? = null
    private var dayMarker: Int? = null

    private val binding = CalendarLegendBinding.bind(view)

    /**
     * Starts as a no-op, so a tap before the first bindDay does nothing.
     */
    private var clickHandler: (Int?) -> Unit = { ignoreClick(it) }

    init {
        binding.actionButton.setOnClickListener { onClick(it) }
    }

    private fun onClick(view: View) {
        if (!disabled) {
            clickHandler(superPosition)
        }
    }

    private fun resetViews() {
        binding.secondCircle.state = 0
        binding.firstCircle.state = 0
        binding.titleText.setTextColor(itemView.context.getResourceValue(R.color.TextPrimary))
        binding.actionButton.visibility = if (disabled) {
            View.INVISIBLE
        } else View.VISIBLE
    }

    fun isDisabled(): Boolean = disabled

    fun bindDay(day: CalendarDay) {
        date = day.date
        binding.titleText.text = day.getDayText()
        dayId = day.getDayOfWeek()
        dayMarker = day.getWeekOfYear()
        today = day.date?.isToday() ?: false
        // isBlank also covers the empty case; a disabled cell hides its action button in
        // resetViews and ignores taps.
        disabled = day.date == null || day.getDayText().length == 0 || day.getDayText().isBlank()

        clickHandler  = { onDaySelected(it) }
        updateState()
    }

    private fun ignoreClick(integer: Int?) { }

    private fun onDaySelected(integer: Int?) {
        // The key is passed on even when null; a position is selected only when one is present.
        calendarManager.selectDateKey(integer)
        integer?.let { calendarManager.selectPosition(it)  }
    }

    fun setSuperPosition(position: Int) {
        superPosition = position
    }

    fun updateState() {
        // Clears the previous binding first, because a recycled holder keeps its old circle states
        // and text color.
        resetViews()
        // Today's mark can be replaced: every branch except NOT_SELECTED sets secondCircle again,
        // and START, END and SINGLE also override the text color with white.
        if (today) {
            binding.titleText.setTextColor(CompanyController.getCompanyColor())
            binding.secondCircle.state = 5
        }

        val isSelectable = calendarManager.isSelectable(dayId)

        when (calendarManager.getDayState(superPosition)) {
            DaySelectionState.NOT_SELECTED -> {
                if (isSelectable) {
                    binding.firstCircle.state = if (CalendarMode.CALENDAR == calendarManager.mode) 6 else 8
                }
            }
            DaySelectionState.SELECTED -> {
                binding.secondCircle.state = 1
                if (isSelectable) {
                    binding.firstCircle.state = if (CalendarMode.CALENDAR == calendarManager.mode) 6 else 8
                }
            }
            DaySelectionState.START_SELECTED -> {
                binding.titleText.setTextColor(Color.WHITE)
                binding.secondCircle.state = 3

                if (isSelectable) {
                    binding.firstCircle.state = 7
                }
            }
            DaySelectionState.END_SELECTED -> {
                binding.titleText.setTextColor(Color.WHITE)
                binding.secondCircle.state = 4

                if (isSelectable) {
                    binding.firstCircle.state = 7
                }
            }
            DaySelectionState.SINGLE_SELECTED -> {
                binding.titleText.setTextColor(Color.WHITE)
                binding.secondCircle.state = 2
                if (isSelectable) {
                    binding.firstCircle.state = 7
                }
            }
        }

        if (!isSelectable) {
            binding.firstCircle.state = 0
        }

        // Asks both circles to redraw once their states have changed.
        binding.firstCircle.invalidate()
        binding.secondCircle.invalidate()
    }
}

/*
 * Supplies day cells for SectionAdapter, which calls its creation and binding methods directly
 * after converting its own positions to day indexes. The day list is built once at construction
 * and read by index.
 */
package calendar.view

import com.syrero.bamboo.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import calendar.CalendarSelector
import calendar.CalendarYear
import calendar.CalendarDay
import java.util.Calendar
import java.util.GregorianCalendar

class DayAdapter(private val calendarManager: CalendarSelector) : RecyclerView.Adapter<DayViewHolder>() {
    private var days = CalendarYear.daysInRange(CalendarYear.currentYearRange(3))

    /**
     * Returns a new GregorianCalendar, which holds the current time, when the index is out of
     * range or the day has no date.
     */
    fun getDateAt(position: Int): Calendar = days.getOrNull(position)?.date ?: GregorianCalendar()

    fun getDayList(): List<CalendarDay> = days

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        holder.bindDay(days[position])
    }

    fun bindWithSuperPosition(holder: DayViewHolder, position: Int, superPosition: Int) {
        // Set before binding, because bindDay ends in updateState, which looks up the selection
        // state by this stored position.
        holder.setSuperPosition(superPosition)
        onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.calendar_legend, parent, false
        )

        return DayViewHolder(view, calendarManager)
    }

    override fun getItemCount() = days.size
}

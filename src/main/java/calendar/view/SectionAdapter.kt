/*
 * Merges month header rows into DayAdapter's day list to form one list, with each header placed
 * just before its month's days. Headers live in a SparseArray keyed by their adapter position, and
 * every other position is turned into a day index by subtracting the headers at or before it.
 * Change notifications from the day adapter are forwarded and decide whether anything is shown at
 * all. Lookups of today or of a date find the month's header and scan the grid of positions after
 * it.
 */
package calendar.view

import com.syrero.bamboo.R
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.ClockProvider
import app.util.isSameDay
import app.util.isSameMonth
import app.util.isToday
import calendar.CalendarDay
import calendar.CalendarSelector
import calendar.CalendarYear
import com.syrero.bamboodata.BambooApplication
import java.util.Calendar

class SectionAdapter(private val calendarManager: CalendarSelector) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val sectionViewType = 0

    /**
     * Keys are header adapter positions; SparseArray keeps its keys sorted, and the early break in
     * toDayPosition relies on that order.
     */
    private val sections = SparseArray<CalendarSection>()

    /**
     * When false, getItemCount reports 0, which hides the headers as well as the days.
     */
    private var hasSections = true

    private val dayAdapter = DayAdapter(calendarManager)

    init {
        // Each callback refreshes hasSections before notifying again, so getItemCount is already
        // current when the list asks for it.
        dayAdapter.registerAdapterDataObserver(object  : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                hasSections = dayAdapter.itemCount > 0
                notifyDataSetChanged()
            }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                hasSections = dayAdapter.itemCount > 0
                notifyItemRangeChanged(positionStart, itemCount)
            }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                hasSections = dayAdapter.itemCount > 0
                notifyItemRangeInserted(positionStart, itemCount)
            }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                hasSections = dayAdapter.itemCount > 0
                notifyItemRangeRemoved(positionStart, itemCount)
            }
        })
        setSections(CalendarYear.monthOffsets(CalendarYear.currentYearRange(3)))
    }

    /**
     * Scans the sections one by one for the month. On a miss it reports the date and the locale to
     * the application and returns null, which its callers turn into position 0.
     */
    private fun findSection(month: Calendar): CalendarSection? {
        (0 until sections.size()).forEach { i ->
            val section = sections[sections.keyAt(i)]
            if (section.month.isSameMonth(month)) {
                return section
            }
        }

        // Report the missing section together with the device's current locale
        val currentLocale = BambooApplication.requireInstance().resources.configuration.locales[0].displayName
        BambooApplication.requireInstance()
            .handleError(Error("Section not found for: $month ** with Locale: $currentLocale"))

        return null
    }

    fun isSectionPosition(position: Int) = sections[position] != null

    // Shifts the position for the day views based on how many sections are before it.
    private fun toDayPosition(sectionedPosition: Int): Int {
        if (isSectionPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION
        }
        var sectionOffset = 0

        val sectionCount = sections.size()
        // Example: with headers at 0, 32 and 61, position 33 passes two headers and maps to day
        // 31.
        for (i in 0 until sectionCount) {
            if (sections.valueAt(i).startPosition <= sectionedPosition) {
                sectionOffset--
            } else {
                break
            }
        }

        return sectionedPosition + sectionOffset
    }

    private fun setSections(newSections: List<CalendarSection>) {
        var offset = 0

        sections.clear()

        newSections.forEach {
            // Each earlier header pushes this one down by one, so day starts 0, 31 and 59 give
            // headers at 0, 32 and 61.
            it.startPosition = it.firstPosition + offset

            // append is cheapest when keys arrive in increasing order, which holds here while
            // firstPosition grows.
            sections.append(it.startPosition, it)

            offset++
        }

        notifyDataSetChanged()
    }

    /**
     * Any non-header position is cast to DayViewHolder, which relies on getItemViewType never
     * giving a day position the header type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (isSectionPosition(position)) {
            if (holder is SectionViewHolder) {
                val calendarSection = sections.get(position)
                holder.bindSection(calendarSection)
            }
        } else {
            // Never compute super position (holder.getAdapterPosition) instead store it.
            dayAdapter.bindWithSuperPosition(holder as DayViewHolder, toDayPosition(position), position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == sectionViewType) {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.header_row, parent, false
            )
            SectionViewHolder(view)
        } else {
            // DayAdapter ignores the view type argument and always inflates the day layout.
            dayAdapter.onCreateViewHolder(parent, 1)
        }
    }

    /**
     * Checks the header and the 42 positions after it, and falls back to the header position if
     * today is not found.
     */
    fun getTodayPosition(): Int {
        val start = getTodaySectionPosition()
        val rows = 42
        val end = start + rows

        for (i in start..end) {
            val item = getItem(i)
            if (item is CalendarDay) {
                item.date?.let { if (it.isToday()) return i }
            }
        }

        return start
    }

    fun getTodaySectionPosition() : Int {
        // ClockProvider.now() picks the month; if no section matches, position 0 is used.
        return findSection(ClockProvider.now())?.startPosition ?: 0
    }

    fun getCalendarAt(start: Int?): Calendar {
        // A null position counts as 0. Header positions give the section's month, and day
        // positions give the day's date or the current time.
        val position = start ?: 0

        return if (isSectionPosition(position)) {
            sections[position].month
        } else {
            dayAdapter.getDateAt(toDayPosition(position))
        }

    }

    /**
     * Returns either a CalendarSection or a CalendarDay, so callers have to check the type.
     */
    fun getItem(position: Int): Any {
        return if (isSectionPosition(position)) {
            sections[position]
        } else {
            dayAdapter.getDayList()[toDayPosition(position)]
        }
    }

    /**
     * Gives 0 when the month has no section or the day is not within 42 positions of its header.
     */
    fun getPositionOf(date: Calendar): Int {
        val section = findSection(date) ?: return 0
        val rows = 42 // 6 * 7
        val start = section.startPosition

        // The end is clamped to the last item, so the scan never indexes past the list.
        for (i in start..minOf(start + rows, itemCount - 1)) {
            val item = getItem(i)
            if (item is CalendarDay) {
                item.date?.let { if (it.isSameDay(date)) return i }
            }
        }

        return 0
    }

    fun setCalendarItemDays(calendarItemDays: List<Int>) {
        calendarManager.calendarItemDays = calendarItemDays
        // Through the observer above, this also updates hasSections and rebinds every row of this
        // adapter.
        dayAdapter.notifyDataSetChanged()
    }

    override fun getItemCount() = if (hasSections) {
        dayAdapter.itemCount + sections.size()
    } else {
        0
    }

    override fun getItemId(position: Int): Long {
        return if (isSectionPosition(position)) {
            // Section headers get ids counting down from Int.MAX_VALUE.
            (Int.MAX_VALUE - sections.indexOfKey(position)).toLong()
        } else {
            // DayAdapter does not override getItemId, so day rows get RecyclerView.NO_ID.
            dayAdapter.getItemId(toDayPosition(position))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isSectionPosition(position)) {
            sectionViewType
        } else {
            // DayAdapter keeps the default view type 0, so days get type 1 and never collide with
            // the header type 0.
            1 + dayAdapter.getItemViewType(toDayPosition(position))
        }
    }

}

/*
 * Wraps a CalendarDayAdapter and puts one month header row before each section of day items, so a
 * single RecyclerView shows both headers and days. Sections live in a SparseArray keyed by their
 * sectioned position. Every position-based method first asks isSectionHeaderPosition, then either
 * reads the Section or maps the position back to the base adapter's index through
 * sectionedPositionToPosition. An observer forwards the base adapter's change notifications and
 * recomputes isValid. Binding a header can start a who's-out request for that month through
 * CalendarController.
 */
package com.syrero.bamboo.Lib.Views.Calendar

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.syrero.bamboo.Controllers.CalendarController
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.isSameDay
import com.syrero.bamboo.Extensions.isSameMonth
import com.syrero.bamboo.Extensions.isToday
import com.syrero.bamboo.R
import com.syrero.bamboo.UI.Calendar.Views.CalendarDay
import com.syrero.bamboo.UI.Calendar.Views.CalendarYear

import java.util.Calendar

class CalendarSectionedAdapter(context: Context, val calendarManager: CalendarManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type for month headers; day rows report the base adapter's type plus one, so they never
     * collide with this value.
     */
    private val SECTION_TYPE = 0
    /**
     * Keyed by sectionedPosition, so a lookup by adapter position tells at once whether that row
     * is a header; filled only by setSections.
     */
    private var sections: SparseArray<Section> = SparseArray()
    /**
     * False while the base adapter has no items; getItemCount then reports 0, so headers are never
     * shown without days.
     */
    private var isValid: Boolean = true
    private var baseAdapter: CalendarDayAdapter = CalendarDayAdapter(context, calendarManager)
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    init {
        // Mirrors every change in the day adapter onto this adapter and refreshes isValid first,
        // so getItemCount is current when the RecyclerView re-queries.
        baseAdapter.registerAdapterDataObserver(object: RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                isValid = baseAdapter.itemCount > 0
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                isValid = baseAdapter.itemCount > 0
                notifyItemRangeChanged(positionStart, itemCount)
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                isValid = baseAdapter.itemCount > 0
                notifyItemRangeInserted(positionStart, itemCount)
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                isValid = baseAdapter.itemCount > 0
                notifyItemRangeRemoved(positionStart, itemCount)
            }
        })
        // The initial headers come from CalendarYear.sectionsForRange over
        // rangeFromCurrentYear(3); setSections also triggers a full refresh.
        setSections(CalendarYear.sectionsForRange(CalendarYear.rangeFromCurrentYear(3)))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            SECTION_TYPE -> {
                // attachToRoot is false because the RecyclerView attaches the row itself.
                val inflate = inflater.inflate(R.layout.calender_month_header_item, parent, false)
                MonthHolder(inflate)
            }
            else -> baseAdapter.onCreateViewHolder(parent,1)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(isSectionHeaderPosition(position)) {
            true -> {
                (holder as? MonthHolder)?.run {
                    // The holder is bound by adapter position, which is exactly the SparseArray
                    // key of its Section.
                    var section = sections.get(position)
                    sectionMonth.text = section.monthString()
                    sectionYear.text = section.yearString()
                    sectionMonth.setTextColor(CompanyController.companyColor)
                    sectionYear.setTextColor(CompanyController.companyColor)

                    // Asks for who's-out data only when the manager enables it and
                    // CalendarController has not already requested this month, so rebinding a
                    // header does not repeat the request.
                    if (!CalendarController.hasMonthBeenRequested(section.month) && calendarManager.shouldShowWhosOut) {
                        CalendarController.getWhosOutForMonthBlock(section.month)
                    }

                }
            }
            false -> {
                // The day adapter gets both indices: the translated one to find its day and the
                // sectioned one as the on-screen position.
                val basePosition = sectionedPositionToPosition(position)
                baseAdapter.onBindViewHolder(holder as CalendarDayAdapter.DayHolder, basePosition, position)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when(isSectionHeaderPosition(position)) {
            true -> SECTION_TYPE
            else -> baseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1
        }
    }

    /**
     * Each header pushes later rows down by one, so a section's position is its firstPosition plus
     * the number of headers before it. With firstPositions 0 and 35 the keys become 0 and 36. This
     * holds only when newSections is ordered by firstPosition.
     */
    fun setSections(newSections: List<Section>) {
        sections.clear()

        var offset = 0
        for (section in newSections) {
            section.sectionedPosition = section.firstPosition + offset
            sections.append(section.sectionedPosition, section)
            offset++
        }

        notifyDataSetChanged()
    }

    /**
     * Subtracts one for every header at or before the position. With headers at 0 and 36, position
     * 37 gives 37 - 2 = 35 and position 5 gives 4. Header positions return -1.
     */
    fun sectionedPositionToPosition(sectionedPosition: Int) = when {
        isSectionHeaderPosition(sectionedPosition) -> -1
        else -> {
            var offset = 0
            for (i in 0..(sections.size() - 1)) {
                if (sections.valueAt(i).sectionedPosition > sectionedPosition) {
                    break
                }
                offset--
            }
            sectionedPosition + offset
        }
    }

    fun isSectionHeaderPosition(position: Int): Boolean {
        return sections.get(position) != null
    }

    /**
     * Walks the headers in ascending key order and returns the first one in the current month, or
     * 0 when none matches.
     */
    fun currentMonthIndex() : Int {
        for (i in 0 until sections.size()) {
            var section: Section = sections.get(sections.keyAt(i))
            if (section.isCurrentMonth()) {
                return section.sectionedPosition
            }
        }

        return 0
    }

    fun currentDayIndex() : Int {
        val startIndex = currentMonthIndex()

        // Checks the header and the 35 rows after it (36 positions) for the day that is today. It
        // falls back to the month's header position.
        for (i in startIndex..startIndex + 35) {
            val item = getItem(i)

            if (item is CalendarDay) {
                if (item.date?.isToday == true) {
                    return i
                }
            }
        }

        return startIndex
    }

    /**
     * Finds the header for the date's month, then scans the same 36-row window for the matching
     * day. It returns 0 when the date is not found.
     */
    fun indexOfDate(date: Calendar) : Int {
        for (i in 0 until sections.size()) {
            var section: Section = sections.get(sections.keyAt(i))
            if (section.month.isSameMonth(date)) {
                for (i in section.sectionedPosition..section.sectionedPosition + 35) {
                    val item = getItem(i)

                    if (item is CalendarDay) {

                        if (item.date?.isSameDay(date) == true) {
                            return i
                        }
                    }
                }
            }
        }

        return 0
    }

    override fun getItemId(position: Int): Long {
        return when (isSectionHeaderPosition(position)) {
            // Header ids count down from Integer.MAX_VALUE by the header's index: the first is
            // MAX_VALUE and the second is MAX_VALUE - 1.
            true -> (Integer.MAX_VALUE - sections.indexOfKey(position)).toLong()
            else -> baseAdapter.getItemId(sectionedPositionToPosition(position))
        }
    }

    // Return the appropriate object for the given position.
    fun getItem(position: Int): Any {
        // Returns the Section for a header, otherwise the day at the translated index in
        // baseAdapter.days.
        return when(isSectionHeaderPosition(position)) {
            true -> sections.get(position)
            else -> baseAdapter.days.get(sectionedPositionToPosition(position))
        }
    }

    override fun getItemCount(): Int {
        return when(isValid) {
            // Days plus one row per header: for example, 70 days in 2 sections give 72 rows.
            true -> baseAdapter.itemCount + sections.size()
            else -> 0
        }
    }

    /**
     * Header row holder; its two TextViews are bound lazily by id through bindView.
     */
    class MonthHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val sectionMonth: TextView by bindView(R.id.sectionMonth)
        val sectionYear: TextView by bindView(R.id.sectionYear)
    }
}

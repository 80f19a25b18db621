/*
 * Hosts a seven-column grid of month headers and day cells with a month/year title that follows
 * scrolling. Each scroll event goes to onScrolled. A day at the top sets the title; a month header
 * at the top cross-fades the title into a second title holder. Touches go through gestureDetector:
 * a long press on a day starts a drag. While the finger moves, each intercepted event extends a
 * range selection held in calendarManager, and every selection change redraws the visible day
 * holders. Nothing is shown until attachAdapter or setup sets the adapter.
 */
package com.syrero.bamboo.features.calendar.calendarView

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.clamp
import app.ui.binding.DetailListBinding
import app.util.DateUtils
import app.util.formatMonthName
import app.util.isSameMonth
import app.util.setLongPressTimeout
import calendar.CalendarDay
import calendar.CalendarSelector
import calendar.view.CalendarSection
import calendar.view.DayViewHolder
import calendar.view.SectionAdapter
import calendar.view.toPixelsFloat
import calendar.view.toPixelsInt
import com.syrero.bamboo.models.DateRange
import com.syrero.bamboodata.controllers.CompanyController
import java.util.Calendar
import kotlin.math.abs

class CalendarView : LinearLayout {
    /**
     * Inflated and attached during property initialization, which runs before any constructor
     * body, so setupRecycler can already use these views.
     */
    private val binding: DetailListBinding = DetailListBinding.inflateView(LayoutInflater.from(context), this, true)

    private val calendarRecycler: RecyclerView
        get() = binding.recyclerView
    /**
     * Holds selection state for adapter positions; setupRecycler later gives it the callbacks it
     * needs to map positions to dates and to redraw.
     */
    val calendarManager = CalendarSelector(emptyList())
    val calendarLayoutManager by lazy { CalendarLayoutManager(context) }
    val calendarAdapter by lazy { SectionAdapter(calendarManager) }
    private var currentMonth: Calendar = Calendar.getInstance()
    /**
     * Mirrors the last state the RecyclerView reported.
     */
    var scrollState = RecyclerView.SCROLL_STATE_IDLE

    private val sectionMonth: TextView
        get() = binding.tenthLabel
    private val sectionYear: TextView
        get() = binding.eleventhLabel

    private val titleHolder: LinearLayout
        get() = binding.firstContainer
    private val titleTransitionHolder: LinearLayout
        get() = binding.secondContainer

    /**
     * Set while a month header is at the top; tells updateTitle to rewrite the main title from
     * currentMonth, undoing the switch to the previous month made at the start of a transition.
     */
    private var monthUpdatePending = false
    /**
     * Month of the header being cross-faded; null when no transition is running, which lets the
     * next header set its labels once.
     */
    private var transitionMonth: Calendar? = null
    /**
     * Height of the first header measured, kept for every later transition and never reset.
     */
    private var transitionHeight: Int? = null
    var density: Float? = resources?.displayMetrics?.density
    /**
     * Receives every vertical delta, after the title has been updated.
     */
    var onScroll: (Int) -> Unit = { _ -> }
    var scrolledBy: (Int) -> Unit = { _ -> }

    constructor(context: Context) : super(context) {
        setupRecycler()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupRecycler()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setupRecycler()
    }

    private fun setupRecycler() {
        calendarRecycler.layoutManager = calendarLayoutManager
        calendarRecycler.setHasFixedSize(true)

        calendarRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                onScrolled(dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollState = newState
            }
        })
        // Every event first goes to gestureDetector so long presses are seen. Once a long press
        // has set allowDeselect, each later event selects the enabled day under the finger,
        // extending the range as it drags. Returns false so the children still get the events.
        calendarRecycler.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                gestureDetector.onTouchEvent(e)
                if (calendarManager.allowDeselect) {
                    if (calendarManager.rangeSelectionEnabled) {
                        val selectedView = rv.findChildViewUnder(e.x, e.y)
                        if (selectedView != null) {
                            val selectedIndex = rv.getChildAdapterPosition(selectedView)
                            val selectedHolder = rv.findViewHolderForAdapterPosition(selectedIndex)
                            if (selectedHolder is DayViewHolder && !selectedHolder.isDisabled()) {
                                calendarManager.selectPosition(selectedIndex)
                            }
                        }
                    }
                }
                when (e.action) {
                    // The drag ends on release or cancel: drag mode is cleared and the scrolling
                    // that onLongPress froze is re-enabled.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        calendarManager.allowDeselect = false
                        calendarLayoutManager.scrollEnabled = true
                    }
                }
                return false
            }
        })

        calendarLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Headers fill a whole week row of 7 cells; each day takes one cell.
                return if (calendarAdapter.isSectionPosition(position)) 7 else 1
            }
        }

        sectionMonth.setTextColor(CompanyController.getCompanyColor())
        sectionYear.setTextColor(CompanyController.getCompanyColor())

        binding.fifthLabel.setTextColor(CompanyController.getCompanyColor())
        binding.sixthLabel.setTextColor(CompanyController.getCompanyColor())
        // The transition holder stays invisible until a header reaches the top.
        titleTransitionHolder.alpha = 0f
        titleHolder.alpha = 1f
        val today = Calendar.getInstance()
        sectionMonth.text = today.formatMonthName()
        val toDay2 = Calendar.getInstance()
        toDay2.let {
            sectionYear.text = DateUtils.yearString(it)
        }

        // Only the visible holders are redrawn; the adapter is not notified.
        calendarManager.onSelectionChanged = { refreshVisibleHolders() }
        // The !! throws for a position that is neither a header nor a day.
        calendarManager.dateKeyToCalendar = { dateAtPosition(it)!! }

        calendarLayoutManager.setOnScrolledListener { scrolledBy(it) }
        if (!isInEditMode) {
            // Long press fires after 270 ms; skipped in the layout editor preview.
            gestureDetector.setLongPressTimeout(270)
        }
    }

    fun attachAdapter() {
        calendarRecycler.adapter = calendarAdapter
    }

    /** Attaches the adapter and shows (and selects) today. */
    fun setup() {
        attachAdapter()
        scrollToToday(true)
    }

    fun setSelectionEnabled(enabled: Boolean) = calendarManager.setSelectionEnabled(enabled)

    /**
     * Uses the first visible item to drive the title. Example: a header 40 px tall with its top at
     * -10 gives percent 0.25 and inverted 0.75. The transition holder then sits at titleBaseMargin
     * plus toPixelsFloat(15) with alpha 0.25, and the main title has alpha 0.75.
     */
    fun onScrolled(verticalChange: Int) {
        val firstIndex = calendarLayoutManager.findFirstVisibleItemPosition()
        val firstItem = calendarAdapter.getItem(firstIndex)
        if (firstItem is CalendarDay) {
            val newMonth = firstItem.date
            updateTitle(newMonth ?: transitionMonth)
        } else if (firstItem is CalendarSection) {
            // Steps of 300 px or more skip the cross-fade.
            if (abs(verticalChange) < 300) {
                monthUpdatePending = true
                if (transitionMonth == null) {
                    transitionMonth = firstItem.month
                    binding.fifthLabel.setText(firstItem.month.formatMonthName())
                    binding.sixthLabel.setText(DateUtils.yearString(firstItem.month))
                    // When the header belongs to the month already in the title, the main title
                    // drops back one month, so the two holders show the months on either side of
                    // the header.
                    if (firstItem.month.isSameMonth(currentMonth)) {
                        val prevMonth = firstItem.month.clone() as Calendar
                        prevMonth.add(Calendar.MONTH, -1)
                        sectionMonth.text = prevMonth.formatMonthName()
                        sectionYear.text = DateUtils.yearString(prevMonth)
                    }
                }
                val firstVis = calendarLayoutManager.findViewByPosition(firstIndex)
                // Falls back to 1 when the view can't be found.
                val top = firstVis?.top ?: 1
                if (transitionHeight == null) {
                    transitionHeight = firstVis?.height
                }
                // Fraction of the section header that has scrolled past the top
                val percent = abs(top.toFloat() / (transitionHeight?.toFloat() ?: 35f)).clamp(0f, 1f)

                val inverted = 1 - percent
                val params = titleTransitionHolder.layoutParams as RelativeLayout.LayoutParams
                params.topMargin = titleBaseMargin + toPixelsFloat(20 * inverted)

                titleTransitionHolder.layoutParams = params
                titleTransitionHolder.alpha = percent
                titleHolder.alpha = inverted
            }
        }
        onScroll(verticalChange)
    }

    /**
     * A new month replaces currentMonth and the labels. For the same month or null, the labels are
     * rewritten only if a header transition left them on the previous month. In every case a
     * visible transition ends and transitionMonth is cleared, so the next header starts fresh.
     */
    private fun updateTitle(newMonth: Calendar?) {
        when {
            newMonth == null || newMonth.isSameMonth(currentMonth) -> {
                if (monthUpdatePending) {
                    monthUpdatePending = false
                    sectionMonth.text = currentMonth.formatMonthName()
                    sectionYear.text = DateUtils.yearString(currentMonth)
                }
            }
            else -> {
                currentMonth = newMonth
                sectionMonth.text = newMonth.formatMonthName()
                sectionYear.text = DateUtils.yearString(newMonth)
            }
        }

        if (titleTransitionHolder.alpha > 0) {
            titleHolder.alpha = 1f
            titleTransitionHolder.alpha = 0f
            transitionMonth = null
        }
    }

    /**
     * Resets the title to the current month and ends any transition. Scrolls to the item after
     * today's header at offset 0, which puts that header just above the top edge.
     */
    fun scrollToToday(select: Boolean) {
        currentMonth = Calendar.getInstance()
        sectionMonth.text = currentMonth.formatMonthName()
        sectionYear.text = DateUtils.yearString(currentMonth)
        if (titleTransitionHolder.alpha > 0) {
            titleHolder.alpha = 1f
            titleTransitionHolder.alpha = 0f
            transitionMonth = null
        }
        val todaySectionIndex = calendarAdapter.getTodaySectionPosition()
        val todayIndex = calendarAdapter.getTodayPosition()
        calendarLayoutManager.scrollToPositionWithOffset(todaySectionIndex + 1, 0)
        if (select) {
            calendarManager.selectDateKey(todayIndex)
        }
    }

    fun scrollToDate(date: Calendar?) {
        if (date != null) {
            val index = calendarAdapter.getPositionOf(date)
            // A position of 10 or less, including a negative one, neither scrolls nor selects.
            // Otherwise the list lands 10 items before the date, so the date is not at the very
            // top.
            if (index > 10) {
                calendarLayoutManager.scrollToPositionWithOffset(index - 10, 0)
                calendarManager.selectDateKey(index)
            }
        }
    }

    fun scrollToRange(dateRange: DateRange?) {
        if (dateRange != null) {
            if (dateRange.isSingleDay) {
                scrollToDate(dateRange.startDate)
            } else {
                val startIndex = calendarAdapter.getPositionOf(dateRange.startDate)
                val endIndex = calendarAdapter.getPositionOf(dateRange.endDate)
                // Unlike scrollToDate, the range is selected even when it starts at position 10 or
                // below.
                if (startIndex > 10) {
                    calendarLayoutManager.scrollToPositionWithOffset(startIndex - 10, 0)
                }
                // The start is set with selectDateKey and the end with selectPosition, the same
                // order a long press and then a drag use.
                calendarManager.selectDateKey(startIndex)
                calendarManager.selectPosition(endIndex)
            }
        }
    }

    /**
     * Headers map to their month and days to their date; any other item gives null.
     */
    private fun dateAtPosition(position: Int): Calendar? {
        val item = calendarAdapter.getItem(position)
        return when (item) {
            is CalendarSection -> item.month
            is CalendarDay -> item.date
            else -> null
        }
    }

    /**
     * Resting top margin of the transition holder; it is ready before any constructor body runs.
     */
    private val titleBaseMargin = toPixelsInt(7)

    /**
     * When nothing is visible, both positions are NO_POSITION (-1), so the loop runs once with a
     * null holder and does nothing.
     */
    private fun refreshVisibleHolders() {
        val firstVisible = calendarLayoutManager.findFirstVisibleItemPosition()
        val lastVisible = calendarLayoutManager.findLastVisibleItemPosition()
        for (i in firstVisible..lastVisible) {
            val holder = calendarRecycler.findViewHolderForAdapterPosition(i)
            if (holder is DayViewHolder) {
                holder.updateState()
            }
        }
    }

    /**
     * A long press only acts when range selection is on. It enters drag mode and freezes
     * scrolling, then selects the pressed item as the start of the range. Returning true from
     * onSingleTapUp marks the tap as consumed.
     */
    var gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onLongPress(e: MotionEvent) {
            if (calendarManager.rangeSelectionEnabled) {
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        calendarManager.allowDeselect = true
                        calendarLayoutManager.scrollEnabled = false
                        val selectedView = calendarRecycler.findChildViewUnder(e.x, e.y)
                        if (selectedView != null) {
                            val selectedIndex = calendarRecycler.getChildAdapterPosition(selectedView)
                            calendarManager.selectDateKey(selectedIndex)
                        }
                    }
                }
            }
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            return true
        }
    })
}

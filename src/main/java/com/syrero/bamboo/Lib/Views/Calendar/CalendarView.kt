/*
 * Hosts the calendar grid, a RecyclerView driven by CalendarLayoutManager and
 * CalendarSectionedAdapter, together with a month/year title that follows scrolling. Each scroll
 * runs handleScroll, which reads the first visible item. For a day it settles the title on that
 * month; for a month header it cross-fades the title into a second transition title, placed by the
 * header's offset. Drag selection runs through CalendarManager: a long press records the start
 * cell and stops scrolling, touch moves report new positions, and lifting the finger lets
 * scrolling resume. setupView wires all of this at construction, but the adapter is attached only
 * when build is called.
 */
package com.syrero.bamboo.Lib.Views.Calendar

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.isSameMonth
import com.syrero.bamboo.Extensions.monthFormat
import com.syrero.bamboo.Extensions.clamp
import com.syrero.bamboo.Extensions.setLongPressTime
import com.syrero.bamboo.models.DateRange
import com.syrero.bamboo.R
import com.syrero.bamboo.UI.Calendar.Views.CalendarDay
import com.syrero.bamboodata.helpers.yearFormat
import java.util.Calendar
import kotlin.math.absoluteValue

class CalendarView : LinearLayout {
    
    val calendarManager = CalendarManager()
    
    val calendarRecycler by bindView<RecyclerView>(R.id.calendarRecycler)
    val titleHolder by bindView<LinearLayout>(R.id.titleHolder)
    val sectionMonth by bindView<TextView>(R.id.sectionMonth)
    val sectionYear by bindView<TextView>(R.id.sectionYear)
    val titleTransitionHolder by bindView<LinearLayout>(R.id.titleTransitionHolder)
    val sectionTransitionMonth by bindView<TextView>(R.id.sectionTransitionMonth)
    val sectionTransitionYear by bindView<TextView>(R.id.sectionTransitionYear)
    
    /**
     * Lazy, so the layout manager and adapter are created on first use, after the view has a
     * context.
     */
    val calendarLayoutManager by lazy { CalendarLayoutManager(context) }
    val calendarAdapter by lazy { CalendarSectionedAdapter(context, calendarManager) }
    
    var currentMonth: Calendar = Calendar.getInstance()
    /**
     * Must stay declared before upDIP, because dip reads density while upDIP is being initialised;
     * a null density makes every dip value 0.
     */
    var density = resources?.displayMetrics?.density
    /**
     * Base top margin of the transition title; handleScroll adds up to dip(20) to it.
     */
    val upDIP = dip(7)
    
    /**
     * Set while a month header is at the top, so ensureMonth knows to restore the title text once
     * a day row is first again.
     */
    var isTransitioning = false
    /**
     * Month shown in the transition title; null when no transition is active, and handleScroll
     * fills it only once per transition.
     */
    var transitionMonth : Calendar? = null
    var scrolledBy : ((Int) -> Unit) = { }
    var scrollState  = RecyclerView.SCROLL_STATE_IDLE
    
    var gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true marks the tap as handled by the detector.
        override fun onSingleTapUp(e: MotionEvent) : Boolean {
            return true
        }
        
        // Starts a drag selection only when the manager allows multi-select. It freezes scrolling
        // so finger moves select instead of scroll, and it stores the cell under the finger as the
        // selection anchor.
        override fun onLongPress(event: MotionEvent) {
            if (calendarManager.allowsMultiSelect)
            when(event.action) {
                MotionEvent.ACTION_DOWN -> {
                    calendarManager.isLongPress = true
                    calendarLayoutManager.canScroll = false
                    val view = calendarRecycler.findChildViewUnder(event.x, event.y)
                    val position = calendarRecycler.getChildLayoutPosition(view!!)
                    calendarManager.initialSelectionPosition = position
                }
            }
        }
    })
    
    var onScroll : (() -> Unit) = { }
    
    constructor(context: Context) : super(context) {
        setupView()
    }
    
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupView()
    }
    
    constructor(context: Context, attrs: AttributeSet,  defStyleAttr: Int) : super(context, attrs, defStyleAttr)  {
        setupView()
    }
    
    /**
     * Setup subviews
     */
    fun setupView() {
        // Inflates the layout first, because every bindView property below looks its view up
        // inside it.
        inflate(context, R.layout.calendar, this)
        calendarRecycler.layoutManager = calendarLayoutManager
        calendarRecycler.setHasFixedSize(true)
        
        calendarRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                scrollState = newState
            }
            
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                handleScroll(dy)
            }
        })
        
        calendarRecycler.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Every touch passes through the gesture detector so a long press can be
                // recognised.
                gestureDetector.onTouchEvent(e)
                
                //move up/down move left/right findPosition move up/down finish
                if (calendarManager.isLongPress && calendarManager.allowsMultiSelect) {
                    val view = rv.findChildViewUnder(e.x, e.y)
                    val pos = if (view != null) rv.getChildLayoutPosition(view) else RecyclerView.NO_POSITION
                    val holder = if (view != null) rv.findViewHolderForLayoutPosition(pos) else null
                    
                    // Header rows and spacer cells are skipped, so the selection end can only land
                    // on a real day.
                    if (holder is CalendarDayAdapter.DayHolder && !holder.isSpacer) {
                        calendarManager.newPosition(pos)
                    }
                }
    
                when (e.action) {
                    // Ending or cancelling the touch ends the drag selection and lets the grid
                    // scroll again.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        calendarManager.isLongPress = false
                        calendarLayoutManager.canScroll = true
                    }
                }
                
                // Never intercepts, so the RecyclerView and its children still receive every
                // event.
                return false
            }
        })
        
        calendarLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (calendarAdapter.isSectionHeaderPosition(position)) {
                    // A header spans 7 columns, a full week row, while each day takes one.
                    return 7
                } else {
                    return 1
                }
            }
        }
        
        sectionMonth.setTextColor(CompanyController.companyColor)
        sectionYear.setTextColor(CompanyController.companyColor)
        sectionTransitionMonth.setTextColor(CompanyController.companyColor)
        sectionTransitionYear.setTextColor(CompanyController.companyColor)
        
        titleTransitionHolder.alpha = 0f
        titleHolder.alpha = 1f
        
        // set title
        sectionMonth.text = Calendar.getInstance().monthFormat()
        sectionYear.text = Calendar.getInstance().yearFormat()
        
        calendarManager.refreshVisible =  { refreshVisible() }
        
        // Maps a position to its Calendar: a day's date or a header's month. The !! throws if a
        // day has no date or the item is neither type.
        calendarManager.calendarForPosition = { position ->
            val item =  calendarAdapter.getItem(position)
    
            when(item) {
                is CalendarDay ->  item.date
                is Section ->  item.month
                
                else -> null
            }!!
        }
        
        
        calendarLayoutManager.scrolledBy = {
            scrolledBy.invoke(it)
        }
    
        // Skipped in the layout editor preview.
        if (!isInEditMode) {
            gestureDetector.setLongPressTime(70)
        }
    }
    
    /**
     * Build caldendar based on parameters
     */
    public fun build() {
        // The adapter is attached only here, so the grid stays empty until build is called.
        calendarRecycler.adapter = calendarAdapter
    }
    
    /**
     * updated title if required
     */
    fun ensureMonth(month: Calendar?) {
        // Changes the title only when the month really changes. Otherwise it ends a pending
        // transition by putting the current month back in the title.
        if (month != null && !month.isSameMonth(currentMonth)) {
            
            currentMonth = month
            sectionMonth.text = month.monthFormat()
            sectionYear.text = month.yearFormat()
        } else  {
            if (isTransitioning) {
                isTransitioning = false
                sectionMonth.text = currentMonth.monthFormat()
                sectionYear.text = currentMonth.yearFormat()
            }
        }
        
        // Hides a visible transition title and resets it so the next header starts a fresh
        // transition.
        if (titleTransitionHolder.alpha > 0f) {
            titleHolder.alpha = 1f
            titleTransitionHolder.alpha = 0f
            transitionMonth = null
        }
    }
    
    
    public fun scrollToToday(select: Boolean) {
        currentMonth =  Calendar.getInstance()
        sectionMonth.text = currentMonth.monthFormat()
        sectionYear.text = currentMonth.yearFormat()
        
        if (titleTransitionHolder.alpha > 0f) {
            titleHolder.alpha = 1f
            titleTransitionHolder.alpha = 0f
            transitionMonth = null
        }
        
        
        val month = calendarAdapter.currentMonthIndex()
        val day = calendarAdapter.currentDayIndex()
        
        
        // Scrolls to the row after the current month's header, putting that month's first day row
        // at the top.
        calendarLayoutManager.scrollToPositionWithOffset(month + 1, 0);
        if (select) {
            calendarManager.initialSelectionPosition = day
        }
    }
    
    fun selectDate(date: Calendar?) {
        if (date != null) {
            val pos = calendarAdapter.indexOfDate(date)
            // Positions up to 10, including the 0 that indexOfDate returns when nothing matches,
            // are neither scrolled nor selected. For position 50 the list scrolls to 40, leaving
            // ten rows above the date.
            if (pos > 10) {
                calendarLayoutManager.scrollToPositionWithOffset(pos - 10, 0);
                calendarManager.initialSelectionPosition = pos
            }
        }
    }
    
    fun selectDateRange(dateRange: DateRange?) {
        if (dateRange != null) {
            if (dateRange.isSingleDay) {
                selectDate(dateRange.startDate)
            } else {
                val startPos = calendarAdapter.indexOfDate(dateRange.startDate)
                val endPos = calendarAdapter.indexOfDate(dateRange.endDate)

                if (startPos > 10) {
                    calendarLayoutManager.scrollToPositionWithOffset(startPos - 10, 0);
                }
                // Unlike selectDate, the anchor is set even when startPos is 10 or less;
                // newPosition then extends the selection to the end date.
                calendarManager.initialSelectionPosition = startPos
                
                calendarManager.newPosition(endPos)
            }
        }
    }
    
    /**
     * Detect current month by using our view positions
     */
    fun handleScroll(verticalChange: Int) {
        
        // The row at the top of the grid decides what the title shows.
        val position = calendarLayoutManager.findFirstVisibleItemPosition()
        
        val item = calendarAdapter.getItem(position)

        when(item) {
            is CalendarDay -> {
                // Falls back to the transition month when the day has no date.
                ensureMonth(item.date ?: transitionMonth)
            }
            is Section -> {
    
                // only transition the title when the vertical change is less than 300
                if (verticalChange.absoluteValue < 300) {
                    // Scroll steps of 300 pixels or more skip the animation, leaving the title as
                    // it was.
                    isTransitioning = true
            
                    if (transitionMonth == null) {
                        transitionMonth = item.month
                        sectionTransitionMonth.text = item.month.monthFormat()
                        sectionTransitionYear.text = item.month.yearFormat()
        
                        // update title for previous month if we are about to transition in the next month
                        if (item.month.isSameMonth(currentMonth)) {
                            val month = item.month.clone() as Calendar
                            month.add(Calendar.MONTH, -1)
                            sectionMonth.text = month.monthFormat()
                            sectionYear.text = month.yearFormat()
                        }
                    }
            
                    // get our view
                    val v = calendarLayoutManager.findViewByPosition(position)
                    val top = v!!.top
                    // Takes the height of the first header measured and reuses it; 35 is the
                    // fallback only while it is unknown.
                    if (headerHeight == null) {
                        headerHeight = v!!.height
                    }
                    
                    // Progress is how far the header has moved above the top, as a fraction of its
                    // height clamped to 0..1. With height 40 and top -10, percent is 0.25: the
                    // transition title fades to 0.25 alpha, the title to 0.75, and the top margin
                    // becomes upDIP + dip(15).
                    val percent = (top / (headerHeight?.toFloat() ?: 35f)).absoluteValue.clamp(0f, 1f)
            
                    val titlePercent = 1 - percent
                    val p = titleTransitionHolder.layoutParams as RelativeLayout.LayoutParams
                    p.topMargin = upDIP + dip(20 * titlePercent)
                    titleTransitionHolder.layoutParams = p
                    titleTransitionHolder.alpha = percent
                    titleHolder.alpha = titlePercent
                }
            }
        }
        
        // Runs after every scroll, whether or not the title changed.
        onScroll.invoke()
    }
    
    var headerHeight : Int? = null
    
    fun refreshVisible() {
        // The range includes both ends; only day holders are refreshed, and header rows are
        // skipped.
        val range = (calendarLayoutManager.findFirstVisibleItemPosition()..calendarLayoutManager.findLastVisibleItemPosition())

        range.forEach {
            val holder = calendarRecycler.findViewHolderForLayoutPosition(it)
            if (holder is CalendarDayAdapter.DayHolder) {
                holder.updateState()
            }
        }
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}


/**
 * Scales by screen density and truncates: with density 2.0, dip(7) is 14.
 */
fun CalendarView.dip(value: Int): Int = ((this.density?.toFloat() ?: 0f) * value).toInt()
/**
 * Float version, so fractional values such as 20 * 0.75 are scaled before truncation: dip(15f) at
 * density 2.0 is 30.
 */
fun CalendarView.dip(value: Float): Int = ((this.density?.toFloat() ?: 0f) * value).toInt()

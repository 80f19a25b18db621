/*
 * A seven-column grid layout manager for the calendar. Vertical scrolling can be turned off
 * through scrollEnabled. Each vertical scroll request is reported to a listener before the normal
 * grid scrolling runs.
 */
package com.syrero.bamboo.features.calendar.calendarView

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CalendarLayoutManager(context: Context) : GridLayoutManager(context, 7) {

    var scrollEnabled = true

    /**
     * Starts as a no-op until setOnScrolledListener replaces it.
     */
    private var onScrolledListener: (Int) -> Unit = { ignoreScroll(it) }

    /*
     * Vertical scrolling can be switched off through [scrollEnabled].
     */
    override fun canScrollVertically(): Boolean {
        return scrollEnabled
    }

    fun setOnScrolledListener(listener: (dy: Int) -> Unit) {
        onScrolledListener = listener
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // Reports the requested dy, not the distance super actually scrolls, which may be smaller
        // at the ends of the list.
        onScrolledListener(dy)

        return super.scrollVerticallyBy(dy, recycler, state)
    }

    private fun ignoreScroll(dy: Int) {
        // Scroll events are ignored until a listener is set.
    }
}

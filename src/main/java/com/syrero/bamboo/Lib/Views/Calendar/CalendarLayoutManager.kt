/*
 * A seven-column grid layout manager whose vertical scrolling can be turned off through canScroll,
 * and which passes each vertical scroll delta to scrolledBy before scrolling.
 */
package com.syrero.bamboo.Lib.Views.Calendar

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView

class CalendarLayoutManager(context: Context) : GridLayoutManager(context, 7) {
	var canScroll = true
	var scrolledBy: (Int) -> Unit = {}

	override fun canScrollVertically(): Boolean {
		return canScroll
	}

	override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
		scrolledBy(dy)
		return super.scrollVerticallyBy(dy, recycler, state)
	}
}

/*
 * A LinearLayoutManager whose vertical scrolling can be turned off through canScroll. It passes
 * each requested vertical delta to scrolledBy and then scrolls as usual.
 */
package com.syrero.bamboo.UI.Inbox

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

class ScrollControlLayoutManager(context: Context): LinearLayoutManager(context) {
    var scrolledBy: (Int) -> Unit = { }
    var canScroll = true

    override fun canScrollVertically(): Boolean {
        return canScroll
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        scrolledBy(dy)
        return super.scrollVerticallyBy(dy, recycler, state)
    }
}

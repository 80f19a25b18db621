/*
 * Reports each requested vertical scroll distance to `scrolledBy` before scrolling. The hook
 * receives `dy` as requested, not the distance super actually scrolls.
 */
package com.syrero.bamboo.Lib.Views

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

class LinearLayoutScrollManager(context: Context) : LinearLayoutManager(context) {
    var scrolledBy: (Int) -> Unit = {}
    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        scrolledBy(dy)
        return super.scrollVerticallyBy(dy, recycler, state)
    }
}

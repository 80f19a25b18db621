/*
 * Requests further pages as a LinearLayoutManager list nears its end. Each scroll clears loading
 * once the item count exceeds previousTotal; then, within visibleThreshold items of the end, it
 * advances current_page and calls loadMore if shouldLoadMore allows.
 */
package com.syrero.bamboo.Lib

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

class EndlessListener(val linearLayoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {
    var previousTotal = 0
    var loading = true
    var visibleThreshold = 5
    var firstVisibleItem: Int = 0
    var visibleItemCount: Int = 0
    var totalItemCount: Int = 0
    var current_page = 0
    var loadMore : (page : Int) -> Unit = {}
    var shouldLoadMore = true
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView!!, dx, dy)
        recyclerView?.let {
            visibleItemCount = recyclerView.childCount
            totalItemCount = linearLayoutManager.itemCount
            firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()

            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false
                    previousTotal = totalItemCount
                }
            }
            // Example: 20 items, 6 on screen and first visible 10 give 14 <= 15, so page 1 is
            // requested.
            if (!loading && (totalItemCount - visibleItemCount)
                    <= (firstVisibleItem + visibleThreshold)) {
                // End has been reached
                current_page++

                if(shouldLoadMore)
                    loadMore(current_page)

                // loading stays set until the item count grows, so further scrolls do not request
                // again; current_page still advances when shouldLoadMore is false.
                loading = true
            }
        }
    }
}

package accessibility

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when a list scrolled down shows one of its last [threshold] rows, as long
 * as there is more to load and no load is running.
 */
abstract class EndlessScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val threshold: Int = 5
) : RecyclerView.OnScrollListener() {

    abstract fun hasMore(): Boolean
    abstract fun isLoading(): Boolean
    abstract fun loadMore()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (hasMore() && !isLoading() && lastVisible >= layoutManager.itemCount - threshold) {
            loadMore()
        }
    }
}

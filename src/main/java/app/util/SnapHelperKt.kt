package app.util

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Attaches snapHelper to this list and reports the adapter position of each page it settles on
 * (once per change of page).
 */
fun RecyclerView.attachSnapHelperWithListener(snapHelper: SnapHelper, onSnapPositionChanged: (Int) -> Unit) {
    snapHelper.attachToRecyclerView(this)
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        private var snapPosition = RecyclerView.NO_POSITION

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            val layoutManager = recyclerView.layoutManager ?: return
            val snapView = snapHelper.findSnapView(layoutManager) ?: return
            val position = layoutManager.getPosition(snapView)
            if (position != snapPosition) {
                snapPosition = position
                onSnapPositionChanged(position)
            }
        }
    })
}

/*
 * Holds which item is being dragged and runs edge auto-scroll for a lazy list. The dragged index
 * lives in Compose state, so items recompose as it changes. Moves go to onMove and then shift that
 * index. A single coroutine scrolls by the latest speed about every 16 ms until endDrag or a zero
 * speed cancels it.
 */
package home

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 可重排序列表的状态管理类
 */
class ReorderableListState(
    val lazyListState: LazyListState,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val onMove: (from: Int, to: Int) -> Unit
) {
    private var draggedItemIndex by mutableStateOf<Int?>(null)
    private var autoScrollJob: kotlinx.coroutines.Job? = null
    private var autoScrollSpeed = 0f

    fun isItemDragged(index: Int) = index == draggedItemIndex

    fun startDrag(index: Int) {
        draggedItemIndex = index
    }

    fun endDrag() {
        draggedItemIndex = null
        stopAutoScroll()
    }

    fun moveItem(from: Int, to: Int) {
        if (from != to) {
            onMove(from, to)
            draggedItemIndex = to
        }
    }

    fun startAutoScroll(speed: Float) {
        if (speed == 0f) {
            stopAutoScroll()
            return
        }

        autoScrollSpeed = speed
        // Only the first nonzero speed launches the loop; later calls just change the speed the
        // running loop reads.
        if (autoScrollJob == null) {
            autoScrollJob = scope.launch {
                while (true) {
                    lazyListState.scrollBy(autoScrollSpeed)
                    delay(16) // 约 60fps
                }
            }
        }
    }

    private fun stopAutoScroll() {
        autoScrollJob?.cancel()
        autoScrollJob = null
        autoScrollSpeed = 0f
    }
}

/*
 * Adds drag-to-reorder to a lazy list. After a long press, the modifier marks the visible item
 * under the pointer as dragged. Each later move adjusts edge auto-scroll and asks the state to
 * move the dragged item to the item under the pointer. ReorderableItem reads the same state to
 * lift the dragged item with an animated shadow.
 */
package home

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

/**
 * 可重排序列表项的容器
 */
@Composable
fun ReorderableItem(
    state: ReorderableListState,
    index: Int,
    modifier: Modifier = Modifier,
    content: @Composable (isDragging: Boolean) -> Unit
) {
    // Comes from mutable state, so this item recomposes when the dragged index reaches or leaves
    // it.
    val isDragging = state.isItemDragged(index)

    val elevation by animateDpAsState(
        targetValue = if (isDragging) 8.dp else 0.dp,
        label = "elevation"
    )

    Surface(
        modifier = modifier.shadow(elevation),
        shadowElevation = elevation
    ) {
        content(isDragging)
    }
}

/**
 * 创建并记住 ReorderableListState
 */
@Composable
fun rememberReorderableListState(
    state: LazyListState = rememberLazyListState(),
    onMove: (from: Int, to: Int) -> Unit
): ReorderableListState {
    val scope = rememberCoroutineScope()
    // Keyed on onMove, so a new lambda each composition makes a fresh state and loses the current
    // drag.
    return remember(state, onMove) {
        ReorderableListState(state, scope, onMove)
    }
}

/**
 * 为列表项添加长按拖动能力
 */
fun Modifier.reorderable(
    state: ReorderableListState,
    enabled: Boolean = true
): Modifier {
    if (!enabled) return this

    return this.pointerInput(state) {
        // On start, the touched item is found by comparing pointer y with item offsets. Both ends
        // of the range are inclusive, so a boundary pixel matches the earlier item, and no match
        // starts no drag.
        detectDragGesturesAfterLongPress(
            onDragStart = { offset ->
                val itemInfo = state.lazyListState.layoutInfo.visibleItemsInfo
                    .find { offset.y.toInt() in it.offset..it.offset + it.size }
                itemInfo?.let { state.startDrag(it.index) }
            },
            onDragEnd = { state.endDrag() },
            onDragCancel = { state.endDrag() },
            onDrag = { change, _ ->
                change.consume()
                val draggedItem = state.lazyListState.layoutInfo.visibleItemsInfo
                    .find { state.isItemDragged(it.index) }
                draggedItem?.let { dragged ->
                    val currentIndex = dragged.index

                    // 处理自动滚动
                    val y = change.position.y
                    val scrollThreshold = size.height * 0.2f // 20% 作为滚动阈值

                    when {
                        y < scrollThreshold -> {
                            // With a height of 500 the threshold is 100, so y = 50 gives (100 -
                            // 50) / 100 * -20 = -10 per tick, scrolling up.
                            val speed = ((scrollThreshold - y) / scrollThreshold) * -20f
                            state.startAutoScroll(speed)
                        }

                        y > size.height - scrollThreshold -> {
                            // With the same height, y = 480 gives (480 - 400) / 100 * 20 = 16 per
                            // tick, scrolling down.
                            val speed = ((y - (size.height - scrollThreshold)) / scrollThreshold) * 20f
                            state.startAutoScroll(speed)
                        }

                        else -> state.startAutoScroll(0f)
                    }

                    // 更新位置
                    val hoveredItem = state.lazyListState.layoutInfo.visibleItemsInfo
                        .find { change.position.y.toInt() in it.offset..it.offset + it.size }
                    hoveredItem?.let { hovered ->
                        if (hovered.index != currentIndex) {
                            // The state then records the new index as dragged, so the next event
                            // finds the item where it moved.
                            state.moveItem(currentIndex, hovered.index)
                        }
                    }
                }
            }
        )
    }
}

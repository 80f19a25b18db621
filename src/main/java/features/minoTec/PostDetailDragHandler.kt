/*
 * Drives a sheet's drag-to-dismiss through shared state: each pointer move adds its y change to
 * the offset, so downward moves raise it and upward ones lower it.
 */
package features.minoTec

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import androidx.compose.ui.input.pointer.positionChange

internal class PostDetailDragHandler(
    private val dragThreshold: Float,
    private val sheetOffset: MutableFloatState,
    private val sheetVisible: MutableState<Boolean>,
) : PointerInputEventHandler {
    /**
     * Detects the sheet's vertical drag lifecycle and dismisses it when dragged
     * far enough downward. Small upward or partial drags settle back to the visible position.
     */
    override suspend fun PointerInputScope.invoke() {
        // Each callback computes the same cutoff, 60% of dragThreshold read as dp and converted to
        // pixels; e.g. 100 at density 2 gives 100 × 2 × 0.6 = 120 px.
        detectVerticalDragGestures(
            onDragEnd = {
                val threshold = dragThreshold.dp.toPx() * 0.6
                if (sheetOffset.floatValue <= threshold) {
                    sheetOffset.floatValue = 0f
                }
            },
            onDragCancel = {
                val threshold = dragThreshold.dp.toPx() * 0.6
                if (sheetOffset.floatValue <= threshold) {
                    sheetOffset.floatValue = 0f
                }
            },
            onVerticalDrag = { change, dragAmount ->
                sheetOffset.floatValue = sheetOffset.floatValue + change.positionChange().y
                val threshold = dragThreshold.dp.toPx() * 0.6
                if (sheetOffset.floatValue > threshold || dragAmount > 50f) {
                    // Hiding triggers when the summed offset passes the cutoff or a single event
                    // moves over 50 px down; the offset is reset so a later showing starts at
                    // rest.
                    sheetOffset.floatValue = 0f
                    sheetVisible.value = false
                }
            },
        )
    }
}

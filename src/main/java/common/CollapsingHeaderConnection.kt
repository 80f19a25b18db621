package common

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource

/**
 * Slides a header of [headerHeight] px out of view as the list under it scrolls up, and back in as
 * it scrolls down: [offset] runs from 0 (fully shown) to -headerHeight (fully hidden). The header
 * takes the scroll deltas without consuming them, so the list scrolls as usual.
 */
class CollapsingHeaderConnection(private val headerHeight: Int) : NestedScrollConnection {
    var offset by mutableIntStateOf(0)

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        offset = (offset + available.y.toInt()).coerceIn(-headerHeight, 0)
        return Offset.Zero
    }
}

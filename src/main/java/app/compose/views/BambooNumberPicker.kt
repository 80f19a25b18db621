/*
 * Draws a looping wheel picker over a list of strings and reports the item in the middle slot to a
 * CountedTextState. A LazyColumn with Int.MAX_VALUE virtual rows maps each row to an item by
 * modulo, and snap flinging settles scrolling on row boundaries. The measured row height sets both
 * the column height and the offsets of two dividers that frame the middle slot. A coroutine
 * watches the first visible row and pushes the centred index and text into the state.
 */
package app.compose.views

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import sytanor.drawBrushBackground
import theme2.Dimens
import theme2.getLocalColors

@Composable
fun BambooNumberPicker(
    items: List<String>,
    state: CountedTextState = rememberPickerState(),
    modifier: Modifier = Modifier,
    initialIndex: Int = 0,
    visibleCount: Int = 3,
) {
    // For visibleCount 3 this is 1, so the middle row is firstVisible + 1; with 10 items and
    // initialIndex 2, the first visible row is a multiple of 10 plus 1, and the middle row shows
    // items[2]. Items must be non-empty, because size 0 makes the modulo throw.
    val halfViewableCount = visibleCount / 2
    // Start in the middle of a virtually endless list, on a multiple of the item count,
    // so it can scroll both ways and initialIndex lands in the middle slot.
    val listState = rememberLazyListState(Int.MAX_VALUE / 2 - (Int.MAX_VALUE / 2) % items.size - halfViewableCount + initialIndex)
    val flingBehavior = rememberSnapFlingBehavior(lazyListState = listState)
    // Holds 0 until an item is measured. Every item overwrites it, so all rows are assumed to
    // share one height.
    val textHeightPixels = remember { mutableIntStateOf(0) }
    val textHeightDp = pixelsToDp(textHeightPixels.intValue)
    val topBottomColor = getLocalColors().current.gradientEdgeColor()
    val middleColor = getLocalColors().current.backgroundColor()
    // Rebuilt only when either colour changes, so the edges fade toward the edge colour around a
    // plain centre.
    val brush = remember(topBottomColor, middleColor) {
        Brush.verticalGradient(
            0f to topBottomColor,
            0.5f to middleColor,
            1f to topBottomColor
        )
    }
    val view = LocalView.current
    LaunchedEffect(key1 = listState) {
        snapshotFlow { listState.firstVisibleItemIndex }
            .map { index ->
                state.setCount((index + halfViewableCount) % items.size)
                items.getItem(index + halfViewableCount)
            }
            .distinctUntilChanged()
            .collect {
                // distinctUntilChanged passes the first value too, so one tick also fires at
                // launch; adjacent equal strings give no tick.
                view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                state.setText(it)
            }
    }
    Box(
        modifier = modifier
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height((textHeightDp * visibleCount).dp)
                .drawBrushBackground(brush),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = flingBehavior
        ) {
            items(Int.MAX_VALUE) {
                val itemText = items.getItem(it)
                Text(
                    text = itemText,
                    modifier = Modifier
                        .onSizeChanged { textHeightPixels.intValue = it.height }
                        .padding(Dimens.pickerItemPadding()),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // With half = 1 and rows of 40dp, the dividers sit at 40dp and 80dp, above and below the
        // middle slot.
        Divider(
            modifier = Modifier.offset(y = (textHeightDp * halfViewableCount).dp),
            color = getLocalColors().current.dividerColor()
        )
        Divider(
            modifier = Modifier.offset(y = (textHeightDp * (halfViewableCount + 1)).dp),
            color = getLocalColors().current.dividerColor()
        )
    }
}

@Composable
private fun pixelsToDp(pixels: Int): Float {
    return with(LocalDensity.current) { pixels.toDp().value }
}

/**
 * Wraps any virtual row index into the list's range.
 */
private fun List<String>.getItem(index: Int) : String {
    return get(index % size)
}

@Composable
fun rememberPickerState(): CountedTextState {
    // No keys, so the same state survives recomposition.
    return remember {
        CountedTextState()
    }
}

package app.timeoff2

import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.syrero.bamboodata.models.timeOff.AllBalancesDisplayModel
import com.syrero.bamboodata.models.timeOff.BalanceDisplayModel
import com.syrero.bamboodata.models.timeOff.TimeOffUnit
import theme2.FontSizes
import theme2.LocalColors
import theme2.Spacing
import app.util.dpToPx
import java.util.Calendar
import kotlin.math.min

/** Renders a row of [dayView] composables overlaid by a gradient-filled box. */
@Composable
private fun gradientBuffer(
    config: GradientConfig
) {
    Box(modifier = Modifier.fillMaxHeight()) {
        Row(horizontalArrangement = Arrangement.Start) {
            config.days.forEach { dayView(it, config.maxPastBalance, config.maxFutureBalance, config.balanceScale, config.dayWidth) }
        }
        // 9 * 5 = 45, the same count as the buffer days, so the overlay covers the whole row of
        // buffer days.
        Box(
            modifier = Modifier
                .background(config.gradientBrush)
                .fillMaxHeight()
                .width((config.dayWidth * (9 * 5)).dp)
        )
    }
}

/** Renders the leading buffer cell with a horizontal gradient that fades the buffer region. */
@Composable
private fun leadingBuffer(
    days: List<BalanceDisplayModel>,
    model: AllBalancesDisplayModel,
    balanceScale: Double,
    dayWidth: Float
) {
    // Solid white over the outer half, fading to clear next to the visible days.
    val brush = Brush.horizontalGradient(
        0f to Color.White,
        0.5f to Color.White,
        1f to Color.Transparent
    )
    gradientBuffer(GradientConfig(days, model.maxPastBalance, model.maxFutureBalance, balanceScale, dayWidth, brush))
}

/** Renders the trailing buffer cell with a gradient that fades from transparent to white. */
@Composable
private fun trailingBuffer(
    days: List<BalanceDisplayModel>,
    model: AllBalancesDisplayModel,
    balanceScale: Double,
    dayWidth: Float
) {
    // Stops past 0.5 stay white, so the outer half is fully covered.
    val brush = Brush.horizontalGradient(0f to Color.Transparent, 0.5f to Color.White)
    gradientBuffer(GradientConfig(days, model.maxPastBalance, model.maxFutureBalance, balanceScale, dayWidth, brush))
}

/** Renders the footer showing the formatted balance for the currently selected day. */
@Composable
private fun balanceFooter(
    model: BalanceDisplayModel,
    unit: TimeOffUnit?,
    modifier: Modifier
) {
    val balanceTint = model.balanceTint()
    val dashEffect = PathEffect.dashPathEffect(floatArrayOf(2f, 5f), 0f)

    Box(modifier = modifier
        .fillMaxHeight()
        .drawBehind { drawBalanceMarker(balanceTint, dashEffect) }) {
        Text(
            text = model.displayBalance(unit),
            modifier = modifier
                .height(32.dp)
                .padding(horizontal = Spacing.footerHorizontal)
                .padding(top = 5.dp),
            color = balanceTint,
            fontSize = FontSizes.balanceFooter
        )
    }
}

/** Draws the dashed vertical line down to the footer and the footer's pointed outline. */
private fun DrawScope.drawBalanceMarker(balanceTint: Color, dashEffect: PathEffect) {
    val width = size.width
    val x = width / 2
    drawLine(
        color = balanceTint,
        start = Offset(x, 0f),
        end = Offset(x, 153f.dpToPx),
        strokeWidth = 2f,
        pathEffect = dashEffect
    )
    // The pointer tip sits where the dashed line ends at 153dp. It widens 7dp to each side by
    // 160dp, and the 32dp box below it fills the rest of the 192dp chart.
    val fillPath = Path().apply {
        moveTo(x, 153f.dpToPx)
        lineTo(x + 7f.dpToPx, 160f.dpToPx)
        lineTo(width, 160f.dpToPx)
        lineTo(width, 192f.dpToPx)
        lineTo(0f, 192f.dpToPx)
        lineTo(0f, 160f.dpToPx)
        lineTo(x - 7f.dpToPx, 160f.dpToPx)
        lineTo(x, 153f.dpToPx)
    }
    // The white fill hides whatever is drawn behind the footer before the outline is stroked.
    drawPath(fillPath, Color.White, style = Fill)
    val outlinePath = Path().apply {
        moveTo(x, 153f.dpToPx)
        lineTo(x + 7f.dpToPx, 160f.dpToPx)
        lineTo(width, 160f.dpToPx)
        lineTo(width, 192f.dpToPx)
        lineTo(0f, 192f.dpToPx)
        lineTo(0f, 160f.dpToPx)
        lineTo(x - 7f.dpToPx, 160f.dpToPx)
        lineTo(x, 153f.dpToPx)
    }
    drawPath(
        outlinePath,
        balanceTint,
        style = Stroke(width = 1f, pathEffect = PathEffect.cornerPathEffect(4.dp.toPx()))
    )
}

/** Renders the gradient bar for a single day's balance, with its balance lines drawn on top. */
@Composable
private fun balanceView(model: BalanceDisplayModel, maxPastBalance: Double, maxFutureBalance: Double, balanceScale: Double, dayWidth: Float) {
    val scale = if (model.isAfterToday) maxFutureBalance else maxPastBalance
    val height = scale * balanceScale
    val scaledHeight = model.scaledBalance * balanceScale
    val deltaHeight = model.scaledLastBalance * balanceScale
    // Pixel distance from the top of the bar to the current balance line.
    val top = (height - scaledHeight).toFloat().dpToPx
    // The left edge runs to the previous balance level. It goes upward when the previous balance
    // was higher.
    val bottom = (scaledHeight - deltaHeight).toFloat().dpToPx + top
    val colorStart = model.backGradientStartColor()
    val colorEnd = model.backGradientEndColor()
    val backgroundBrush = Brush.verticalGradient(0f to colorStart, 1f to colorEnd)
    // Future days are drawn with dashed lines
    val dashEffect = if (model.isAfterToday) PathEffect.dashPathEffect(floatArrayOf(5f, 5f), 0f) else null
    val balanceTint = model.balanceTint()

    Box(modifier = Modifier
        .background(backgroundBrush)
        .size(dayWidth.dp, height.toFloat().dp)
        .drawWithContent { drawBalanceBars(top, balanceTint, dashEffect, bottom) }
    )
}

/**
 * Covers the gradient above the balance, then draws the balance line and the vertical line
 * down to the previous balance. Used by [balanceView].
 */
private fun ContentDrawScope.drawBalanceBars(top: Float, balanceTint: Color, dashEffect: PathEffect?,
                                             bottom: Float) {
    // Covers the background gradient above the balance line
    drawRect(
        color = Color.White,
        size = this.size.copy(height = top)
    )
    // Top line of the bar
    drawLine(
        color = balanceTint,
        start = Offset(0f, top),
        end = Offset(this.size.width, top),
        strokeWidth = 0f,
        pathEffect = dashEffect
    )
    // Left-side vertical line showing the change from the previous balance
    drawLine(
        color = balanceTint,
        start = Offset(0f, top),
        end = Offset(0f, bottom),
        strokeWidth = 0f,
        pathEffect = dashEffect
    )
}

@Composable
fun categoryBalances(allBalances: AllBalancesDisplayModel) {
    // Each day cell is 1/90 of the screen width, so 90 days fill the row; a 360dp screen gives 4dp
    // per day.
    val dayWidth = LocalConfiguration.current.screenWidthDp.toFloat() / (2 * 45)
    val allDays = allBalances.balances.flatMap { it.value }
    val bufferCount = 45
    // Needs at least 45 days, or either subList call throws IndexOutOfBoundsException.
    val leadingBufferDays = allDays.subList(0, bufferCount)
    val trailingBufferDays = allDays.subList(allDays.size - bufferCount, allDays.size)

    // subtract returns a set, so days equal to any buffer day, or to each other, appear only once;
    // iteration keeps the original day order.
    val visibleDays = allDays
        .subtract(leadingBufferDays.toSet())
        .subtract(trailingBufferDays.toSet())
    val todayIndex = visibleDays.firstOrNull { it.isToday }
    // Falls back to just before the middle when no day is today.
    val initialFirstVisible = if (todayIndex != null) visibleDays.indexOf(todayIndex)
    else ((visibleDays.size / 2) - 1)
    // The row opens 45 items before the target's item (its day index + 1 for the leading buffer
    // item), so with 90 cells on screen the target is the centred day. For example, today at
    // visible index 100 starts the list at item 56.
    val startIndex = (initialFirstVisible + 1 - bufferCount).coerceAtLeast(0)
    val listState = rememberLazyListState(startIndex)
    // derivedStateOf turns each layout change into a recomposition only when the computed index
    // itself changes.
    val selectedIndex by remember {
        derivedStateOf { findCurrentIndex(listState, visibleDays) }
    }

    Box(
        modifier = Modifier
            .height(192.dp)
            .fillMaxWidth()
            .background(Color.White)
    ) {
        LazyRow(
            modifier = Modifier.height(128.dp + 32.dp), state = listState
        ) {
            populateLazyRow(allBalances, visibleDays, leadingBufferDays, dayWidth, trailingBufferDays)
        }

        // Axis lines drawn on top of the lazy row
        val tickColor = LocalColors.current.chartLine
        val tickDash = PathEffect.dashPathEffect(floatArrayOf(1f, 5f), 0f)
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawTickMarks(tickColor, tickDash)
        }

        // Footer row showing the selected day's balance
        val footerModel = visibleDays.toList().getOrNull(selectedIndex) ?: return@Box
        balanceFooter(footerModel, allBalances.unit, Modifier.align(Alignment.BottomCenter))
    }
}

/** Draws three horizontal dashed tick lines evenly spaced within the draw area. */
private fun DrawScope.drawTickMarks(tickColor: Color, dashEffect: PathEffect) {
    val width = size.width
    // Lines fall at 1/5, 2/5 and 3/5 of the height: 38.4, 76.8 and 115.2dp of the 192dp box.
    val gap = size.height / 5
    for (i in 1..3) {
        drawLine(
            color = tickColor,
            start = Offset(width, i * gap),
            end = Offset(0f, i * gap),
            strokeWidth = 0f,
            pathEffect = dashEffect
        )
    }
}

/** Populates the [LazyRow] with leading buffer, visible day cells, and trailing buffer cells. */
private fun LazyListScope.populateLazyRow(
    model: AllBalancesDisplayModel,
    visibleDays: Set<BalanceDisplayModel>,
    leadingBufferDays: List<BalanceDisplayModel>,
    dayWidth: Float,
    trailingBufferDays: List<BalanceDisplayModel>
) {
    val maxHeight = 128.0f
    // 0.8 keeps the largest balance at 80% of the 128dp area. For example, maxBalance 80 gives
    // 1.28, so a balance of 80 is 102.4dp tall.
    val balanceScale = maxHeight / model.maxBalance * 0.8
    // One item holds the whole leading buffer, so day cells start at item index 1.
    item {
        leadingBuffer(leadingBufferDays, model, balanceScale, dayWidth)
    }
    val days = visibleDays.toList()
    itemsIndexed(days) { _, day ->
        dayView(day, model.maxPastBalance, model.maxFutureBalance, balanceScale, dayWidth)
    }
    item {
        trailingBuffer(trailingBufferDays, model, balanceScale, dayWidth)
    }
}

/**
 * Determines the index of the day shown in the middle of the row from the [LazyListState].
 */
private fun findCurrentIndex(
    listState: LazyListState,
    visibleDays: Set<BalanceDisplayModel>
): Int {
    val visibleItems = listState.layoutInfo.visibleItemsInfo
    // -1 means nothing is laid out yet; the caller treats it as no selection.
    if (visibleItems.isEmpty()) return -1
    // While the leading buffer item is visible, count back from the last visible item instead
    val firstVisible = visibleItems.first()
    // Item 0 is the whole leading buffer as a single item, so its index says nothing about the
    // scroll position inside it.
    val firstIndex = if (firstVisible.index == 0) {
        // The last visible item sits about 90 cells to the right of the left edge.
        visibleItems.last().index - 90
    } else {
        firstVisible.index - 1
    }
    // 45 cells is half the screen width, which makes this the centred day.
    val centeredIndex = firstIndex + 45
    return min(centeredIndex, visibleDays.size - 1)
}

/** Renders a single day cell: an optional month header label, a divider, and the bar chart. */
@Composable
private fun dayView(model: BalanceDisplayModel, maxPastBalance: Double, maxFutureBalance: Double, balanceScale: Double, dayWidth: Float) {
    Column(
        modifier = Modifier.width(dayWidth.dp),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        Box(modifier = Modifier.height(32.dp), contentAlignment = Alignment.CenterStart) {
            // Only the first of the month gets a label. Visible overflow without wrapping lets it
            // spill across the following narrow cells.
            if (model.date.get(Calendar.DAY_OF_MONTH) == 1) {
                Text(
                    text = model.month,
                    color = LocalColors.current.textSecondary,
                    fontSize = FontSizes.monthLabel,
                    overflow = TextOverflow.Visible,
                    softWrap = false
                )
            }
        }

        Divider(color = LocalColors.current.divider, thickness = 0.5.dp)
        // Bottom alignment makes the bars grow upward from the baseline.
        Row(modifier = Modifier.height(128.dp), verticalAlignment = Alignment.Bottom) {
            balanceView(model, maxPastBalance, maxFutureBalance, balanceScale, dayWidth)
        }
    }
}

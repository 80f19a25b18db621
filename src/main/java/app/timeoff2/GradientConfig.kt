/*
 * Groups per-day balances, past and future maxima, scale, day width and brush into one immutable
 * value.
 */
package app.timeoff2

import androidx.compose.ui.graphics.Brush
import com.syrero.bamboodata.models.timeOff.BalanceDisplayModel

internal data class GradientConfig(
    val days: List<BalanceDisplayModel>,
    val maxPastBalance: Double,
    val maxFutureBalance: Double,
    val balanceScale: Double,
    val dayWidth: Float,
    val gradientBrush: Brush
)

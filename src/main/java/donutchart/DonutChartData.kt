/*
 * Holds one donut chart slice: its amount and its drawing color.
 */
package donutchart

import androidx.compose.ui.graphics.Color

data class DonutChartData(
    val amount: Float,
    val color: Color
)

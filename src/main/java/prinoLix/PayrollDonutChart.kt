/*
 * Draws a square donut chart of three gross-pay shares, with the gross value and a caption stacked
 * in its centre. The three percentages become slices in a fixed order, each coloured from the
 * current theme, and the text column is laid over the chart inside a centred box.
 */
package prinoLix

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import donutchart.DonutChart
import donutchart.rememberDonutChartData
import com.syrero.bamboo.R
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors

@Composable
fun PayrollDonutChart(
    modifier: Modifier,
    grossValueLabel: String,
    grossPercentages: List<Int?>,
) {
    // Exactly three entries are required because indices 0 to 2 are read below; any other size
    // draws nothing, so a list of two returns before any layout.
    if (grossPercentages.size != 3) {
        return
    }
    // A null percentage becomes a 0f slice rather than being dropped, so slice order and colours
    // stay fixed: [70, null, 30] gives 70f net, 0f tax and 30f deductions.
    val donutChartData = rememberDonutChartData(
        listOf<Pair<Float, Color>>(
            Pair(grossPercentages[0]?.toFloat() ?: 0f, LocalColors.current.netColor),
            Pair(grossPercentages[1]?.toFloat() ?: 0f, LocalColors.current.taxColor),
            Pair(grossPercentages[2]?.toFloat() ?: 0f, LocalColors.current.deductionsColor)
        )
    )

    // The aspect ratio is applied after the end padding, so the box stays square.
    Box(
        modifier = modifier
            .padding(end = Dimens.Spacing.chartPadding)
            .aspectRatio(1f),
        contentAlignment = Alignment.Center
    ) {
        DonutChart(
            data = donutChartData,
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = grossValueLabel,
                color = LocalColors.current.textPrimary,
                fontSize = AppTypography.valueFontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(R.string.gross),
                color = LocalColors.current.textSecondary,
                fontSize = AppTypography.labelFontSize,
                textAlign = TextAlign.Center
            )
        }
    }
}

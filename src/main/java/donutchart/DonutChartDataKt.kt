package donutchart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

/**
 * Remembers an instance of [DonutChartDataCollection] for the specified data collection.
 *
 * @param data A list of pairs, where each pair contains a value and a color.
 * @return A [DonutChartDataCollection] instance that represents the data collection, with
 *     the same number of elements as the input list.
 * */
@Composable
fun rememberDonutChartData(data: List<Pair<Float, Color>>): DonutChartDataCollection {
    val items = data.map { DonutChartData(it.first, it.second) }
    
    // Keyed on data equality. A list equal to the previous one keeps the existing collection, and
    // the newly mapped items are discarded.
    return remember(data) { DonutChartDataCollection(items) }
}

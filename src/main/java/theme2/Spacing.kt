package theme2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Spacing of the time-off balances chart. */
object Spacing {
    val footerHorizontal: Dp = 8.dp
}

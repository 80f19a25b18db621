package theme2

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Font sizes of the time-off Compose screens (balances chart, category picker) and the goal detail, in sp. */
object FontSizes {
    val body: TextUnit = 15.sp
    val balanceFooter: TextUnit = 13.sp
    val monthLabel: TextUnit = 11.sp
    val large: TextUnit = 20.sp
    val small: TextUnit = 13.sp
}

package math

import java.text.DecimalFormat

/**
 * Number helpers of the pay screens.
 */
object MathUtils {
    /**
     * A percentage as text without the sign: at most two decimals, and no trailing zeros, so 50.0
     * reads "50" and 33.333 reads "33.33".
     */
    fun formatPercent(value: Double): String = DecimalFormat("0.##").format(value)
}

package app.util

/**
 * Dimension conversions called through an object: dp values to whole pixels at the system density.
 */
object DimensionUtils {
    fun dp(value: Int): Int = value.dpToPxInt

    fun dpToPx(value: Int): Int = value.dpToPxInt
}

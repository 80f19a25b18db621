/*
 * Holds the drop-shadow parameters that the dropShadow modifier reads. blur, offsets and spread
 * are in Dp, and alpha replaces the shadow color's alpha. Equality and hashing are by value, so
 * equal themes are interchangeable as keys.
 */
package j5

import androidx.compose.ui.unit.Dp

class DropShadowTheme(
    val blur:Dp,
    val offsetY:Dp,
    val offsetX:Dp,
    val spread:Dp,
    val alpha:Float
) {

    companion object DropShadowCompanion {
        /**
         * The default marks every field as unspecified: NaN pixels for each Dp and a NaN alpha.
         */
        val DEFAULT = DropShadowTheme(
            blur = Dp.Unspecified,
            offsetY = Dp.Unspecified,
            offsetX = Dp.Unspecified,
            spread = Dp.Unspecified,
            alpha = Float.NaN
        )
    }

    override fun equals(other: Any?): Boolean {
        // Comparing alpha with compareTo makes NaN equal to NaN, so the default matches itself. It
        // also keeps equals consistent with Float.hashCode.
        return this === other || other is DropShadowTheme
                && blur == other.blur
                && offsetY == other.offsetY
                && offsetX == other.offsetX
                && spread == other.spread
                && alpha.compareTo(other.alpha) == 0
    }

    override fun hashCode(): Int {
        // Fields are mixed in the same order equals checks them, each step multiplying the running
        // value by 31.
        var result = 31 * blur.hashCode() + offsetY.hashCode()
        result = 31 * result + offsetX.hashCode()
        result = 31 * result + spread.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "DropShadow(blur=$blur, offsetY=$offsetY, offsetX=$offsetX, spread=$spread, alpha=$alpha)"
    }
}

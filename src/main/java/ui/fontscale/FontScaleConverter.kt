package ui.fontscale

import androidx.compose.ui.unit.fontscaling.FontScaleConverter as ScaleConverter
import androidx.compose.ui.unit.fontscaling.MathUtils
import java.util.Arrays
import kotlin.math.abs
import kotlin.math.sign

/**
 * Converts between Sp and Dp through paired brackets, where toDpValues[i] belongs to
 * fromSpValues[i]. Both arrays are binary searched, so each must be in ascending order.
 */
class FontScaleConverter(private val fromSpValues: FloatArray, private val toDpValues: FloatArray) :
    ScaleConverter {

    /**
     * Rejecting empty or unequal arrays keeps the last() call and the index lookups in
     * interpolateScale in bounds.
     */
    init {
        if (fromSpValues.size != toDpValues.size || fromSpValues.isEmpty()) {
            throw IllegalArgumentException("Array lengths must match and be nonzero")
        }
    }

    /**
     * This swaps the two tables so that the same routine computes the inverse mapping.
     */
    override fun convertDpToSp(dp: Float) =
        interpolateScale(dp, toDpValues, fromSpValues)

    override fun convertSpToDp(sp: Float) =
        interpolateScale(sp, fromSpValues, toDpValues)

    /**
     * Equality and hashing go by array contents, so two converters built from equal tables are
     * interchangeable.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || other !is FontScaleConverter) return false

        return fromSpValues.contentEquals(other.fromSpValues) &&
                toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode() =
        31 * fromSpValues.contentHashCode() + toDpValues.contentHashCode()

    override fun toString() =
        "FontScaleConverter{fromSpValues=${fromSpValues.contentToString()}, " +
        "toDpValues=${toDpValues.contentToString()}}"

    companion object {
        /**
         * Interpolated scaling conversion based on a source value and a set of reference values.
         *
         * Scaling brackets are provided, and the range is interpolated to these sizes for all values
         * within the range.
         *
         * For large font factors, if the Sp to scale is smaller than the smallest bracket Sp then we
         * scale proportionally to match the size of the smallest bracket Dp.
         *
         * For values larger than the largest bracket, we scale to the largest bracket Dp size
         * proportionally.
         *
         * @param sourceValue the source size to scale.
         * @param sourceValues the source size brackets that are defined.
         * @param targetValues the target size brackets that have been defined.
         * @return the size converted to the target range.
         */
        private fun interpolateScale(
            sourceValue: Float,
            sourceValues: FloatArray,
            targetValues: FloatArray
        ): Float {
            val absScale = abs(sourceValue)
            // to support negative scaling, the result keeps the sign of the input value
            val sign = sign(sourceValue)

            // A miss returns -(insertion point) - 1. For the table [8, 10, 12] and the value 11,
            // the result is -3, so the insertion index is 2 and the floor index is 1.
            val indexOrNegativeInsertion = Arrays.binarySearch(sourceValues, absScale)

            return if (indexOrNegativeInsertion >= 0) {
                sign * targetValues[indexOrNegativeInsertion]
            } else {
                // Floor is the next smallest value index
                val insertionIndex = abs(indexOrNegativeInsertion + 1)
                val floorIndex = insertionIndex - 1
                // Above the last bracket, the value is scaled by the ratio of the last pair. With
                // the last pair 12 to 16, the value 24 gives 32. sourceValue keeps its own sign
                // here, so sign is not applied.
                if (floorIndex >= sourceValues.size - 1) {
                    // We are beyond the table range
                    val smallestSp = sourceValues.last()
                    val smallestDp = targetValues[sourceValues.size - 1]
                    // This avoids dividing by zero when the last bracket is 0.
                    return if (smallestSp == 0f) {
                        0f
                    } else {
                        sourceValue * (smallestDp / smallestSp)
                    }
                } else {
                    val lowerSpBound =
                    if (floorIndex == -1) {
                        0f
                    } else {
                        sourceValues[floorIndex]
                    }
                    val upperSpBound = sourceValues[floorIndex + 1]
                    val lowerDpBound =
                    if (floorIndex == -1) {
                        0f
                    } else {
                        targetValues[floorIndex]
                    }
                    val upperDpBound = targetValues[floorIndex + 1]
                    // Interpolate
                    return sign * MathUtils.constrainedMap(
                        lowerDpBound, upperDpBound,
                        lowerSpBound, upperSpBound, absScale
                    )
                }
            }
        }
    }
}

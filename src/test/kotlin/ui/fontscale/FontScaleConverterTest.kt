package ui.fontscale

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class FontScaleConverterTest {

    private val converter = FontScaleConverter(floatArrayOf(8f, 10f, 12f), floatArrayOf(10f, 13f, 16f))

    @Test
    fun spToDpInterpolatesWithinBracketsAndScalesOutsideThem() {
        assertEquals(13f, converter.convertSpToDp(10f), 0.001f)
        // Halfway between 10sp and 12sp maps halfway between 13dp and 16dp.
        assertEquals(14.5f, converter.convertSpToDp(11f), 0.001f)
        // Below the first bracket the range starts at 0: 4sp is half of 8sp -> half of 10dp.
        assertEquals(5f, converter.convertSpToDp(4f), 0.001f)
        // Past the last bracket the last pair's ratio applies: 24 * 16 / 12.
        assertEquals(32f, converter.convertSpToDp(24f), 0.001f)
        // The sign of the input is kept.
        assertEquals(-14.5f, converter.convertSpToDp(-11f), 0.001f)
        // The inverse uses the same tables swapped.
        assertEquals(11f, converter.convertDpToSp(14.5f), 0.001f)
    }

    @Test
    fun tablesMustMatchAndConvertersCompareByContent() {
        assertThrows(IllegalArgumentException::class.java) { FontScaleConverter(floatArrayOf(1f), floatArrayOf()) }
        assertThrows(IllegalArgumentException::class.java) { FontScaleConverter(floatArrayOf(), floatArrayOf()) }
        val same = FontScaleConverter(floatArrayOf(8f, 10f, 12f), floatArrayOf(10f, 13f, 16f))
        assertEquals(converter, same)
        assertEquals(converter.hashCode(), same.hashCode())
    }
}

/*
 * Checks the theme palettes: the dark one is not light and takes its gray, white and brand slots
 * from the opposite ends of their scales; copyFrom overwrites a palette in place, while copy
 * changes only a new one.
 */
package theme2

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ThemeColorsTest {

    @Test
    fun darkPaletteRunsScalesInReverse() {
        val dark = dark()
        assertFalse(dark.isLight())
        assertEquals(Gray9, dark.getGray1())
        assertEquals(White, dark.getGray10())
        assertEquals(Black, dark.getWhite())
        assertEquals(BrandLightest, dark.getBrand())
        assertTrue(light().isLight())
    }

    @Test
    fun copyFromOverwritesInPlaceIncludingTheLightFlag() {
        val colors = light()
        // copyFrom changes colors itself, so the checks below read that same object.
        colors.copyFrom(dark())
        assertFalse(colors.isLight())
        assertEquals(Black, colors.getWhite())
        assertEquals(DarkError, colors.getError())
        // copy() changes only what is given and leaves the source untouched.
        val copy = colors.copy(isLight = true)
        assertTrue(copy.isLight())
        assertEquals(DarkError, copy.getError())
        assertFalse(colors.isLight())
    }
}

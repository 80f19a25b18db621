package app.encore.theme

import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Test

class EncoreSizeAndColorRulesTest {

    @Test
    fun iconSizeFramePaddingAndOuterSize() {
        // Padding is half of frame minus icon; with fixScale the frame is twice the icon.
        assertEquals(12.dp, IconSize.SMALL_16.paddingFor(fixScale = false))
        assertEquals(16.dp, IconSize.LARGE_24.paddingFor(fixScale = false))
        assertEquals(8.dp, IconSize.SMALL_16.paddingFor(fixScale = true))
        assertEquals(8.dp, IconSize.CUSTOM.paddingFor(fixScale = false))
        // Spacing is added on both sides and the result truncated; CUSTOM has no outer size.
        assertEquals(33, IconSize.LARGE_24.outerSizeFor(4.5f))
        assertEquals(32, IconSize.LARGE_24.outerSizeFor(4.3f))
        assertEquals(0, IconSize.CUSTOM.outerSizeFor(10f))
    }

    @Test
    fun lightColorsDeriveFillsAndStrongStrokesByAlpha() {
        val light = EncoreColors.lightColors()
        val dark = EncoreColors.darkColors()
        assertEquals(EncorePalette.OrangeSoft, light.border.accent)
        assertEquals(EncorePalette.OrangeSoft.copy(alpha = 0.5f), light.border.strongAccent)
        assertEquals(EncorePalette.OrangeSoft.copy(alpha = 0.2f), light.surface.accent)
        // Dark picks other palette entries instead of transparency.
        assertEquals(1f, dark.border.strongAccent.alpha)
    }
}

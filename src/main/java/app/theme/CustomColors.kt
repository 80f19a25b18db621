/*
 * Supplies the color set that ThemeMode.Custom resolves to; every value equals the one in
 * LightColors, and primaryColor reads LightColors.textColor rather than this object's own.
 */
package app.theme

import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils

object CustomColors : ThemeColors() {
    /**
     * As a getter, this is recomputed on each read: the text color with its alpha replaced by 204
     * out of 255.
     */
    override val primaryColor get() = ColorUtils.setAlphaComponent(LightColors.textColor, 204)
    override val secondaryColor = 0xFFD8D8D8.toInt()
    override val tertiaryColor = 0xFFFFFFFF.toInt()
    override val accentColor = 0xFF121212.toInt()
    override val backgroundColor = 0xFF888888.toInt()
    /**
     * Properties initialize in declaration order, so this alias must stay below accentColor.
     */
    override val surfaceColor = accentColor
    override val errorColor = 0xFFF1F1F1.toInt()
    override val onSurfaceColor = 0xFF000000.toInt()
    override val dividerColor = 0xFF5C5C5C.toInt()
    override val textColor = dividerColor
    override val hintColor = 0xFFECECEC.toInt()
    override val shadowColor = 0xC0BABABA.toInt()
    override val overlayColor = 0xFF4E4E4E.toInt()
    override val highlightColor = 0xFFFFFFFF.toInt()
    private val mutedColor = 0xFFA6A6A6.toInt()
    override val textOnAccent = 0xFFFFFFFF.toInt()
    override val rippleColor = 0x99888888.toInt()
    override val disabledColor = 0xFFB2B2B2.toInt()
    override val selectedColor = 0xFF5C5C5C.toInt()
    override val checkedColor = overlayColor
    override val backgroundDrawable: Drawable? = null
    override val iconTintOverride: Int? = null
    override val tintOverride: Int? = null
}

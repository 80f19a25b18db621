/*
 * Supplies the colors that ThemeMode.Dark, and Automatic under night mode, resolve to; all are
 * fixed ARGB ints except primaryColor.
 */
package app.theme

import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils

object DarkColors : ThemeColors() {
    /**
     * A getter, so it reads textColor, declared further down, only on access after the object is
     * initialized; alpha becomes 204 out of 255.
     */
    override val primaryColor get() = ColorUtils.setAlphaComponent(textColor, 204)
    override val secondaryColor = 0xFF1B1B1B.toInt()
    override val tertiaryColor = 0xFF212121.toInt()
    override val accentColor = 0xFF00FF99.toInt()
    override val backgroundColor = 0xFF888888.toInt()
    /**
     * Same literal as accentColor but declared separately, so changing one leaves the other as it
     * is.
     */
    override val surfaceColor = 0xFF00FF99.toInt()
    override val errorColor = 0xFF212121.toInt()
    override val onSurfaceColor = 0xFFFFFFFF.toInt()
    override val dividerColor = 0xFFFFFFFF.toInt()
    override val textColor = 0xFFFFFFFF.toInt()
    override val hintColor = 0xFF4E4E4E.toInt()
    override val shadowColor = 0xC09A9A9A.toInt()
    override val overlayColor =  0xFFD8D8D8.toInt()
    override val highlightColor = 0xFF121212.toInt()
    private val mutedColor = 0xFFA6A6A6.toInt()
    override val textOnAccent = 0xFF121212.toInt()
    override val rippleColor = 0x994E4E4E.toInt()
    override val disabledColor = 0xFF424242.toInt()
    override val selectedColor = 0xFFFFFFFF.toInt()
    override val checkedColor = 0xFFD8D8D8.toInt()
    override val backgroundDrawable: Drawable? = null
    override val iconTintOverride: Int? = null
    override val tintOverride: Int? = null
}

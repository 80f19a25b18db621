package app.theme

import android.graphics.drawable.Drawable

/**
 * The colours (ARGB ints) of one theme mode, as ThemeMode.resolveColors hands them out: light,
 * dark or custom. Overrides are null where the mode keeps the views' own tints and background.
 */
abstract class ThemeColors {
    abstract val primaryColor: Int
    abstract val secondaryColor: Int
    abstract val tertiaryColor: Int
    abstract val accentColor: Int
    abstract val backgroundColor: Int
    abstract val surfaceColor: Int
    abstract val errorColor: Int
    abstract val onSurfaceColor: Int
    abstract val dividerColor: Int
    abstract val textColor: Int
    abstract val hintColor: Int
    abstract val shadowColor: Int
    abstract val overlayColor: Int
    abstract val highlightColor: Int
    abstract val textOnAccent: Int
    abstract val rippleColor: Int
    abstract val disabledColor: Int
    abstract val selectedColor: Int
    abstract val checkedColor: Int
    abstract val backgroundDrawable: Drawable?
    abstract val iconTintOverride: Int?
    abstract val tintOverride: Int?
}

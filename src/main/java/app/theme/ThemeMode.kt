package app.theme

import android.content.Context
import android.content.res.Configuration

/**
 * ThemeMode.kt
 *
 * Enum representing supported theme modes.
 * Controls how UI colors are resolved based on system or user preference.
 */
enum class ThemeMode(value: String) {
    Automatic("automatic"),
    Light("light"),
    Dark("dark"),
    Custom("custom");

    /**
     * Resolves the colors for this mode; [Automatic] follows the context's night mode.
     *
     * @param context The Android context used to read the night mode, or null.
     * @return The corresponding [ThemeColors] implementation.
     */
    fun resolveColors(context: Context?): ThemeColors {
        // With a null context the night mode is null, so Automatic resolves to LightColors.
        val currentNightMode = context?.resources?.configuration?.uiMode?.and(
            Configuration.UI_MODE_NIGHT_MASK
        )

        return when (this) {
            // Only an explicit night-yes selects dark; undefined or any other value falls back to
            // light.
            Automatic -> when (currentNightMode) {
                Configuration.UI_MODE_NIGHT_YES -> DarkColors
                Configuration.UI_MODE_NIGHT_NO -> LightColors
                Configuration.UI_MODE_NIGHT_UNDEFINED -> LightColors
                else -> LightColors
            }

            Light -> LightColors
            Dark -> DarkColors
            Custom -> CustomColors
        }
    }
}

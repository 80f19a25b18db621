/*
 * Each class keeps the EncoreColors it is given and reads it again in every getter, so no colour
 * is cached. Many roles share one source; for example, primary, surface, appBar, container,
 * control, controlIndicator and screen all return surface.default. The weak variants of success
 * and discovery are the strong colour at 10% alpha. Roles may also read across groups, such as
 * error roles reading border.error rather than a surface colour.
 */
package app.encore.theme

import androidx.compose.ui.graphics.Color

// Colour groups that components read from EncoreColors under role names; each role is one of the
// palette-backed text, surface, border or icon colours, so it follows the light and dark schemes.

class EncoreBackgroundColors(private val c: EncoreColors) {
    val primary: Color get() = c.surface.default
    val secondary: Color get() = c.surface.input
    val surface: Color get() = c.surface.default
    val default: Color get() = c.surface.input
    val disabled: Color get() = c.surface.muted
    val appBar: Color get() = c.surface.default
    val container: Color get() = c.surface.default
    val unselected: Color get() = c.surface.muted
    val successStrong: Color get() = c.surface.success
    /**
     * copy changes only alpha, so the colour keeps the RGB of surface.success and is drawn at 0.1
     * opacity.
     */
    val successWeak: Color get() = c.surface.success.copy(alpha = 0.1f)
    val warningStrong: Color get() = c.surface.alert
    val warningWeak: Color get() = c.surface.highlight
    /**
     * Strong error reads the border's error colour, while errorWeak reads the surface's.
     */
    val errorStrong: Color get() = c.border.error
    val errorWeak: Color get() = c.surface.error
    val infoStrong: Color get() = c.surface.info
    val infoWeak: Color get() = c.surface.link
    val discoveryStrong: Color get() = c.surface.feature
    val discoveryWeak: Color get() = c.surface.feature.copy(alpha = 0.1f)
    /**
     * Neutral strong reads surface.danger, not a neutral tone.
     */
    val neutralStrong: Color get() = c.surface.danger
    val neutralWeak: Color get() = c.surface.muted
    val control: Color get() = c.surface.default
    val controlIndicator: Color get() = c.surface.default
    /**
     * Reads the shadow group's colour, which resolves to surface.primary.
     */
    val controlShadow: Color get() = c.shadow.color
    val screen: Color get() = c.surface.default
}

class EncoreListBackgroundColors(private val c: EncoreColors) {
    val indicator: Color get() = c.surface.brand
    val list: Color get() = c.surface.default
}

class EncoreFeedbackColors(private val c: EncoreColors) {
    val informational: Color get() = c.surface.info
    val caution: Color get() = c.surface.alert
    /**
     * Same source as EncoreBackgroundColors.errorStrong, so the two roles always match.
     */
    val critical: Color get() = c.border.error
    val success: Color get() = c.surface.success
    val trial: Color get() = c.surface.feature
}

class EncoreOnFeedbackColors(private val c: EncoreColors) {
    val primary: Color get() = c.text.default
}

class EncoreNeutralColors(private val c: EncoreColors) {
    /**
     * Returns the scheme's default text colour, not a fixed white, so it changes between light and
     * dark.
     */
    val white: Color get() = c.text.default
    val grey: Color get() = c.border.input
}

/** The unfilled part of a progress bar. */
class EncoreProgressColors(private val c: EncoreColors) {
    val trackColor: Color get() = c.border.default
}

class EncoreClientColors(private val c: EncoreColors) {
    val outlineVariant: Color get() = c.border.default
}

class EncoreShadowColors(private val c: EncoreColors) {
    val color: Color get() = c.surface.primary
}

class EncoreButtonColors(private val c: EncoreColors) {
    val content: Color get() = c.text.default
    val disabledContent: Color get() = c.text.disabled
    /**
     * Fixed Transparent; the light and dark schemes do not change it.
     */
    val iconContainer: Color get() = Color.Transparent
}

class EncoreSubduedBorderColors(private val c: EncoreColors) {
    val tint: Color get() = c.border.muted
}

class EncoreWeakTextColors(private val c: EncoreColors) {
    val foreground: Color get() = c.text.secondary
}

class EncoreDestructiveColors(private val c: EncoreColors) {
    val iconTint: Color get() = c.icon.danger
}

class EncoreWeakSurfaceColors(private val c: EncoreColors) {
    val background: Color get() = c.surface.muted
}

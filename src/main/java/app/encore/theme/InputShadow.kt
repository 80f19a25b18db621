/*
 * Holds the two input-field shadows and exposes role getters over them: both focused roles return
 * defaultFocused and unfocusedEdit returns default.
 */
package app.encore.theme

import j5.DropShadowTheme

data class InputShadow(
    val default: DropShadowTheme,
    val defaultFocused: DropShadowTheme,
) {
    // Role names text fields read.
    val focused: DropShadowTheme get() = defaultFocused
    val focusedEdit: DropShadowTheme get() = defaultFocused
    val unfocusedEdit: DropShadowTheme get() = default
}

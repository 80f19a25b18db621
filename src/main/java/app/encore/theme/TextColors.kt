package app.encore.theme

import androidx.compose.ui.graphics.Color

/**
 * Text color roles. The class has no defaults, so every role must be supplied.
 */
data class TextColors(
    val default: Color,
    val input: Color,
    val placeholder: Color,
    val secondary: Color,
    val primary: Color,
    val disabled: Color,
    val brand: Color,
    val brandStrong: Color,
    val brandSoft: Color,
    val highlight: Color,
    val alert: Color,
    val success: Color,
    val info: Color,
    val link: Color,
    val price: Color,
    val error: Color,
    val onboarding: Color
) {
    // Role names components read; each is one of the colours above.
    val active: Color get() = brand
    val base: Color get() = primary
    val heading: Color get() = primary
    val inverse: Color get() = default
    val muted: Color get() = secondary
    val onFeedback: Color get() = default
    val onSelected: Color get() = default
    val selected: Color get() = brand
    val standard: Color get() = primary
    val title: Color get() = primary
    val warning: Color get() = alert
    val header: Color get() = primary
    val subheading: Color get() = secondary
    val neutral: Color get() = primary
    // Read by the community post tile (feed).
    val body: Color get() = primary
    val strong: Color get() = primary
}

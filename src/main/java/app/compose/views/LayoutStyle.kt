package app.compose.views

/**
 * Where a divider sits, which picks its colour and insets: STANDARD, LIST (between list rows),
 * SECTION (between sections) or CUSTOM (the caller's colour).
 */
enum class LayoutStyle {
    STANDARD,
    LIST,
    SECTION,
    CUSTOM,
}

/*
 * The three toggle sizes; getToggleSizeValues turns each one into dimensions.
 */
package app.encore.theme

enum class ToggleSize {
    SMALL, MEDIUM, LARGE
}

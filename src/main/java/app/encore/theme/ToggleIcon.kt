/*
 * Two toggle icon kinds, matching ToggleSizeValues' asterisk and circle sizes.
 */
package app.encore.theme

enum class ToggleIcon {
    ASTERISK,
    CIRCLE
}

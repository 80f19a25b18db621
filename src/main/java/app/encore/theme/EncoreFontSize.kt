package app.encore.theme

import androidx.compose.ui.text.TextStyle

/**
 * giant and biggie are private, so they still count in equals and copy but cannot be read from
 * outside this class.
 */
data class EncoreFontSize(
    private val giant: TextStyle,
    private val biggie: TextStyle,
    val lilBiggie: TextStyle,
    val teenieBiggie: TextStyle,
    val large: TextStyle,
    val medium: TextStyle,
    val small: TextStyle,
    val teenie: TextStyle,
    val teenieTeenie: TextStyle
)

package app.encore.theme

/**
 * Both shadow groups are required, and data class equality compares both of them.
 */
data class EncoreShadow(
    val base: BaseShadow,
    val input: InputShadow
)

package app.compose.images

/**
 * Preset square sizes (width to height, in dp) for icons and images drawn by [SizedImage] and
 * [Avatar]. CUSTOM has no fixed size: the caller's modifier sizes the image.
 */
enum class IconSize(val size: Pair<Int, Int>) {
    TEENY(12 to 12),
    XSMALL(16 to 16),
    SMALL(20 to 20),
    MEDIUM(24 to 24),
    MEDIUMLARGE(28 to 28),
    LARGE(32 to 32),
    LARGER(36 to 36),
    XLARGE(40 to 40),
    XXLARGE(48 to 48),
    EXTREME(64 to 64),
    SUPEREXTREME(96 to 96),
    CUSTOM(0 to 0);

    /** Width and height in dp, or null for CUSTOM. */
    val dims: Pair<Int, Int>?
        get() = if (this == CUSTOM) null else size
}

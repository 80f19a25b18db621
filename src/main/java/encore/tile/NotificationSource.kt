package encore.tile

/**
 * Where a tile's action button sits: below the text, to its right, or nowhere.
 */
enum class NotificationSource {
    NONE,
    BOTTOM,
    RIGHT,
}

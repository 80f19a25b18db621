package home.notifications

/**
 * Picked by toDisplayMode from today's celebration count.
 */
enum class CelebrationsDisplayMode {
    /**
     * Used when there is at most one celebration today; shows a single
     * birthday or anniversary tile.
     */
    Single,

    /**
     * Used when there is more than one celebration today; shows one grouped summary tile.
     */
    Multiple

}

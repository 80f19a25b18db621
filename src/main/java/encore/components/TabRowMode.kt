package encore.components

/**
 * SCROLLABLE_PILLS - Tabs will wrap their text and expand to that width, the bar will be able to scroll horizontally
 * SCROLLABLE_TABS - Tabs will wrap their text and expand to that width, the bar will be able to scroll horizontally
 */
enum class TabRowMode {
    /**
     * Currently rendered by the same row as SCROLLABLE_PILLS.
     */
    SCROLLABLE_TABS,
    SCROLLABLE_PILLS,
    FILL_WIDTH,
}

/*
 * Enumerates three scroll modes; the code here attaches no behaviour to them.
 */
package compose.basicviews

enum class ScrollMode {
    SCROLLABLE,
    FILL_WIDTH,
    FILTER
}

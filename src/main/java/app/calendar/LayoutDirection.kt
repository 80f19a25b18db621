/*
 * Names the two horizontal directions, left-to-right and right-to-left.
 */
package app.calendar

enum class LayoutDirection {
    LEFT_TO_RIGHT, RIGHT_TO_LEFT
}

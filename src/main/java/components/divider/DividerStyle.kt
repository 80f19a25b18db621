/*
 * Chooses how thick a divider is drawn and whether space is added below it.
 */
package components.divider

enum class DividerStyle {
    Card,
    Row,
    Header
}

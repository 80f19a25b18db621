/*
 * Lists the color families a pill can be styled with.
 */
package encore.components

enum class PillStyle {
    BRAND,
    SUCCESS,
    WARNING,
    ERROR,
    INFO,
    DISCOVERY,
    NEUTRAL,
}

/*
 * Holds an enabled flag that starts false and can be set only inside this class.
 */
package app.fieldactions

internal class FlagState : ActionMenu {
    var isEnabled: Boolean = false
        private set
}

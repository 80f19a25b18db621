/*
 * Provides a shared click handler that does nothing when invoked.
 */
package app.myinfo.personal

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}

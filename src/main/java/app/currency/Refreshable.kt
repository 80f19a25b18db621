/*
 * Declares a single-method contract for anything that can be told to refresh.
 */
package app.currency

interface Refreshable {
    fun refresh()
}

/*
 * Lets a component report its initialization state and initialize by suspending.
 */
package app.data.state

interface Initializable {
    val isInitialized: Boolean
    suspend fun initialize()
}

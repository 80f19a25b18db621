/*
 * Lists the three states a load can be in: succeeded, failed or still running.
 */
package app.data.state

enum class LoadState {
    SUCCESS,
    ERROR,
    LOADING
}

/*
 * Lists the two final outcomes of an operation, success or error, with no in-progress state.
 */
package app.data.state

enum class OutcomeState {
    SUCCESS,
    ERROR
}

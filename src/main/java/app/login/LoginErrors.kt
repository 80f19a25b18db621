/*
 * Picks a login error from a status code and a fallback: Pair(429, PasswordBad) gives
 * LockedAccount, -2 gives Reachability, and any other code keeps second.
 */
package app.login

fun Pair<Int?, LoginErrorType>.validatedError(): LoginErrorType {
    val statusCode = first
    return when (statusCode) {
        -2 -> LoginErrorType.Reachability
        429 -> LoginErrorType.LockedAccount
        else -> second
    }
}

/*
 * Outcomes an authentication prompt reports: success, lockout failure, or cancellation.
 */
package app.mfa

enum class AuthResult {
    SUCCESS,
    FAIL,
    CANCEL
}

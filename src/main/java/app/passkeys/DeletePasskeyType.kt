/*
 * Selects which delete-passkey prompt DeletePasskeyView shows.
 */
package app.passkeys

enum class DeletePasskeyType {
    SINGLE,
    LAST,
    ALL
}

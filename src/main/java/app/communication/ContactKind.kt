/*
 * Two contact categories, separating notes from emails.
 */
package app.communication

enum class ContactKind {
    NOTES,
    EMAILS
}

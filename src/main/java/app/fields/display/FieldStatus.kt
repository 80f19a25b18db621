/*
 * Row statuses; the text model sets them from visa state and value presence.
 */
package app.fields.display

enum class FieldStatus {
    VALID,
    ERROR,
    NORMAL,
    UNKNOWN
}

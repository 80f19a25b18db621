/*
 * Lists four severity levels as a plain enum with no data.
 */
package app.compose.views

enum class Severity {
    ERROR, WARNING, INFO, SUCCESS
}

/*
 * Two constants, QUESTIONS and FILES, carrying no data or behavior.
 */
package items

enum class ExportItemKind {
    QUESTIONS,
    FILES
}

/*
 * Holds one note's identifiers, its edited text and last-saved text.
 */
package assessments.notes

internal data class NoteEditorState(
  val employeeId: String,
  val reviewPeriodId: String,
  val content: String = "",
  val savedContent: String = ""
)

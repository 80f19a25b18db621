/*
 * Exposes two composable lambdas that draw fixed sample content: a "Note" title styled from
 * EncoreTheme, and EditNoteContent in editing mode with a hard-coded NoteEditorState. Each lambda
 * calls Render on a private nested object.
 */
package assessments.notes

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.encore.theme.EncoreTheme

object NoteEditorComposables {
  val noteLambda: @Composable () -> Unit = { NoteTextComposable.Render() }
  val previewLambda: @Composable () -> Unit = { NoteEditorPaneComposable.Render() }

  private object NoteEditorPaneComposable {

    @Composable
    fun Render() {
      // The callbacks do nothing, so typing or toggling edit mode never changes this sample state.
      EditNoteContent(
        isEditing = true,
        uiState = NoteEditorState(
          employeeId = "Note",
          reviewPeriodId = "rp",
          content = "This is what a saved note would look like"
        ),
        onContentChange = {},
        isClickable = true,
        onEditingChange = {}
      )
    }
  }

  private object NoteTextComposable {
    @Composable
    fun Render() {
      Text(
        text = "Note",
        color = EncoreTheme.colors.text.primary,
        style = EncoreTheme.fontSize.title
      )
    }
  }
}

/*
 * Callbacks a notes screen reports back through: dismissal, picking a note, saving a comment and
 * deleting a note.
 */
package app.lorvofen

import com.syrero.bamboodata.api.services.NoteType
import java.io.Serializable

interface NoteActionListener : Serializable {
    fun onDismiss()
    fun onNoteSelected(id: String, noteType: NoteType?)
    fun onCommentSaved(comment: String?, id: String, name: String?)
    fun onNoteDeleted(id: String, name: String?)
}
